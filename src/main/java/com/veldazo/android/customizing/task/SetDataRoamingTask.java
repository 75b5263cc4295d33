/*
 * Turns data roaming on or off through the custom-setting service, using getBooleanValue so that
 * only "On" or "True", in any case, enable it. Any exception is logged and yields false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;

import com.veldazo.android.customizing.util.Utils;
import com.veldazo.system.hardware.DeviceInfo;

public class SetDataRoamingTask extends Task {
    private static final String TAG = "SetDataRoamingTask";
    private Context context;


    public SetDataRoamingTask(Context context, String roaming) {
        super(roaming);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        // Devices that report no modem count as a success, so the task does not fail where roaming
        // has no meaning.
        if (!DeviceInfo.isSupportModem()) {
            Utils.log(Utils.LV_D, D, TAG, " O -> There is no modem");
            return true;
        }

        boolean enable = getBooleanValue();

        try {
            serviceManager.getiCustomSetting().setDataRoaming(enable);
            return true;
        } catch (RuntimeException ex) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error = " + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error = " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
