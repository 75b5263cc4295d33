/*
 * A non-cancelable dialog shows a file name above two progress bars, with a current/total label
 * tied to the second bar. onCreate applies the title, dim and layout and looks up the widgets, so
 * every setter must run only after the dialog has been created, while the view fields are still
 * null before then. setSecondProgress and setSecondProgressMax also record their values and
 * rewrite the label through syncProgress.
 */
package com.veldazo.android.customizing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldazo.android.customizing.R;

public class DoubleProgressDialog extends Dialog {
    private TextView textViewFileName;
    private TextView textViewTotal;
    private ProgressBar progressBarFirst;
    private ProgressBar progressBarSecond;
    private Context context;
    private String title;

    /**
     * Last values given to the second bar, kept so syncProgress can rebuild the label from
     * whichever one changed.
     */
    private int currentValue;
    private int totalCount;

    public DoubleProgressDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(this.title);
        // Neither the back key nor an outside touch dismisses it, so the owner must dismiss it
        // explicitly.
        setCancelable(false);

        // A fresh LayoutParams carrying only the dim flag and a 0.8 dim amount is applied to the
        // window.
        WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
        windowParam.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParam.dimAmount = 0.8f;
        getWindow().setAttributes(windowParam);
        setContentView(R.layout.dialog_custom_progress);

        textViewFileName = findViewById(R.id.txt_file_name);
        textViewTotal = findViewById(R.id.txt_total);
        progressBarFirst = findViewById(R.id.progress_first);
        progressBarSecond = findViewById(R.id.progress_second);
    }

    public void setFileName(String fileName) {
        textViewFileName.setText(fileName);
    }


    /**
     * Any text set here is replaced by the next setSecondProgress or setSecondProgressMax call.
     */
    public void setTotal(String strValue) {
        textViewTotal.setText(strValue);
    }

    public void setFirstProgress(int value) {
        progressBarFirst.setProgress(value);
    }

    public void setSecondProgress(int value) {
        progressBarSecond.setProgress(value);
        currentValue = value;
        syncProgress();
    }

    public void setFirstProgressMax(int max) {
        progressBarFirst.setMax(max);
    }

    public void setSecondProgressMax(int max) {
        progressBarSecond.setMax(max);
        totalCount = max;
        syncProgress();
    }

    /**
     * Writes current/max, e.g. max 10 then progress 3 gives "3/10"; both fields start at 0, so
     * setting only max 10 shows "0/10".
     */
    private void syncProgress() {
        String strValue = currentValue + "/" + totalCount;
        textViewTotal.setText(strValue);
    }

    public void hideSecondProgress() {
        textViewTotal.setVisibility(View.GONE);
        progressBarSecond.setVisibility(View.GONE);
    }

    public void showSecondProgress() {
        textViewTotal.setVisibility(View.VISIBLE);
        progressBarSecond.setVisibility(View.VISIBLE);
    }
}
