/*
 * Turns the silent-install preferred-auto setting off for "Off" (in any case) and on for any other
 * value, via the custom setting service. A null value throws and is caught as a failure.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

/**
 * Update install location
 */
public class InstallLocation extends Task {
    private static final String TAG = "InstallLocation";

    public InstallLocation(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            boolean flag = !value.equalsIgnoreCase("Off");
            serviceManager.getiCustomSetting().setSilentPreferredAuto(flag);
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
