/*
 * Stand-in for the file picker library ir.androidexception.filepicker (not served here):
 * receives the files that the user picked.
 */
package ir.androidexception.filepicker.interfaces;

import java.io.File;

public interface OnConfirmDialogListener {
    void onConfirmed(File[] files);
}
