/*
 * Stand-in (not served here): the data-binding mapper of library ir.androidexception.filepicker,
 * which binds no layout, like the base adapters' mapper.
 */
package ir.androidexception.filepicker;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
