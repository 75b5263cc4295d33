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
    abstract class Stub extends Binder implements ICustomSetting {
        public static final String DESCRIPTOR = "com.veldazo.system.ICustomSetting";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomSetting asInterface(IBinder obj) {
            return obj == null ? null : (ICustomSetting) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int addAPNAndSetPreferred(Bundle arg0, boolean arg1) throws RemoteException;
    void addDisableApp(String arg0) throws RemoteException;
    void addEnableApp(String arg0) throws RemoteException;
    boolean addSSID(String arg0, int arg1, String arg2, int arg3, int arg4, String arg5, int arg6, String arg7, int arg8, int arg9, String arg10) throws RemoteException;
    void blockAddUserAndGeust(boolean arg0) throws RemoteException;
    void blockBackKey(boolean arg0) throws RemoteException;
    void blockHomeRecentStatusbar(boolean arg0) throws RemoteException;
    void blockHomekey(boolean arg0) throws RemoteException;
    void blockLauncherAllappsButton(boolean arg0) throws RemoteException;
    void blockRecentAppkey(boolean arg0) throws RemoteException;
    void blockSafemode(boolean arg0) throws RemoteException;
    void blockStatusbar(boolean arg0) throws RemoteException;
    void blockVibrationModeSetting(boolean arg0) throws RemoteException;
    void blockVolumeKey(boolean arg0) throws RemoteException;
    void doInitialize() throws RemoteException;
    int downgradeApplication(String arg0, boolean arg1) throws RemoteException;
    void enableDataNetwork(boolean arg0) throws RemoteException;
    boolean enableFastboot(boolean arg0) throws RemoteException;
    void enableLocationProvider(String arg0, boolean arg1) throws RemoteException;
    boolean enableRecovery(boolean arg0) throws RemoteException;
    void enableWifi(boolean arg0) throws RemoteException;
    String getDecryptedPassword(String arg0) throws RemoteException;
    String getDeviceSerial() throws RemoteException;
    List<String> getDisableAppNameList() throws RemoteException;
    List<String> getDisableApplist() throws RemoteException;
    String getEncryptedData(String arg0) throws RemoteException;
    int getPowerIntervalImmediately() throws RemoteException;
    List<String> getSavedSSID() throws RemoteException;
    String getSystemProperty(String arg0) throws RemoteException;
    int grantAllRuntimePermissions(String arg0) throws RemoteException;
    int installApplicationAndLaunch(String arg0, boolean arg1) throws RemoteException;
    int installApplication(String arg0) throws RemoteException;
    boolean isCameraOpAllowed(String arg0) throws RemoteException;
    boolean isMicOpAllowed(String arg0) throws RemoteException;
    boolean isOpAllowed(int arg0, String arg1) throws RemoteException;
    void partialblockStatusbar(int arg0) throws RemoteException;
    void putSettingsValueInt(String arg0, int arg1) throws RemoteException;
    void putSettingsValueString(String arg0, String arg1) throws RemoteException;
    String readFile(String arg0) throws RemoteException;
    String readInfoData() throws RemoteException;
    void removeAPN(String arg0) throws RemoteException;
    void removeSSid(String arg0, int arg1) throws RemoteException;
    void setActiveAdmin(ComponentName arg0) throws RemoteException;
    void setAutoRotationLock(boolean arg0) throws RemoteException;
    void setBrightness(int arg0) throws RemoteException;
    boolean setCustomKioskLauncherWithBundle(String arg0, List<String> arg1, List<String> arg2, String arg3, String arg4, Bundle arg5) throws RemoteException;
    void setCustomKioskLauncher(String arg0, List<String> arg1, List<String> arg2, String arg3, String arg4) throws RemoteException;
    boolean setCustomWorkspace(boolean arg0, int arg1) throws RemoteException;
    void setDataRoamingWithPhoneId(int arg0, boolean arg1) throws RemoteException;
    void setDataRoaming(boolean arg0) throws RemoteException;
    void setDate(int arg0, int arg1, int arg2) throws RemoteException;
    void setEthernet(boolean arg0) throws RemoteException;
    void setFloatingClip(boolean arg0) throws RemoteException;
    void setInputMethod(String arg0) throws RemoteException;
    void setLocale(String arg0) throws RemoteException;
    void setLockScreenDisable(boolean arg0) throws RemoteException;
    void setNfcDisable(boolean arg0) throws RemoteException;
    void setPowerIntervalImmediately(boolean arg0) throws RemoteException;
    void setPreferredLauncher(String arg0, List<String> arg1) throws RemoteException;
    void setPttAndScanKey(int arg0) throws RemoteException;
    void setSilentPreferredAuto(boolean arg0) throws RemoteException;
    void setSpellChecker(boolean arg0) throws RemoteException;
    void setTimeZone(String arg0) throws RemoteException;
    void setTime(int arg0, int arg1) throws RemoteException;
    void setTouchType(int arg0) throws RemoteException;
    void setUsbPath(int arg0) throws RemoteException;
    void setWlanCountryCode(String arg0) throws RemoteException;
    void setWlanFrequencyBand(int arg0) throws RemoteException;
    void setWlanRoamChannel(String arg0, String[] arg1) throws RemoteException;
    void stopTethering(int arg0) throws RemoteException;
    void turnBluetooth(boolean arg0) throws RemoteException;
    int uninstallApplication(String arg0) throws RemoteException;
    boolean updateAPN(String arg0, Map<String,String> arg1) throws RemoteException;
}
