/*
 * Stand-in for androidx.viewbinding (not served here): the interface that each generated
 * binding class in databinding/ implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
