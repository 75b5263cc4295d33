/*
 * Stand-in for the device's extended device policy service ("blue_extended_policy"), which the
 * OEMC* tasks and InitializeTask get from getSystemService. It holds each policy that the code
 * sets, under the name of the call, with the values given.
 */
package com.veldazo.admin;

import android.content.ComponentName;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlueExtendedPolicyManager {
    public final Map<String, List<Object>> policies = new ConcurrentHashMap<String, List<Object>>();

    public void blockSettingsQuery(ComponentName admin, boolean blocked) {
        policies.put("blockSettingsQuery", Arrays.asList(blocked));
    }

    public void deleteAPN(ComponentName admin, String apnName) {
        policies.put("deleteAPN", Arrays.asList(apnName));
    }

    public void disableCameraAndWhitelist(ComponentName admin, boolean disabled, List<String> whitelist) {
        policies.put("disableCameraAndWhitelist", Arrays.asList(disabled, whitelist));
    }

    public void disableMicAndWhitelist(ComponentName admin, boolean disabled, boolean disabledForCalls, List<String> whitelist) {
        policies.put("disableMicAndWhitelist", Arrays.asList(disabled, disabledForCalls, whitelist));
    }

    public void setBBUserRestriction(ComponentName admin, String key, boolean value) {
        policies.put("setBBUserRestriction", Arrays.asList(key, value));
    }

    public void setBluetoothDisabled(ComponentName admin, boolean disabled) {
        policies.put("setBluetoothDisabled", Arrays.asList(disabled));
    }

    public void setDefaultNotification(ComponentName admin, boolean disabled) {
        policies.put("setDefaultNotification", Arrays.asList(disabled));
    }

    public void setExternalCardDisabled(ComponentName admin, boolean disabled) {
        policies.put("setExternalCardDisabled", Arrays.asList(disabled));
    }

    public void setFastbootModeDisabled(ComponentName admin, boolean disabled) {
        policies.put("setFastbootModeDisabled", Arrays.asList(disabled));
    }

    public void setOTGDisabled(ComponentName admin, boolean disabled) {
        policies.put("setOTGDisabled", Arrays.asList(disabled));
    }

    public void setRecoveryModeDisabled(ComponentName admin, boolean disabled) {
        policies.put("setRecoveryModeDisabled", Arrays.asList(disabled));
    }

    public void setUSBDisabled(ComponentName admin, boolean disabled) {
        policies.put("setUSBDisabled", Arrays.asList(disabled));
    }

    public void setWiFiDisabled(ComponentName admin, boolean disabled) {
        policies.put("setWiFiDisabled", Arrays.asList(disabled));
    }

    public int uninstallApplication(ComponentName admin, String packageName) {
        policies.put("uninstallApplication", Arrays.asList(packageName));
        return 0;
    }
}
