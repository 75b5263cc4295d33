package com.veldazo.android.customizing;

import android.app.Application;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.system.CustomServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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

    /** A web server on this machine that serves the file named in the path, or 404. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = name.equals("app.apk") ? new File("/usr/share/android-framework-res/framework-res.apk") : null;
            byte[] body = name.equals("notes.txt") ? "shift notes".getBytes() : file != null ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? 9 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body == null ? "not found".getBytes() : body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void displaySoundAndSystemSettingsAreChanged() throws Exception {
        assertEquals(COMPLETED, run("\"Screen time out\":\"5\",\"Volume\":{\"Media\":\"10\"},"
                + "\"Timezone\":\"Asia/Seoul\",\"dark_theme\":\"On\",\"Set 24 hour\":\"On\""));

        assertEquals(300000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(10, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Asia/Seoul", TimeZone.getDefault().getID());
        assertEquals(UiModeManager.MODE_NIGHT_YES, app.getSystemService(UiModeManager.class).getNightMode());
        assertEquals("24", Settings.System.getString(app.getContentResolver(), Settings.System.TIME_12_24));
    }

    @Test
    public void networkSettingsAreChanged() throws Exception {
        assertEquals(COMPLETED, run("\"privateDNS\":{\"private_dns_mode\":\"hostname\",\"private_dns_specifier\":\"dns.example.org\"},"
                + "\"NTP server\":\"pool.example.org\",\"hostName\":\"handheld-7\","
                + "\"Add network\":[{\"Name\":\"Office\",\"Security\":\"PSK\",\"Password\":\"secret123\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"}]"));

        assertEquals("dns.example.org", Settings.Global.getString(app.getContentResolver(), "private_dns_specifier"));
        assertEquals("pool.example.org", Settings.Global.getString(app.getContentResolver(), "ntp_server"));
        assertEquals("handheld-7", SystemProperties.get("net.hostname"));
        List<String> ssids = new ArrayList<String>();
        for (WifiConfiguration config : ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
            ssids.add(config.SSID + " " + config.preSharedKey);
        }
        assertEquals("[\"Office\" \"secret123\"]", ssids.toString());
    }

    @Test
    public void appsAndFilesAreSetDownloadedAndInstalled() throws Exception {
        CustomServiceStandIn customService = new CustomServiceStandIn();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.veldazo.config", "com.veldazo.config.CustomService"), customService);
        File notes = new File(app.getCacheDir(), "shift/notes.txt");

        assertEquals(COMPLETED, run("\"Unknown source\":\"On\",\"RA\":\"com.example.app\","
                + "\"File\":[{\"Url\":\"" + base + "notes.txt\",\"Dest\":\"" + notes + "\"}],\"APK\":[\"" + base + "app.apk\"]"));

        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "install_non_market_apps"));
        assertEquals("bospro://package/com.example.app", shadowOf(app).getBroadcastIntents().get(0).getDataString());
        assertEquals("shift notes", new String(Files.readAllBytes(notes.toPath())));
        assertEquals("[android]", customService.installed.toString());
    }

    @Test
    public void badValuesAreNamedAsFailedTasks() throws Exception {
        String toast = run("\"Screen time out\":\"five\",\"Date\":{\"Year\":\"2025\"},\"File\":[{\"Url\":\"" + base + "missing.txt\"}]");

        assertTrue(toast, toast.startsWith("Some of Tasks are Failed..."));
        for (String task : new String[]{"Screen time out", "Date", "File"}) {
            assertTrue(toast, toast.contains("\n" + task));
        }
    }

    @Test
    public void addNetworkSkipsAShortPasswordAndStopsAtABadProxyPort() throws Exception {
        String toast = run("\"Add network\":[{\"Name\":\"Short\",\"Security\":\"PSK\",\"Password\":\"abc\",\"Proxy\":\"NONE\",\"IP settings\":\"DHCP\"},"
                + "{\"Name\":\"Port\",\"Security\":\"NONE\",\"Password\":\"\",\"Proxy\":\"STATIC\",\"Host/Uri\":\"proxy\",\"Port\":\"http\",\"IP settings\":\"DHCP\"}]");

        assertEquals("Some of Tasks are Failed...\nAdd network", toast);
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().isEmpty());
    }

    @Test
    public void filesWithoutDestGoToDownloadsAndNeedAConnection() throws Exception {
        assertEquals(COMPLETED, run("\"File\":[{\"Url\":\"" + base + "notes.txt\"}]"));
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertEquals("shift notes", new String(Files.readAllBytes(download.toPath())));

        download.delete();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Some of Tasks are Failed...\nFile", run("\"File\":[{\"Url\":\"" + base + "notes.txt\"}]"));
        assertFalse(download.exists());
    }

    /** Starts the app on a config as an intent hands it in, with the network up; returns its last toast. */
    private String run(String settings) throws Exception {
        Field instance = DownloadUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_START_BOSPRO_FROM_JSON_DATA)
                .putExtra(MainActivity.EXTRA_KEY_JSON_DATA, Provisioning.config(settings))).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
