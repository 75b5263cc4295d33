/*
 * Sets the screen-off timeout from a task value given in seconds, stored in milliseconds through
 * the custom setting service.
 */
package com.veldazo.android.customizing.task;

import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class ScreenTimeoutSecTask extends Task {
    private static final String TAG = "ScreenTimeoutSecTask";

    public ScreenTimeoutSecTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {

            // Example: "30" stores 30000. Values above 2147483 overflow int and wrap, and a
            // non-number throws and returns false.
            int screenTimeout = Integer.parseInt(value) * 1000; // Sec -> Mill sec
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
