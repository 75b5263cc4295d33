/*
 * Sets data roaming for one subscription from a JSON object with "phone_sub_id" and "enabled"
 * keys, both read as strings. Its order value is 101, one above the default of 100.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;

import com.veldazo.android.customizing.util.Utils;

import org.json.JSONObject;

public class SetDataRoamingWithSubIDTask extends Task {
    private static final String TAG = "SetDataRoamingWithSubIDTask";
    private Context context;

    public SetDataRoamingWithSubIDTask(Context context, JSONObject jsonObject) {
        super(jsonObject);
        setOrderValue(ORDER_VALUE_NORMAL + 1);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            String subID = null;
            String enabled = null;

            if (jsonObject.has("phone_sub_id")) subID = jsonObject.get("phone_sub_id").toString();
            if (jsonObject.has("enabled")) enabled = jsonObject.get("enabled").toString();

            Utils.log(Utils.LV_D, D, TAG, String.format("SubID=%s, Enabled=%s", subID, enabled));

            // A missing phone_sub_id leaves subID null, so Integer.parseInt throws and the task
            // returns false; a missing "enabled" leaves it null, which getBooleanValue reads as
            // off.
            serviceManager.getiCustomSetting().setDataRoamingWithPhoneId(Integer.parseInt(subID), getBooleanValue(enabled));

            Utils.log(Utils.LV_D, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
