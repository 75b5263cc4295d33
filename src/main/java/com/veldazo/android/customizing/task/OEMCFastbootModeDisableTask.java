/*
 * Sets whether fastboot mode is disabled, based on the task's boolean value, through the extended
 * policy service. This works only with the custom MDM feature. If the feature is off, or the
 * policy service lacks setFastbootModeDisabled, the task logs a failure and returns false.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCFastbootModeDisableTask extends Task {
    public static final String TAG = OEMCFastbootModeDisableTask.class.getSimpleName();
    private Context context;
    public OEMCFastbootModeDisableTask(String value, Context context) {
        super(value);

        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean isDisabled = getBooleanValue();

        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                    .getSystemService("blue_extended_policy");
            // The admin component is this task class itself.
            ComponentName admin = new ComponentName(context, getClass());
            try {
                dpm.setFastbootModeDisabled(admin, isDisabled);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            // This setting has no non-MDM path, so the task fails here.
            Utils.log(Utils.LV_D, true, TAG, "Fail!");
            return false;
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }
}
