/*
 * Turns the Wi-Fi network-available notification on or off by writing 1 or 0 directly into global
 * settings through the task's context.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class SetAvailableNotificationTask extends Task {
    private static final String TAG = "SetAvailableNotificationTask";

    private Context context;

    public SetAvailableNotificationTask(Context context, String value) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {

            int setValue = 1;
            // Only "Off", in any letter case, gives 0, and other text gives 1. Writing global
            // settings without the required permission throws; the exception is caught and the
            // task returns false.
            if (value.equalsIgnoreCase("Off"))
                setValue = 0;

            Settings.Global.putInt(context.getContentResolver(),
                    "wifi_networks_available_notification_on", setValue);

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;

        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
