/*
 * Shows or hides the floating clipboard through the custom setting service. While the device is in
 * kiosk state, read from a global setting, it leaves the clipboard untouched.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.common.LogMsg;

/**
 * show/hide floating clipboard
 */

public class FloatingClipTask extends Task {

    private static final int TIMER_DELAY_TIME = 1000;
    private final static String TAG = "FloatingClipTask";
    private Context context;

    public FloatingClipTask(Context context, String value) {
        super(value);
        this.context = context;
    }


    @Override
    public boolean doTask() {
        try {
            // The global kiosk flag defaults to 0 when it is absent, so only a stored 1 counts as
            // kiosk. In kiosk state the task still returns true without changing anything.
            boolean isKioskState = Settings.Global.getInt(context.getContentResolver(), "set_bluebird_kiosk", 0) == 1;
            LogMsg.d(TAG, "isKioskState: " + isKioskState);

            if(!isKioskState)
                serviceManager.getiCustomSetting().setFloatingClip(getBooleanValue());

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
