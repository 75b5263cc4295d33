/*
 * Stand-in for the device's "customizing" system service behind ICustomSetting. It is a plain
 * replacement: each call is kept under its name with the values given (calls), the settings
 * calls write the Android setting they name, and the getters give back what was set.
 */
package com.veldazo.system;

import android.app.ActivityThread;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CustomSettingService extends ICustomSetting.Stub {
    public final Map<String, List<Object>> calls = new ConcurrentHashMap<String, List<Object>>();
    private final Set<String> disabledApps = new LinkedHashSet<String>();
    private final Set<String> savedSsids = new LinkedHashSet<String>();

    /** The service works for the running application, as the device's service works for the device. */
    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private void record(String name, Object... values) {
        calls.put(name, Arrays.asList(values));
    }

    private Object lastValue(String name) {
        List<Object> values = calls.get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** Writes the setting to the table (Global, Secure or System) that names the key. */
    private void putSetting(String key, String value) {
        if (namesKey(Settings.Global.class, key)) {
            Settings.Global.putString(context().getContentResolver(), key, value);
        } else if (namesKey(Settings.Secure.class, key)) {
            Settings.Secure.putString(context().getContentResolver(), key, value);
        } else {
            Settings.System.putString(context().getContentResolver(), key, value);
        }
    }

    private static boolean namesKey(Class<?> table, String key) {
        for (Field field : table.getFields()) {
            try {
                if (field.getType() == String.class && key.equals(field.get(null))) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }

    /** Called by HideNavigationTask through reflection. */
    public void hideNavibar(boolean hide) {
        record("hideNavibar", hide);
    }

    @Override
    public int addAPNAndSetPreferred(Bundle data, boolean preferred) {
        record("addAPNAndSetPreferred", data, preferred);
        return 0;
    }

    @Override
    public void addDisableApp(String text) {
        record("addDisableApp", text);
        disabledApps.add(text);
    }

    @Override
    public void addEnableApp(String text) {
        record("addEnableApp", text);
        disabledApps.remove(text);
    }

    @Override
    public boolean addSSID(String ssid, int keyMgmt, String password, int pairwiseCiphers, int eapMethod, String username, int phase2Method, String caCertificate, int priority, int defaultGateway, String proxy) {
        record("addSSID", ssid, keyMgmt, password, pairwiseCiphers, eapMethod, username, phase2Method, caCertificate, priority, defaultGateway, proxy);
        return savedSsids.add(ssid);
    }

    @Override
    public void blockAddUserAndGeust(boolean enabled) {
        record("blockAddUserAndGeust", enabled);
    }

    @Override
    public void blockBackKey(boolean enabled) {
        record("blockBackKey", enabled);
    }

    @Override
    public void blockHomeRecentStatusbar(boolean enabled) {
        record("blockHomeRecentStatusbar", enabled);
    }

    @Override
    public void blockHomekey(boolean enabled) {
        record("blockHomekey", enabled);
    }

    @Override
    public void blockLauncherAllappsButton(boolean enabled) {
        record("blockLauncherAllappsButton", enabled);
    }

    @Override
    public void blockRecentAppkey(boolean enabled) {
        record("blockRecentAppkey", enabled);
    }

    @Override
    public void blockSafemode(boolean enabled) {
        record("blockSafemode", enabled);
    }

    @Override
    public void blockStatusbar(boolean enabled) {
        record("blockStatusbar", enabled);
    }

    @Override
    public void blockVibrationModeSetting(boolean enabled) {
        record("blockVibrationModeSetting", enabled);
    }

    @Override
    public void blockVolumeKey(boolean enabled) {
        record("blockVolumeKey", enabled);
    }

    @Override
    public void doInitialize() {
        record("doInitialize");
    }

    @Override
    public int downgradeApplication(String filename, boolean backupData) {
        record("downgradeApplication", filename, backupData);
        return 0;
    }

    @Override
    public void enableDataNetwork(boolean enabled) {
        record("enableDataNetwork", enabled);
    }

    @Override
    public boolean enableFastboot(boolean enabled) {
        record("enableFastboot", enabled);
        return true;
    }

    @Override
    public void enableLocationProvider(String provider, boolean enable) {
        record("enableLocationProvider", provider, enable);
    }

    @Override
    public boolean enableRecovery(boolean enabled) {
        record("enableRecovery", enabled);
        return true;
    }

    @Override
    public void enableWifi(boolean enabled) {
        record("enableWifi", enabled);
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
    }

    @Override
    public String getDecryptedPassword(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Override
    public String getDeviceSerial() {
        return SystemProperties.get("ro.serialno");
    }

    @Override
    public List<String> getDisableAppNameList() {
        return new ArrayList<String>(disabledApps);
    }

    @Override
    public List<String> getDisableApplist() {
        return new ArrayList<String>(disabledApps);
    }

    @Override
    public String getEncryptedData(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public int getPowerIntervalImmediately() {
        record("getPowerIntervalImmediately");
        return 0;
    }

    @Override
    public List<String> getSavedSSID() {
        return new ArrayList<String>(savedSsids);
    }

    @Override
    public String getSystemProperty(String text) {
        return SystemProperties.get(text);
    }

    @Override
    public int grantAllRuntimePermissions(String text) {
        record("grantAllRuntimePermissions", text);
        return 0;
    }

    @Override
    public int installApplicationAndLaunch(String filename, boolean launch) {
        record("installApplicationAndLaunch", filename, launch);
        return new File(filename).isFile() ? 0 : -1;
    }

    @Override
    public int installApplication(String text) {
        record("installApplication", text);
        return new File(text).isFile() ? 0 : -1;
    }

    @Override
    public boolean isCameraOpAllowed(String text) {
        return !Boolean.FALSE.equals(lastValue("isCameraOpAllowed"));
    }

    @Override
    public boolean isMicOpAllowed(String text) {
        return !Boolean.FALSE.equals(lastValue("isMicOpAllowed"));
    }

    @Override
    public boolean isOpAllowed(int op, String packageName) {
        return !Boolean.FALSE.equals(lastValue("isOpAllowed"));
    }

    @Override
    public void partialblockStatusbar(int value) {
        record("partialblockStatusbar", value);
    }

    @Override
    public void putSettingsValueInt(String key, int value) {
        record("putSettingsValueInt", key, value);
        putSetting(key, String.valueOf(value));
    }

    @Override
    public void putSettingsValueString(String key, String value) {
        record("putSettingsValueString", key, value);
        putSetting(key, value);
    }

    @Override
    public String readFile(String text) {
        try {
            return new String(Files.readAllBytes(new File(text).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String readInfoData() {
        return "SERIAL=" + SystemProperties.get("ro.serialno");
    }

    @Override
    public void removeAPN(String text) {
        record("removeAPN", text);
    }

    @Override
    public void removeSSid(String ssid, int netId) {
        record("removeSSid", ssid, netId);
        savedSsids.remove(ssid);
    }

    @Override
    public void setActiveAdmin(ComponentName adminName) {
        record("setActiveAdmin", adminName);
    }

    @Override
    public void setAutoRotationLock(boolean enabled) {
        record("setAutoRotationLock", enabled);
    }

    @Override
    public void setBrightness(int value) {
        record("setBrightness", value);
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    @Override
    public boolean setCustomKioskLauncherWithBundle(String id, List<String> components, List<String> blocks, String clips, String password, Bundle bundle) {
        record("setCustomKioskLauncherWithBundle", id, components, blocks, clips, password, bundle);
        return true;
    }

    @Override
    public void setCustomKioskLauncher(String id, List<String> components, List<String> blocks, String clips, String password) {
        record("setCustomKioskLauncher", id, components, blocks, clips, password);
    }

    @Override
    public boolean setCustomWorkspace(boolean enabled, int layoutId) {
        record("setCustomWorkspace", enabled, layoutId);
        return true;
    }

    @Override
    public void setDataRoamingWithPhoneId(int phoneId, boolean enable) {
        record("setDataRoamingWithPhoneId", phoneId, enable);
    }

    @Override
    public void setDataRoaming(boolean enabled) {
        record("setDataRoaming", enabled);
    }

    @Override
    public void setDate(int year, int month, int day) {
        record("setDate", year, month, day);
    }

    @Override
    public void setEthernet(boolean enabled) {
        record("setEthernet", enabled);
    }

    @Override
    public void setFloatingClip(boolean enabled) {
        record("setFloatingClip", enabled);
    }

    @Override
    public void setInputMethod(String text) {
        record("setInputMethod", text);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, text);
    }

    @Override
    public void setLocale(String text) {
        record("setLocale", text);
    }

    @Override
    public void setLockScreenDisable(boolean enabled) {
        record("setLockScreenDisable", enabled);
    }

    @Override
    public void setNfcDisable(boolean enabled) {
        record("setNfcDisable", enabled);
    }

    @Override
    public void setPowerIntervalImmediately(boolean enabled) {
        record("setPowerIntervalImmediately", enabled);
    }

    @Override
    public void setPreferredLauncher(String packageName, List<String> keepList) {
        record("setPreferredLauncher", packageName, keepList);
    }

    @Override
    public void setPttAndScanKey(int value) {
        record("setPttAndScanKey", value);
    }

    @Override
    public void setSilentPreferredAuto(boolean enabled) {
        record("setSilentPreferredAuto", enabled);
    }

    @Override
    public void setSpellChecker(boolean enabled) {
        record("setSpellChecker", enabled);
    }

    @Override
    public void setTimeZone(String text) {
        record("setTimeZone", text);
        ((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).setTimeZone(text);
    }

    @Override
    public void setTime(int hourOfDay, int minute) {
        record("setTime", hourOfDay, minute);
    }

    @Override
    public void setTouchType(int value) {
        record("setTouchType", value);
    }

    @Override
    public void setUsbPath(int value) {
        record("setUsbPath", value);
    }

    @Override
    public void setWlanCountryCode(String text) {
        record("setWlanCountryCode", text);
    }

    @Override
    public void setWlanFrequencyBand(int value) {
        record("setWlanFrequencyBand", value);
    }

    @Override
    public void setWlanRoamChannel(String ssid, String[] channelsArray) {
        record("setWlanRoamChannel", ssid, channelsArray);
    }

    @Override
    public void stopTethering(int value) {
        record("stopTethering", value);
    }

    @Override
    public void turnBluetooth(boolean enabled) {
        record("turnBluetooth", enabled);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    @Override
    public int uninstallApplication(String text) {
        record("uninstallApplication", text);
        return 0;
    }

    @Override
    public boolean updateAPN(String apnId, Map<String,String> values) {
        record("updateAPN", apnId, values);
        return true;
    }
}
