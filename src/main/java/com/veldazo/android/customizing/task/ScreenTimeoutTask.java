/*
 * Sets the screen-off timeout from a task value given in minutes, stored in milliseconds through
 * the custom setting service.
 */
package com.veldazo.android.customizing.task;

import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class ScreenTimeoutTask extends Task {

    private static final String TAG = "ScreenTimeoutTask";

    public ScreenTimeoutTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {

            // Example: "5" stores 300000. Values above 35791 overflow int and wrap, and a
            // non-number returns false.
            int screenTimeout = Integer.parseInt(value) * 60 * 1000; // min -> mill sec
            serviceManager.getiCustomSetting().putSettingsValueInt(Settings.System.SCREEN_OFF_TIMEOUT, screenTimeout);

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;

        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
