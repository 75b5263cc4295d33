/*
 * Writes the force_wifi_visible global setting as 1 or 0 from the task's boolean value and reports
 * whether the settings provider accepted the write. Its order value is set to 1000 at
 * construction.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class ForceWifiVisibleTask extends Task {

    private static final String TAG = "ForcedWifiVisibleTask";
    private static final String GLOBAL_FORCE_WIFI_VISIBLE = "force_wifi_visible";
    private Context context;

    public ForceWifiVisibleTask(Context context, String value){
        super(value);
        setOrderValue(ORDER_VALUE_WIFI_TASK);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean value = getBooleanValue();
        boolean isSuccess = false;
        try{
            // putInt can report a failed write by returning false; an exception leaves isSuccess
            // false. Both paths therefore report failure.
            isSuccess = Settings.Global.putInt(context.getContentResolver(), GLOBAL_FORCE_WIFI_VISIBLE, value == true ? 1 : 0);
            Utils.log(Utils.LV_D, true, TAG, isSuccess + " -> Success");
        }catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return isSuccess;
    }
}
