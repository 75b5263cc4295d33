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

    public void blockSettingsQuery(ComponentName admin, boolean value1) {
        policies.put("blockSettingsQuery", Arrays.asList(value1));
    }

    public void deleteAPN(ComponentName admin, String value1) {
        policies.put("deleteAPN", Arrays.asList(value1));
    }

    public void disableCameraAndWhitelist(ComponentName admin, boolean value1, List<String> value2) {
        policies.put("disableCameraAndWhitelist", Arrays.asList(value1, value2));
    }

    public void disableMicAndWhitelist(ComponentName admin, boolean value1, boolean value2, List<String> value3) {
        policies.put("disableMicAndWhitelist", Arrays.asList(value1, value2, value3));
    }

    public void setBBUserRestriction(ComponentName admin, String value1, boolean value2) {
        policies.put("setBBUserRestriction", Arrays.asList(value1, value2));
    }

    public void setBluetoothDisabled(ComponentName admin, boolean value1) {
        policies.put("setBluetoothDisabled", Arrays.asList(value1));
    }

    public void setDefaultNotification(ComponentName admin, boolean value1) {
        policies.put("setDefaultNotification", Arrays.asList(value1));
    }

    public void setExternalCardDisabled(ComponentName admin, boolean value1) {
        policies.put("setExternalCardDisabled", Arrays.asList(value1));
    }

    public void setFastbootModeDisabled(ComponentName admin, boolean value1) {
        policies.put("setFastbootModeDisabled", Arrays.asList(value1));
    }

    public void setOTGDisabled(ComponentName admin, boolean value1) {
        policies.put("setOTGDisabled", Arrays.asList(value1));
    }

    public void setRecoveryModeDisabled(ComponentName admin, boolean value1) {
        policies.put("setRecoveryModeDisabled", Arrays.asList(value1));
    }

    public void setUSBDisabled(ComponentName admin, boolean value1) {
        policies.put("setUSBDisabled", Arrays.asList(value1));
    }

    public void setWiFiDisabled(ComponentName admin, boolean value1) {
        policies.put("setWiFiDisabled", Arrays.asList(value1));
    }

    public int uninstallApplication(ComponentName admin, String value1) {
        policies.put("uninstallApplication", Arrays.asList(value1));
        return 0;
    }
}
