/*
 * Stand-in for the file picker library ir.androidexception.filepicker (not served here): a small
 * working picker. It lists the folders and files of external storage in a dialog; a folder opens
 * it, ".." goes up, a file is handed to OnConfirmDialogListener, and Cancel tells
 * OnCancelPickerDialogListener.
 */
package ir.androidexception.filepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import ir.androidexception.filepicker.interfaces.OnCancelPickerDialogListener;
import ir.androidexception.filepicker.interfaces.OnConfirmDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the current folder's entries, with the parent shown first as "..", and reopens itself on
 * each folder tap. Because folder is kept between calls, a later show() starts in the last folder
 * opened.
 */
public class SingleFilePickerDialog {
    private final Context context;
    private final OnCancelPickerDialogListener cancelListener;
    private final OnConfirmDialogListener confirmListener;
    private File folder = Environment.getExternalStorageDirectory();

    public SingleFilePickerDialog(Context context, OnCancelPickerDialogListener cancelListener,
            OnConfirmDialogListener confirmListener) {
        this.context = context;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    public void show() {
        File[] listed = folder.listFiles();
        final List<File> entries = new ArrayList<File>();
        if (listed != null) {
            Arrays.sort(listed);
            entries.addAll(Arrays.asList(listed));
        }
        final File parent = folder.getParentFile();
        if (parent != null) {
            entries.add(0, parent);
        }
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            File entry = entries.get(i);
            names[i] = entry == parent ? ".." : entry.isDirectory() ? entry.getName() + "/" : entry.getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names, (dialog, which) -> {
                    File picked = entries.get(which);
                    if (picked.isDirectory()) {
                        folder = picked;
                        show();
                    } else {
                        confirmListener.onConfirmed(new File[]{picked});
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelListener.onCanceled())
                .show();
    }
}
