/*
 * Turns lock screen sounds on or off through the custom setting service, based on an On/Off task
 * value.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class ScreenLockTask extends Task {
    private static final String TAG = "ScreenLockTask";
    // Settings Key
    public static final String SETTINGS_LOCKSCREEN_SOUNDS_ENABLED = "lockscreen_sounds_enabled";


    public ScreenLockTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            int setValue = 1;
            // Only "Off", in any letter case, stores 0. Every other string stores 1, and a null
            // value throws, which makes the task return false.
            if (value.equalsIgnoreCase("Off"))
                setValue = 0;

            serviceManager.getiCustomSetting().putSettingsValueInt(SETTINGS_LOCKSCREEN_SOUNDS_ENABLED, setValue);

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;

        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
