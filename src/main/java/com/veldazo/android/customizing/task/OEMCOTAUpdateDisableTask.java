/*
 * Sets the no_ota_upgrade user restriction from the task's boolean value, and only when the custom
 * MDM feature is on. Above Android P it goes through the extended policy service's
 * setBBUserRestriction; on P and earlier it calls UserManager.setUserRestriction directly. A
 * missing method, a SecurityException on the direct path, or the feature being off all make the
 * task return false.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCOTAUpdateDisableTask extends Task {
    public static final String TAG = OEMCOTAUpdateDisableTask.class.getSimpleName();
    private Context context;
    /**
     * The same restriction key is used on both release paths, so both set the same restriction
     * name.
     */
    public static final String OTA_UPDATE_DISABLE_KEY = "no_ota_upgrade";
    public OEMCOTAUpdateDisableTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean isDisabled = getBooleanValue();

        if (Feature.useCustomMDM()) {
            // The comparison is strictly greater than P, so P itself takes the UserManager path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                        .getSystemService("blue_extended_policy");
                ComponentName admin = new ComponentName(context, getClass());
                try {

                    dpm.setBBUserRestriction(admin, OTA_UPDATE_DISABLE_KEY, isDisabled);
                } catch (NoSuchMethodError e) {
                    Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                    return false;
                }
            } else {
                UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                try {
                    userManager.setUserRestriction(OTA_UPDATE_DISABLE_KEY,isDisabled);
                } catch (NoSuchMethodError e) {
                    Utils.log(Utils.LV_E, true, TAG, "NoSuchMethodError: " + e);
                    return false;
                } catch (SecurityException e) {
                    Utils.log(Utils.LV_E, true, TAG, "SecurityException: " + e);
                    return false;
                }
            }
        } else {
            // This task has no non-MDM path, so it fails when the feature is off.
            Utils.log(Utils.LV_D, true, TAG, "Fail!");
            return false;
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }
}
