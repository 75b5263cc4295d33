/*
 * A custom View with a single code-only constructor taking a Context; its onDraw override draws
 * nothing.
 */
package com.veldazo.android.customizing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class BlueImageView extends View {
    /**
     * Constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public BlueImageView(Context context) {
        super(context);
    }

    /**
     * Empty override: nothing is drawn and View's own onDraw is skipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
    }
}
