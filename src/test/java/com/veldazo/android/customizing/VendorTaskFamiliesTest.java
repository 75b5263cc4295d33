/*
 * Runs configs for the vendor task families through Provisioning.run and checks what reaches the
 * device services that VendorDevice provides: the policy manager, the update manager, the key
 * mapper and the customizing service VendorDevice.CUSTOM_SETTING. The first three are looked up by
 * name through getSystemService, which VendorDevice answers with one object per application, so
 * the test reads back the same objects the tasks called. CUSTOM_SETTING lives for the whole run
 * and keeps its calls map across tests, so a test that needs a clean entry removes it first. Other
 * checks read Settings, system properties, broadcasts, notifications, shared preferences and
 * files. The later tests call SettingManager directly, with the customizing binder and with a
 * failing one.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.oem.IOemService;
import com.veldazo.android.customizing.oem.OemService;
import com.veldazo.android.customizing.oem.TaskResult;
import com.veldazo.android.customizing.oem.TaskResultCallback;
import com.veldazo.android.customizing.util.LogManager;
import com.bluebirdcorp.batterymanager.BatteryPolicy;
import com.veldazo.keymapper.KeyMapperManager;
import com.veldazo.system.ICustomSetting;
import com.veldazo.system.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VendorTaskFamiliesTest {
    private static final String COMPLETED = "Device Setting Completed";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void restrictionsReachThePolicyAndCustomSettingServices() throws Exception {
        // String flags such as true and On become booleans, and the camera block flag and its
        // whitelist reach the policy manager in a single call.
        assertEquals(COMPLETED, Provisioning.run("\"disallow_bluetooth\":\"true\",\"disable_camera_feature\":{\"block_camera_use_package\":\"true\","
                + "\"camera_block_exclude_whitelist\":[\"com.example.cam\"]},\"Block home key\":\"On\",\"block_back_key\":\"Off\",\"hideNavibar\":\"On\","
                + "\"Enabled app list\":[\"com.example.maps\",\"com.example.mail\"]"));

        BlueExtendedPolicyManager policy = (BlueExtendedPolicyManager) app.getSystemService("blue_extended_policy");
        // policies and calls hold recorded arguments under each method name, so each assertion
        // compares the argument list the task passed.
        assertEquals(Arrays.asList(true), policy.policies.get("setBluetoothDisabled"));
        assertEquals(Arrays.asList(true, Arrays.asList("com.example.cam")), policy.policies.get("disableCameraAndWhitelist"));
        assertEquals(Arrays.asList(true), VendorDevice.CUSTOM_SETTING.calls.get("blockHomekey"));
        assertEquals(Arrays.asList(false), VendorDevice.CUSTOM_SETTING.calls.get("blockBackKey"));
        assertEquals(Arrays.asList(true), VendorDevice.CUSTOM_SETTING.calls.get("hideNavibar"));
        // Only com.example.mail is recorded for addEnableApp, although the list also names
        // com.example.maps.
        assertEquals(Arrays.asList("com.example.mail"), VendorDevice.CUSTOM_SETTING.calls.get("addEnableApp"));
    }

    @Test
    public void initializeLiftsThePoliciesAndResetsTheDevice() throws Exception {
        // The entry is removed first because CUSTOM_SETTING is shared by every test, so the check
        // below sees only this run's doInitialize.
        VendorDevice.CUSTOM_SETTING.calls.remove("doInitialize");
        assertEquals(COMPLETED, Provisioning.run("\"oemc_initialize\":\"true\""));

        BlueExtendedPolicyManager policy = (BlueExtendedPolicyManager) app.getSystemService("blue_extended_policy");
        // Initialization sets the Bluetooth restriction back to false, and it also calls
        // doInitialize on the customizing service.
        assertEquals(Arrays.asList(false), policy.policies.get("setBluetoothDisabled"));
        assertTrue(VendorDevice.CUSTOM_SETTING.calls.containsKey("doInitialize"));
    }

    @Test
    public void otaUrlsReachTheUpdateServiceWhichFetchesTheUpdate() throws Exception {
        HttpServer server = Provisioning.serve(Collections.singletonMap("ota.zip", "update package".getBytes()));
        String base = Provisioning.base(server);
        try {
            // The start comes first in the file; the tasks' order values put the URLs before it.
            // Once the update is fetched, ota_start reports false, as the code does.
            assertEquals("Some of Tasks are Failed...\nota_start", Provisioning.run("\"ota_start\":\"On\",\"ota_data\":\"On\","
                    + "\"ota_url\":\"" + base + "ota.zip\",\"ota_control_url\":\"" + base + "control\",\"ota_product_url\":\"" + base + "product\""));
        } finally {
            server.stop(0);
        }
        // The control URL keeps only the part before its path: base plus control is stored as base
        // without its final slash, while the product URL is stored whole.
        assertEquals(base.substring(0, base.length() - 1), Settings.Global.getString(app.getContentResolver(), "control_server_url"));
        assertEquals(base + "product", Settings.Global.getString(app.getContentResolver(), "custom_product_server_url"));
        // The update package fetched from the server is written to update.zip in the cache
        // directory.
        assertEquals("update package", new String(Files.readAllBytes(new File(app.getCacheDir(), "update.zip").toPath())));

        // [CLEAR] resets the control URL to an empty string.
        assertEquals(COMPLETED, Provisioning.run("\"ota_control_url\":\"[CLEAR]\""));
        assertEquals("", Settings.Global.getString(app.getContentResolver(), "control_server_url"));
    }

    @Test
    public void otaStartedThroughTheBoundServiceIsNotShownAsAnError() throws Exception {
        HttpServer server = Provisioning.serve(Collections.singletonMap("ota.zip", "update package".getBytes()));
        // Started through the bound OemService, the OTA run must call back within 20 seconds, and
        // any notification posted under the id below must not show error text.
        Intent bind = new Intent().setComponent(new ComponentName(app, OemService.class));
        IBinder binder = Robolectric.buildService(OemService.class, bind).create().get().onBind(bind);
        CountDownLatch done = new CountDownLatch(1);
        try {
            IOemService.Stub.asInterface(binder).startTasks(Provisioning.config("\"ota_start\":\"On\",\"ota_data\":\"On\","
                    + "\"ota_url\":\"" + Provisioning.base(server) + "ota.zip\""), new TaskResultCallback.Stub() {
                @Override
                public void onTaskComplete(List<TaskResult> list) {
                    done.countDown();
                }
            }, new Binder());
            Provisioning.await(() -> done.getCount() == 0, 20000);
        } finally {
            server.stop(0);
        }

        assertEquals(0, done.getCount());
        Notification ota = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(49532);
        // If no notification is posted under this id, text is empty and the check passes.
        String text = ota == null ? "" : String.valueOf(ota.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertFalse(text, text.startsWith("Error("));
    }

    @Test
    public void scannerSwitchIsSetAndAnnounced() throws Exception {
        assertEquals(COMPLETED, Provisioning.run("\"DataWedge Mode\":\"Off\""));

        // DataWedge Mode Off writes 0 to barcode_enable_switch, and the peripheral-setting
        // broadcast is the first one of the run.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "barcode_enable_switch"));
        assertEquals("kr.co.bluebird.android.action.PERIPHERAL_SETTING_CHANGED", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void keysAreMappedThroughTheKeyMapper() throws Exception {
        // Key names are turned into KeyEvent codes, so VOLUME_UP is mapped to KEYCODE_CAMERA.
        assertEquals(COMPLETED, Provisioning.run("\"keyMap\":[{\"srcKey\":\"VOLUME_UP\",\"targetKey\":\"CAMERA\"}]"));

        KeyMapperManager keyMapper = (KeyMapperManager) app.getSystemService("keymapper");
        assertEquals(KeyEvent.KEYCODE_CAMERA, keyMapper.getKeyMapping(KeyEvent.KEYCODE_VOLUME_UP).getTargetKey());
    }

    @Test
    public void batteryThresholdsNotificationsAndPolicyAreSet() throws Exception {
        assertEquals(COMPLETED, Provisioning.run("\"batt_cycle_threshold\":\"900\",\"turn_on_battery_health_noti\":\"Off\","
                + "\"BSMP\":[{\"Policy target\":\"SLED\",\"Apply\":\"On\",\"Voltage\":\"3600\",\"Level\":\"10\"}]"));

        assertEquals(600, Settings.Global.getInt(app.getContentResolver(), "batt_cycle_threshold"));
        assertEquals(0x1FFFB, Settings.Global.getInt(app.getContentResolver(), "batt_noti_flags"));
        Intent policyIntent = shadowOf(app).getBroadcastIntents().get(0);
        // The BSMP list travels as BatteryPolicy parcelables in the first broadcast: Voltage 3600
        // arrives as voltage, and the SLED target sets targetSled.
        List<BatteryPolicy> policies = policyIntent.getParcelableArrayListExtra("BSMP", BatteryPolicy.class);
        assertEquals(3600, policies.get(0).voltage);
        assertTrue(policies.get(0).targetSled);
    }

    @Test
    public void fingerprintLoggerWorkspaceAndTouchSettingsAreSet() throws Exception {
        // The model and fingerprint feature are set before the run, so the tasks see a device with
        // fingerprint hardware.
        ShadowBuild.setModel("HF450");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);

        assertEquals(COMPLETED, Provisioning.run("\"default lock switchable\":\"On\",\"User Login Log Max Size\":\"100\","
                + "\"Logger\":{\"log_start\":\"none\"},\"Workspace ommc\":\"On\",\"accidental_touch_protection\":\"On\""));

        // default lock switchable On is written as the string true, the log size goes into its own
        // property, and Workspace ommc On reaches setCustomWorkspace as true and 1.
        assertEquals("true", SystemProperties.get("persist.vendor.bluebird.security.switchable"));
        assertEquals("100", SystemProperties.get("persist.vendor.bluebird.security.log.max"));
        assertEquals(Arrays.asList(true, 1), VendorDevice.CUSTOM_SETTING.calls.get("setCustomWorkspace"));
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "accidental_touch_protection"));
    }

    @Test
    public void stagingMdmStagingAndLoggerAreCarriedOut() throws Exception {
        File source = Provisioning.write(new File(app.getCacheDir(), "stage.txt"), "staged");
        File dest = new File(app.getCacheDir(), "staged/stage.txt");

        // Staging moves the file, so the source is gone afterwards. Offline MDM_Staging keeps the
        // MDM name in shared preferences as the staging after OTA. Logger writes the enabled logs,
        // main,event, to the log command property.
        assertEquals(COMPLETED, Provisioning.run("\"Staging\":[{\"Src\":\"" + source + "\",\"Dest\":\"" + dest + "\"}],"
                + "\"MDM_Staging\":{\"MDM\":\"EMM\",\"Offline\":\"true\"},"
                + "\"Logger\":{\"log_start\":\"On\",\"log_main\":\"On\",\"log_event\":\"On\"}"));

        assertEquals("staged", new String(Files.readAllBytes(dest.toPath())));
        assertFalse(source.exists());
        assertEquals("EMM", SharedPreferenceAccess.getInstance().getStagingAfterOTA(app));
        assertEquals("main,event", SystemProperties.get(LogManager.PROPERTY_LOG_COMMAND));
        assertEquals(0, new LogManager().deleteOldLog());
    }

    @Test
    public void mdmStagingFailsWhenTheMdmAppDoesNotInstall() throws Exception {
        // A fresh CustomService binding is registered, and agent.apk is served as plain text that
        // is not a package, so the MDM app cannot install and MDM_Staging is named in the toast.
        VendorDevice.bindCustomService();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("agent.apk", "no package".getBytes());
        files.put("enroll.json", "{}".getBytes());
        HttpServer server = Provisioning.serve(files);
        String base = Provisioning.base(server);
        try {
            String toast = Provisioning.run("\"MDM_Staging\":{\"MDM\":\"EMM\",\"MainApplication\":\"" + base + "agent.apk\",\"Profile\":\"" + base + "enroll.json\"}");
            assertTrue(toast, toast.contains("\nMDM_Staging"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void settingManagerCallsReachTheCustomizingServiceAndFallBackWhenItFails() throws Exception {
        // Built over the customizing binder from ServiceManager, which VendorDevice answers with
        // CUSTOM_SETTING.
        SettingManager manager = new SettingManager(app, ICustomSetting.Stub.asInterface(ServiceManager.getService("customizing")));
        manager.addDisableApp("com.example.games");
        manager.setBrightness(42);

        assertTrue(manager.getDisableApplist().contains("com.example.games"));
        assertEquals(42, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // Encrypting and then decrypting returns the original string.
        assertEquals("secret", manager.getDecryptedPassword(manager.getEncryptedData("secret")));

        // A proxy that throws RemoteException on every call tests the fallbacks:
        // installApplication returns -100 and getDisableApplist returns null.
        SettingManager failing = new SettingManager(app, (ICustomSetting) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICustomSetting.class}, (proxy, method, args) -> {
                    throw new RemoteException();
                }));
        assertEquals(-100, failing.installApplication("/sdcard/app.apk"));
        assertNull(failing.getDisableApplist());
    }

    @Test
    public void badValuesAreNamedAsFailedTasks() throws Exception {
        // Each of the four tasks must fail here: the key format PTT, the fractional threshold
        // 450.5, a BSMP entry with no Voltage or Level, and the log size on a device whose model
        // and fingerprint feature are left unset.
        String toast = Provisioning.run("\"Select key format\":\"PTT\",\"batt_cycle_threshold\":\"450.5\","
                + "\"BSMP\":[{\"Policy target\":\"SLED\",\"Apply\":\"On\"}],\"User Login Log Max Size\":\"100\"");

        assertTrue(toast, toast.startsWith("Some of Tasks are Failed..."));
        for (String task : new String[]{"Select key format", "batt_cycle_threshold", "BSMP", "User Login Log Max Size"}) {
            assertTrue(toast, toast.contains("\n" + task));
        }
    }
}
