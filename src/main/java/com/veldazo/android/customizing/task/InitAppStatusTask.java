/*
 * When the task value is true, re-enables every app on the custom setting service's disabled list
 * and reinitialises the disable preferences. Its order value is 200.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;

import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.Utils;

import java.util.List;

/**
 * app status initialize
 */

public class InitAppStatusTask extends Task{

    private final static String TAG = InitAppStatusTask.class.getSimpleName();
    private Context context;

    public InitAppStatusTask(Context context, String value) {
        super(value);
        this.context = context;
        setOrderValue(ORDER_VALUE_APP_STATE_TASK);
    }


    @Override
    public boolean doTask() {
        try {
            // init package disabled state
            if (getBooleanValue()) {
                // The disabled list is fetched from the service before the local disable
                // preferences are reinitialised.
                List<String> appPkgNames = serviceManager.getiCustomSetting().getDisableApplist();

                SharedPreferenceAccess.getInstance().initDisablePreference();

                for (String pkg : appPkgNames) {
                    try {
                        serviceManager.getiCustomSetting().addEnableApp(pkg);

                    } catch (IllegalArgumentException e) {
                        LogMsg.e(TAG, "do enable app failed :" + e);
                    }
                }
            }

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
