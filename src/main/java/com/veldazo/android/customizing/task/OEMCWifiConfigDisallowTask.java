/*
 * Turns the ban on Wi-Fi configuration on or off from the task's boolean value. With the custom
 * MDM feature, the policy manager's setWiFiDisabled does it. Otherwise, when banning, Wi-Fi is
 * switched off if it is currently enabled, and then the UserManager restriction
 * DISALLOW_CONFIG_WIFI is set to the value.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.UserManager;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCWifiConfigDisallowTask extends Task{

    public static final String TAG = OEMCWifiConfigDisallowTask.class.getSimpleName();
    private Context context;

    public OEMCWifiConfigDisallowTask(String value, Context context) {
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
                // Only NoSuchMethodError is caught, so a policy manager without setWiFiDisabled
                // makes the task return false.
                dpm.setWiFiDisabled(admin, value);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            WifiManager wifiManager;
            // Wi-Fi is switched off only when the ban is being set and only from the enabled
            // state. Lifting the ban leaves the radio as it is.
            if (value) {
                wifiManager = (WifiManager)context.getSystemService (Context.WIFI_SERVICE);
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
                    wifiManager.setWifiEnabled(false);
            }
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            userManager.setUserRestriction(UserManager.DISALLOW_CONFIG_WIFI, value);
        }
        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }
}
