/*
 * Turns the ban on USB file transfer on or off from the task's boolean value. When the custom MDM
 * feature is set, the policy manager's setUSBDisabled does this; otherwise the UserManager
 * restriction DISALLOW_USB_FILE_TRANSFER does. It returns false only when the policy manager lacks
 * that method.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCUSBFileTransferDisallowTask extends Task{

    public static final String TAG = OEMCUSBFileTransferDisallowTask.class.getSimpleName();
    private Context context;

    public OEMCUSBFileTransferDisallowTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean value = getBooleanValue();
        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager)context.getSystemService ("blue_extended_policy");
            ComponentName admin = new ComponentName(context, this.getClass());
            try {
                dpm.setUSBDisabled(admin, value);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // Passing false clears the restriction, so the same task both sets and lifts the ban.
            userManager.setUserRestriction(UserManager.DISALLOW_USB_FILE_TRANSFER, value);
        }
        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }
}
