/*
 * Applies a Wi-Fi SSID allow list taken from a JSON array of strings. The entries are joined with
 * commas into the global setting "wifi_whitelist", and each saved network is then enabled if its
 * SSID matches an entry and disabled otherwise. An entry may use "*" to stand for any run of
 * characters. A null or empty array clears the setting and re-enables every saved network. Any
 * exception makes doTask return false.
 */
package com.veldazo.android.customizing.task;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.common.LogMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WifiWhiteListTask extends Task {
    private static final String TAG = WifiWhiteListTask.class.getSimpleName();
    public static final String WIFI_WHITELIST="wifi_whitelist";

    public WifiWhiteListTask(JSONArray jsonArray) {
        super(jsonArray);
        setOrderValue(1004);
    }

    @Override
    public boolean doTask() {
        try {
            // Built from the entries in order, e.g. ["A","B*"] gives "A,B*", with no comma after
            // the last entry.
            String allowAPs="";
            WifiManager wm = GlobalApplication.globalContext.getSystemService(WifiManager.class);
            List<WifiConfiguration> configuredList = wm.getConfiguredNetworks();

            // No list means no restriction, so the stored value is emptied rather than removed.
            if ((jsonArray == null) || (jsonArray.length() == 0)) {
                Settings.Global.putString(GlobalApplication.globalContext.getContentResolver(), WifiWhiteListTask.WIFI_WHITELIST, "");

                if (configuredList != null) {
                    for (WifiConfiguration conf : configuredList) {
                        // False as the second argument enables the network without disabling the
                        // other saved networks.
                        wm.enableNetwork(conf.networkId, false);
                    }
                }
                return true;
            }

            List<String> allowAPlist = new ArrayList<>();
            int APlistSize = jsonArray.length();
            for (int i = 0; i < APlistSize; i++) {
                String ssid = jsonArray.getString(i);
                allowAPs += ssid;
                if (i < APlistSize - 1) allowAPs += ",";
                allowAPlist.add(ssid);
            }
            LogMsg.d(TAG, "Allow AP = " + allowAPs);

            Settings.Global.putString(GlobalApplication.globalContext.getContentResolver(), WifiWhiteListTask.WIFI_WHITELIST, allowAPs);

            if (configuredList != null) {
                for (WifiConfiguration conf : configuredList) {
                    // Saved SSIDs are usually wrapped in double quotes, so every quote character
                    // is removed before matching against the plain entries.
                    String cleanSSID = conf.SSID.replace("\"", "");
                    if (isWildcardMatch(cleanSSID, allowAPlist)) {
                        LogMsg.d(TAG, "Allowd SSID.. Enable this. " + conf.SSID);
                        wm.enableNetwork(conf.networkId, true);
                    } else {
                        LogMsg.d(TAG, "Not allowed SSID.. Disable this. " + conf.SSID);
                        wm.disableNetwork(conf.networkId);
                    }
                }
            }
        } catch (Exception e) {
            // Reached on a JSON read error or a failure from the Wi-Fi service; networks already
            // changed in the loop stay changed.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns true at the first entry that matches and false for an empty list.
     */
    private boolean isWildcardMatch(String targetSSID, List<String> allowSSIDList) {
        for (String allowSSID : allowSSIDList) {
            // Each "*" closes the literal quote, inserts ".*" and reopens it, so everything else
            // stays literal: "Office*" becomes \QOffice\E.*\Q\E, which matches "Office" and
            // "Office-5G" but not "MyOffice", because matches() must cover the whole SSID.
            String rawSSID = allowSSID.replace("*", "\\E.*\\Q");
            String regularExpression = "\\Q" + rawSSID + "\\E";
            if (targetSSID.matches(regularExpression)) {
                return true;
            }
        }
        return false;
    }
}
