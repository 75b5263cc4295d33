/*
 * Holds direct references to the views of the dialog_custom_progress layout: a RelativeLayout root
 * with two LinearLayouts, two ProgressBars and four TextViews. Both inflate overloads end in bind,
 * which looks up each child by resource id in a fixed order. bind builds the holder only once all
 * eight are found, so callers can use every public field without null checks.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class DialogCustomProgressBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with the narrower RelativeLayout type, which the cast
     * in bind enforces.
     */
    private final RelativeLayout rootView;

    public final LinearLayout linearlayout1;

    public final LinearLayout linearlayout2;

    public final ProgressBar progressFirst;

    public final ProgressBar progressSecond;

    public final TextView txtDownload1;

    public final TextView txtDownload2;

    public final TextView txtFileName;

    public final TextView txtTotal;

    private DialogCustomProgressBinding(RelativeLayout rootView, LinearLayout linearlayout1,
            LinearLayout linearlayout2, ProgressBar progressFirst, ProgressBar progressSecond,
            TextView txtDownload1, TextView txtDownload2, TextView txtFileName, TextView txtTotal) {
        this.rootView = rootView;
        this.linearlayout1 = linearlayout1;
        this.linearlayout2 = linearlayout2;
        this.progressFirst = progressFirst;
        this.progressSecond = progressSecond;
        this.txtDownload1 = txtDownload1;
        this.txtDownload2 = txtDownload2;
        this.txtFileName = txtFileName;
        this.txtTotal = txtTotal;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogCustomProgressBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a parent, so its
        // layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static DialogCustomProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that the returned View is the layout's own root, which
        // bind casts. The parent still supplies the root's layout params, and attaching is done by
        // hand below, which fails at addView if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCustomProgressBinding bind(View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        // A break anywhere in this block skips the return and lands on the throw. For example, if
        // both LinearLayouts are found but progress_first is not, id is R.id.progress_first when
        // the block exits.
        missingId: {
            id = R.id.linearlayout1;
            LinearLayout linearlayout1 = rootView.findViewById(id);
            if (linearlayout1 == null) {
                break missingId;
            }

            id = R.id.linearlayout2;
            LinearLayout linearlayout2 = rootView.findViewById(id);
            if (linearlayout2 == null) {
                break missingId;
            }

            id = R.id.progress_first;
            ProgressBar progressFirst = rootView.findViewById(id);
            if (progressFirst == null) {
                break missingId;
            }

            id = R.id.progress_second;
            ProgressBar progressSecond = rootView.findViewById(id);
            if (progressSecond == null) {
                break missingId;
            }

            id = R.id.txt_download1;
            TextView txtDownload1 = rootView.findViewById(id);
            if (txtDownload1 == null) {
                break missingId;
            }

            id = R.id.txt_download2;
            TextView txtDownload2 = rootView.findViewById(id);
            if (txtDownload2 == null) {
                break missingId;
            }

            id = R.id.txt_file_name;
            TextView txtFileName = rootView.findViewById(id);
            if (txtFileName == null) {
                break missingId;
            }

            id = R.id.txt_total;
            TextView txtTotal = rootView.findViewById(id);
            if (txtTotal == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new DialogCustomProgressBinding((RelativeLayout) rootView, linearlayout1,
                    linearlayout2, progressFirst, progressSecond, txtDownload1, txtDownload2,
                    txtFileName, txtTotal);
        }
        // getResourceName gives the full package:type/entry name, so for the example above the
        // message ends in id/progress_first rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
