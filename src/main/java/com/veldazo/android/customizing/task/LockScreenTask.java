/*
 * Passes a single flag to the custom-setting service's lock-screen disable call, returning false
 * if the call throws.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class LockScreenTask extends Task {
    private static final String TAG = "LockScreenTask";

    public LockScreenTask(String string) {
        super(string);
    }

    @Override
    public boolean doTask() {
        try {
            // Any value other than "Off", in any case, gives true, so "On" and unrecognised text
            // both pass true. A null value throws and is caught.
            boolean b = !value.equalsIgnoreCase("Off");

            serviceManager.getiCustomSetting().setLockScreenDisable(b);

            Utils.log(Utils.LV_D, true, TAG," O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG,"@@@ error");
            e.printStackTrace();
            return false;
        }
    }

}
