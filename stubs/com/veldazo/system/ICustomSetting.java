/*
 * Stand-in for the device's "customizing" system service (ServiceManager), which the Task classes and SettingManager call: the AIDL interface as its callers use it. Stub is the
 * in-process service side; asInterface hands back the local service registered under DESCRIPTOR.
 */
package com.veldazo.system;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;
import java.util.Map;

public interface ICustomSetting extends IInterface {
    /**
     * Stub does not override onTransact, so calls that come over the binder from another process
     * reach none of these methods, unlike an AIDL-generated Stub, which unpacks each incoming call
     * and dispatches it to the matching method.
     */
    abstract class Stub extends Binder implements ICustomSetting {
        public static final String DESCRIPTOR = "com.veldazo.system.ICustomSetting";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomSetting asInterface(IBinder obj) {
            // A binder from another process has no local interface, so this gives null, unlike an
            // AIDL-generated Stub, which wraps such a binder in a Proxy that forwards each call
            // through transact.
            return obj == null ? null : (ICustomSetting) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int addAPNAndSetPreferred(Bundle data, boolean preferred) throws RemoteException;
    void addDisableApp(String packageName) throws RemoteException;
    void addEnableApp(String packageName) throws RemoteException;
    boolean addSSID(String ssid, int keyMgmt, String password, int pairwiseCiphers, int eapMethod, String username, int phase2Method, String caCertificate, int priority, int defaultGateway, String proxy) throws RemoteException;
    void blockAddUserAndGeust(boolean blocked) throws RemoteException;
    void blockBackKey(boolean blocked) throws RemoteException;
    void blockHomeRecentStatusbar(boolean blocked) throws RemoteException;
    void blockHomekey(boolean blocked) throws RemoteException;
    void blockLauncherAllappsButton(boolean blocked) throws RemoteException;
    void blockRecentAppkey(boolean blocked) throws RemoteException;
    void blockSafemode(boolean blocked) throws RemoteException;
    void blockStatusbar(boolean blocked) throws RemoteException;
    void blockVibrationModeSetting(boolean block) throws RemoteException;
    void blockVolumeKey(boolean blocked) throws RemoteException;
    void doInitialize() throws RemoteException;
    int downgradeApplication(String filename, boolean backupData) throws RemoteException;
    void enableDataNetwork(boolean enabled) throws RemoteException;
    boolean enableFastboot(boolean enable) throws RemoteException;
    void enableLocationProvider(String provider, boolean enable) throws RemoteException;
    boolean enableRecovery(boolean enable) throws RemoteException;
    void enableWifi(boolean enable) throws RemoteException;
    String getDecryptedPassword(String text) throws RemoteException;
    String getDeviceSerial() throws RemoteException;
    List<String> getDisableAppNameList() throws RemoteException;
    List<String> getDisableApplist() throws RemoteException;
    String getEncryptedData(String text) throws RemoteException;
    int getPowerIntervalImmediately() throws RemoteException;
    List<String> getSavedSSID() throws RemoteException;
    String getSystemProperty(String key) throws RemoteException;
    int grantAllRuntimePermissions(String packageName) throws RemoteException;
    int installApplicationAndLaunch(String filename, boolean launch) throws RemoteException;
    int installApplication(String filename) throws RemoteException;
    boolean isCameraOpAllowed(String packageName) throws RemoteException;
    boolean isMicOpAllowed(String packageName) throws RemoteException;
    boolean isOpAllowed(int op, String packageName) throws RemoteException;
    void partialblockStatusbar(int blockValue) throws RemoteException;
    void putSettingsValueInt(String key, int value) throws RemoteException;
    void putSettingsValueString(String key, String value) throws RemoteException;
    String readFile(String filename) throws RemoteException;
    String readInfoData() throws RemoteException;
    void removeAPN(String apnId) throws RemoteException;
    void removeSSid(String ssid, int netId) throws RemoteException;
    void setActiveAdmin(ComponentName adminName) throws RemoteException;
    void setAutoRotationLock(boolean fixRotation) throws RemoteException;
    void setBrightness(int brightness) throws RemoteException;
    boolean setCustomKioskLauncherWithBundle(String id, List<String> components, List<String> blocks, String clips, String password, Bundle bundle) throws RemoteException;
    void setCustomKioskLauncher(String id, List<String> components, List<String> blocks, String clips, String password) throws RemoteException;
    boolean setCustomWorkspace(boolean enabled, int layoutId) throws RemoteException;
    void setDataRoamingWithPhoneId(int phoneId, boolean enable) throws RemoteException;
    void setDataRoaming(boolean enable) throws RemoteException;
    void setDate(int year, int month, int day) throws RemoteException;
    void setEthernet(boolean enabled) throws RemoteException;
    void setFloatingClip(boolean enable) throws RemoteException;
    void setInputMethod(String id) throws RemoteException;
    void setLocale(String language) throws RemoteException;
    void setLockScreenDisable(boolean disable) throws RemoteException;
    void setNfcDisable(boolean disable) throws RemoteException;
    void setPowerIntervalImmediately(boolean enable) throws RemoteException;
    void setPreferredLauncher(String packageName, List<String> keepList) throws RemoteException;
    void setPttAndScanKey(int optionValue) throws RemoteException;
    void setSilentPreferredAuto(boolean flag) throws RemoteException;
    void setSpellChecker(boolean enable) throws RemoteException;
    void setTimeZone(String timeZoneId) throws RemoteException;
    void setTime(int hourOfDay, int minute) throws RemoteException;
    void setTouchType(int val) throws RemoteException;
    void setUsbPath(int usbMode) throws RemoteException;
    void setWlanCountryCode(String countryCode) throws RemoteException;
    void setWlanFrequencyBand(int band) throws RemoteException;
    void setWlanRoamChannel(String ssid, String[] channelsArray) throws RemoteException;
    void stopTethering(int type) throws RemoteException;
    void turnBluetooth(boolean enabled) throws RemoteException;
    int uninstallApplication(String packageName) throws RemoteException;
    boolean updateAPN(String apnId, Map<String,String> values) throws RemoteException;
}
