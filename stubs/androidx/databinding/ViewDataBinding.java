/*
 * Stand-in for androidx.databinding (not served here): base type of data-bound layouts, which
 * DataBinderMapper returns. This app binds no layout through it.
 */
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
}
