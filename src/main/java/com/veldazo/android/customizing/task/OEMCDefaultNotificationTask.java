/*
 * Applies the task's boolean value to the default notification setting. It uses the extended
 * policy service's setDefaultNotification when the custom MDM feature is on, and otherwise writes
 * default_notification_enabled in system settings. The task fails only when the policy method is
 * missing.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCDefaultNotificationTask extends Task {
    public static final String TAG = OEMCDefaultNotificationTask.class.getSimpleName();
    private Context context;
    public OEMCDefaultNotificationTask(String value, Context context) {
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
                dpm.setDefaultNotification(admin, isDisabled);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            if (isDisabled) {
                // A true value writes 1 and false writes 0, the same boolean the policy path
                // passes to setDefaultNotification.
                Settings.System.putInt(context.getContentResolver(), "default_notification_enabled", 1);
            } else {
                Settings.System.putInt(context.getContentResolver(), "default_notification_enabled", 0);
            }
        }

         Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }
}
