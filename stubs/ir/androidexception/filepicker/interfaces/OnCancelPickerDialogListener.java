/*
 * Stand-in for the file picker library ir.androidexception.filepicker (not served here):
 * told when the user closes the picker without picking.
 */
package ir.androidexception.filepicker.interfaces;

public interface OnCancelPickerDialogListener {
    void onCanceled();
}
