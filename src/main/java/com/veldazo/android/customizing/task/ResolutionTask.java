/*
 * Sets the default display to a 16:9 size based on its initial width, or clears the forced size.
 * The choice is recorded in a global setting as 1 or 0.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.graphics.Point;
import android.os.IBinder;
import android.os.ServiceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.IWindowManager;

public class ResolutionTask extends Task {
    private static final String TAG = ResolutionTask.class.getSimpleName();
    public static final String VALUE_169 = "16:9";

    public static final String VALUE_ORIGINAL = "Origin";

    public static final String SETTING_DISPLAY_ASPEECT_RATIO_SIZE = "display_aspect_ratio_size";

    private Context context;

    public ResolutionTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        IBinder iBinder = ServiceManager.getService(Context.WINDOW_SERVICE);
        // Without the window service binder nothing can be changed, so the task fails.
        if (iBinder == null) {
            return false;
        }

        IWindowManager iWindowManager = IWindowManager.Stub.asInterface(iBinder);
        try {
            // A value other than the two constants matches no case and still returns true. A null
            // value makes the switch throw; the exception is caught below and the task returns
            // false.
            switch (value) {
                case VALUE_ORIGINAL:
                    iWindowManager.clearForcedDisplaySize(Display.DEFAULT_DISPLAY);
                    Settings.Global.putInt(context.getContentResolver(), SETTING_DISPLAY_ASPEECT_RATIO_SIZE, 0);
                    break;
                case VALUE_169:
                    Point originalSize = new Point();
                    iWindowManager.getInitialDisplaySize(Display.DEFAULT_DISPLAY, originalSize);
                    int width = originalSize.x;
                    // The width is divided by 9 and truncated before it is multiplied by 16: 1080
                    // gives 120*16 = 1920, and 800 gives 88*16 = 1408.
                    int height = (int) (width / 9.0) * 16;

                    iWindowManager.setForcedDisplaySize(Display.DEFAULT_DISPLAY, width, height);
                    // 1 marks the forced 16:9 size; VALUE_ORIGINAL stores 0.
                    Settings.Global.putInt(context.getContentResolver(), SETTING_DISPLAY_ASPEECT_RATIO_SIZE, 1);
                    break;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }

    }
}
