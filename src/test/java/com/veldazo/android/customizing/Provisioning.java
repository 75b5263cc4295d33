/*
 * Test helper: starts the app's screens the way the system does and waits, with the main looper
 * running, until the tasks that they start have reported.
 */
package com.veldazo.android.customizing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;
import com.veldazo.android.customizing.util.DownloadUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class Provisioning {
    private Provisioning() {
    }

    /** A config in the form the app reads: the start and end marks around the settings. */
    public static String config(String settings) {
        return "{\"START BBPro Json\":\"OK\"," + settings + ",\"END BBPro Json\":\"OK\"}";
    }

    public static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Runs the main looper, with the network up for each request that the app makes, until the
     * activity finishes or the time runs out.
     */
    public static void awaitFinish(Activity activity, long millis) throws InterruptedException {
        await(activity::isFinishing, millis);
    }

    /** Runs the main looper, with the network up as above, until the condition holds. */
    public static void await(BooleanSupplier done, long millis) throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a toast is shown or the time runs out; returns its text. */
    public static String awaitToast(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The address that the server's files are fetched under, ending in a slash. */
    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A web server on this machine that serves the files by name, or 404 with a short page. */
    public static HttpServer serve(Map<String, byte[]> files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? 9 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body == null ? "not found".getBytes() : body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Starts the app on a config as an intent hands it in, with the network up, until it has
     * finished and is destroyed; returns its last toast.
     */
    public static String run(String settings) throws Exception {
        Field instance = DownloadUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowToast.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_START_BOSPRO_FROM_JSON_DATA)
                .putExtra(MainActivity.EXTRA_KEY_JSON_DATA, config(settings))).setup();
        MainActivity activity = controller.get();
        awaitFinish(activity, 20000);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        return ShadowToast.getTextOfLatestToast();
    }
}
