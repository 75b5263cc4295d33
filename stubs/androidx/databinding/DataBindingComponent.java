/*
 * Stand-in for androidx.databinding (not served here): the component handed to DataBinderMapper.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
