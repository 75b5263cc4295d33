/*
 * Turns the block on settings queries on or off from the task's boolean value. With the custom MDM
 * feature, the policy manager's blockSettingsQuery does it. Otherwise the Secure setting
 * "block_settings_query" is written as 1 or 0, and the Settings package is force-stopped for the
 * calling user.
 */
package com.veldazo.android.customizing.task;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCSettingsDisallowTask extends Task{

    public static final String TAG = OEMCSettingsDisallowTask.class.getSimpleName();
    private Context context;

    public OEMCSettingsDisallowTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean value = getBooleanValue();
        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager)context.getSystemService ("blue_extended_policy");
            ComponentName admin = new ComponentName(context, this.getClass());
            // A policy manager without blockSettingsQuery raises NoSuchMethodError, which is
            // logged and reported as false.
            try {
                dpm.blockSettingsQuery(admin, value);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            // The user id comes from the calling uid and is used only for the force-stop below.
            int userId = UserHandle.getUserId(Binder.getCallingUid());
            try {
                if(value) {
                    Settings.Secure.putInt(context.getContentResolver(), "block_settings_query", 1);
                } else {
                    Settings.Secure.putInt(context.getContentResolver(), "block_settings_query", 0);
                }
                // The force-stop runs after the setting is written, so Settings starts again with
                // the new value. A RemoteException here returns false even though the setting has
                // already changed.
                ActivityManager.getService().forceStopPackage("com.android.settings", userId);
            } catch (RemoteException e) {
                Utils.log(Utils.LV_E, true, TAG, "Could not connect to IActivityManager  e: " + e);
                return false;
            }
        }
        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }
}
