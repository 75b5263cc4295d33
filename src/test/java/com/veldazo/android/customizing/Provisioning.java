/*
 * Test helper: starts the app's screens the way the system does and waits, with the main looper
 * running, until the tasks that they start have reported.
 */
package com.veldazo.android.customizing;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** Runs the main looper until the activity finishes or the time runs out. */
    public static void awaitFinish(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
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
}
