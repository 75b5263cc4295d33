/*
 * Blocks or allows Bluetooth according to the task's boolean value. With the custom MDM feature it
 * delegates to the extended policy service. Without it, the task first switches the adapter off
 * when disabling. It then applies DISALLOW_BLUETOOTH on Android O and later, or writes a
 * bluetooth_disabled system setting on older releases. It returns false only when the policy
 * method is absent from the platform.
 */
package com.veldazo.android.customizing.task;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCBluetoothDisallowTask extends Task {
    public static final String TAG = OEMCBluetoothDisallowTask.class.getSimpleName();
    private Context context;
    public OEMCBluetoothDisallowTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean isDisabled = getBooleanValue();

        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                    .getSystemService("blue_extended_policy");
            // The admin component passed to the policy service is this task class itself.
            ComponentName admin = new ComponentName(context, getClass());
            try {
                dpm.setBluetoothDisabled(admin, isDisabled);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            if (isDisabled) {
                BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
                // The radio is only switched off on the disable path; allowing Bluetooth lifts the
                // block but does not turn the adapter back on.
                if (bta.isEnabled()) {
                    bta.disable();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UserManager manager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                manager.setUserRestriction(UserManager.DISALLOW_BLUETOOTH, isDisabled);
            } else {
                if (isDisabled) {
                    // Written as 1 for disabled and 0 for allowed.
                    Settings.System.putInt(context.getContentResolver(), "bluetooth_disabled", 1);
                } else {
                    Settings.System.putInt(context.getContentResolver(), "bluetooth_disabled", 0);
                }
            }
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");

        return true;
    }
}
