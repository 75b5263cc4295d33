/*
 * Stores the task value as the NTP server and turns automatic time on through the custom-setting
 * service; if either write throws, the task returns false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class NTPTask extends Task {
    private static final String TAG = "NTPTask";

    public NTPTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            serviceManager.getiCustomSetting().putSettingsValueString("ntp_server", value);
            // Automatic time is forced to 1 whatever its earlier state; this task never sets it
            // back to 0.
            serviceManager.getiCustomSetting().putSettingsValueInt("auto_time", 1);
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
