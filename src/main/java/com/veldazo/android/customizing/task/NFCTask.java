/*
 * Switches NFC on or off through the custom-setting service based on the task's string value,
 * returning false if anything throws.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class NFCTask extends Task {
    private static final String TAG = "NFCTask";

    public NFCTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            // Only a case-insensitive "Off" blocks NFC, so "on", "1" or any other text enables it;
            // a null value throws here and is caught below.
            int NFCState = value.equalsIgnoreCase("Off") ? 0 : 1;
            boolean blockState = (NFCState == 0) ? true : false;
            serviceManager.getiCustomSetting().setNfcDisable(blockState);
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
