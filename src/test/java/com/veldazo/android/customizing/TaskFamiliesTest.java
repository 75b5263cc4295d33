/*
 * Runs configs through Provisioning.run and checks what each family of tasks leaves behind:
 * settings, saved Wi-Fi networks, downloads and installs, plus the toast text the run returns. A
 * local HTTP server is started before each test and stopped after it. It serves a small text file
 * and an APK read from the framework resources, so download and install tasks get real content. A
 * clean run returns the COMPLETED text. A run with failures returns Some of Tasks are Failed...
 * followed by one line for each failed task name, and the failure tests check those lines task by
 * task.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.veldazo.system.CustomServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskFamiliesTest {
    private static final String COMPLETED = "Device Setting Completed";
    private HttpServer server;
    private String base;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("notes.txt", "shift notes".getBytes());
        // app.apk is a real package file from disk, so the install step gets a parseable APK whose
        // package name, android, is what the install assertion expects.
        files.put("app.apk", Files.readAllBytes(new File("/usr/share/android-framework-res/framework-res.apk").toPath()));
        server = Provisioning.serve(files);
        // base ends in a slash, so file names are appended to it directly.
        base = Provisioning.base(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void displaySoundAndSystemSettingsAreChanged() throws Exception {
        assertEquals(COMPLETED, Provisioning.run("\"Screen time out\":\"5\",\"Volume\":{\"Media\":\"10\"},"
                + "\"Timezone\":\"Asia/Seoul\",\"dark_theme\":\"On\",\"Set 24 hour\":\"On\""));

        // Screen time out is given in minutes: 5 becomes 5 × 60000 = 300000 ms. Media volume, time
        // zone, dark theme and the 24-hour flag are read back from their own services.
        assertEquals(300000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(10, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Asia/Seoul", TimeZone.getDefault().getID());
        assertEquals(UiModeManager.MODE_NIGHT_YES, app.getSystemService(UiModeManager.class).getNightMode());
        assertEquals("24", Settings.System.getString(app.getContentResolver(), Settings.System.TIME_12_24));
    }

    @Test
    public void networkSettingsAreChanged() throws Exception {
        assertEquals(COMPLETED, Provisioning.run("\"privateDNS\":{\"private_dns_mode\":\"hostname\",\"private_dns_specifier\":\"dns.example.org\"},"
                + "\"NTP server\":\"pool.example.org\",\"hostName\":\"handheld-7\","
                + "\"Add network\":[{\"Name\":\"Office\",\"Security\":\"PSK\",\"Password\":\"secret123\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"},"
                + "{\"Name\":\"Store\",\"Security\":\"PSK\",\"Password\":\"store_key1\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"},"
                + "{\"Name\":\"Dock\",\"Security\":\"WEP\",\"Password\":\"dock1\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"}]"));

        // The private DNS host, NTP server and host name are read back from Global settings and
        // the net.hostname property.
        assertEquals("dns.example.org", Settings.Global.getString(app.getContentResolver(), "private_dns_specifier"));
        assertEquals("pool.example.org", Settings.Global.getString(app.getContentResolver(), "ntp_server"));
        assertEquals("handheld-7", SystemProperties.get("net.hostname"));
        List<String> ssids = new ArrayList<String>();
        for (WifiConfiguration config : ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
            ssids.add(config.SSID + " " + config.preSharedKey);
        }
        // Networks are listed in config order with quoted SSIDs and keys; the WEP entry keeps no
        // preSharedKey, so it prints null.
        assertEquals("[\"Office\" \"secret123\", \"Store\" \"store_key1\", \"Dock\" null]", ssids.toString());
    }

    @Test
    public void appsAndFilesAreSetDownloadedAndInstalled() throws Exception {
        // A fresh CustomService binding is registered before the run, so its installed list
        // records only this test's APK install.
        CustomServiceStandIn customService = VendorDevice.bindCustomService();
        File notes = new File(app.getCacheDir(), "shift/notes.txt");

        assertEquals(COMPLETED, Provisioning.run("\"Unknown source\":\"On\",\"RA\":\"com.example.app\","
                + "\"File\":[{\"Url\":\"" + base + "notes.txt\",\"Dest\":\"" + notes + "\"}],\"APK\":[\"" + base + "app.apk\"]"));

        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "install_non_market_apps"));
        assertEquals("bospro://package/com.example.app", shadowOf(app).getBroadcastIntents().get(0).getDataString());
        assertEquals("shift notes", new String(Files.readAllBytes(notes.toPath())));
        // The APK fetched from the server is installed through the bound CustomService, which
        // records the package name android.
        assertEquals("[android]", customService.installed.toString());
    }

    @Test
    public void badValuesAreNamedAsFailedTasks() throws Exception {
        VendorDevice.bindCustomService();
        // Each value goes wrong in its own way: a non-numeric timeout, a date with only a year, a
        // URL the server does not have, a text file given as an APK, and the SDI value. Every one
        // must appear on its own line of the toast.
        String toast = Provisioning.run("\"Screen time out\":\"five\",\"Date\":{\"Year\":\"2025\"},\"File\":[{\"Url\":\"" + base + "missing.txt\"}],"
                + "\"APK\":[\"" + base + "notes.txt\"],\"SDI\":\"com.example.nokeyboard\"");

        assertTrue(toast, toast.startsWith("Some of Tasks are Failed..."));
        for (String task : new String[]{"Screen time out", "Date", "File", "APK", "SDI"}) {
            assertTrue(toast, toast.contains("\n" + task));
        }
    }

    @Test
    public void addNetworkSkipsAShortPasswordAndStopsAtABadProxyPortOrAddress() throws Exception {
        // The first network's three-character PSK is skipped, and the second stops at a Port that
        // is not a number; together they still name Add network only once.
        String toast = Provisioning.run("\"Add network\":[{\"Name\":\"Short\",\"Security\":\"PSK\",\"Password\":\"abc\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"},"
                + "{\"Name\":\"Port\",\"Security\":\"NONE\",\"Password\":\"\",\"Proxy\":\"STATIC\",\"Host/Uri\":\"proxy\",\"Port\":\"http\",\"IP settings\":\"DHCP\"}]");

        assertEquals("Some of Tasks are Failed...\nAdd network", toast);
        // A StaticAddr with a non-numeric prefix length fails the same way, and no network from
        // either run ends up saved.
        assertEquals("Some of Tasks are Failed...\nAdd network", Provisioning.run("\"Add network\":[{\"Name\":\"Static\",\"Security\":\"NONE\","
                + "\"Password\":\"\",\"Proxy\":\"NONE\",\"StaticAddr\":\"10.0.0.5/abc\",\"IP settings\":\"STATIC\"}]"));
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().isEmpty());
    }

    @Test
    public void filesWithoutDestGoToDownloadsAndNeedAConnection() throws Exception {
        // With no Dest, the file lands in the public Downloads directory under the file name from
        // its URL.
        assertEquals(COMPLETED, Provisioning.run("\"File\":[{\"Url\":\"" + base + "notes.txt\"}]"));
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertEquals("shift notes", new String(Files.readAllBytes(download.toPath())));

        download.delete();
        // Clearing the active network makes the File task fail, and no file is written again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Some of Tasks are Failed...\nFile", Provisioning.run("\"File\":[{\"Url\":\"" + base + "notes.txt\"}]"));
        assertFalse(download.exists());
    }
}
