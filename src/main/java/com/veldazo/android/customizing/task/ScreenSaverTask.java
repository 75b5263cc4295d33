/*
 * Turns the screen saver setting on or off through the custom setting service, based on an On/Off
 * task value.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class ScreenSaverTask extends Task {
    private static final String TAG = "ScreenSaverTask";
    // Settings Key
    public static final String SETTINGS_SCREEN_SAVER_ENABLED = "screensaver_enabled";


    public ScreenSaverTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            int setValue = 1;
            // Only "Off", in any letter case, stores 0. Any other text stores 1, and a null value
            // makes the task return false.
            if (value.equalsIgnoreCase("Off"))
                setValue = 0;

            serviceManager.getiCustomSetting().putSettingsValueInt(SETTINGS_SCREEN_SAVER_ENABLED, setValue);

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;

        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
