/*
 * Starts the app under Robolectric as the launcher does, on the JSON config file named by
 * -Dconfig (see README), or with -Dqr as a scanned link does, the scanner then decoding the text
 * of the file that -Dqr names; prints what the screen and its toasts show.
 */
package com.veldazo.android.customizing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldazo.android.customizing.data.FilePathData;
import com.veldazo.payment.barcode.ScannerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String config = System.getProperty("config");
        if (config != null) {
            // Copies the given file to the fixed place that a launcher start reads, in UTF-8,
            // overwriting any config already there.
            File target = new File(FilePathData.BBPRO_DIRECTORY, "BBConfig.json");
            Provisioning.write(target, new String(Files.readAllBytes(new File(config).toPath()), "UTF-8"));
            System.out.println("Config: " + config + " -> " + target);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String qr = System.getProperty("qr");
        ScannerStandIn scanner = qr == null ? null : ScannerStandIn.install(app, new File(qr));
        if (scanner != null) {
            launcher = new Intent(Intent.ACTION_VIEW, Uri.parse("bluepro://bluebird.customizing"));
        }
        System.out.println("Start: " + launcher);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs once, right after setup, so it shows the first screen, before any scan or task
        // result.
        print(activity.getWindow().getDecorView(), "");
        if (scanner != null) {
            System.out.println("Scan: " + qr);
            // Pressed only after setup, so the scan reaches an activity that is already running.
            scanner.pressScanKey();
        }
        // Waits up to 60 s with the main looper running; if the activity is not done by then the
        // run does not fail, it only reports the activity as still running.
        Provisioning.awaitFinish(activity, 60000);
        // The count covers every toast of the run, the text only the last one.
        System.out.println("Toasts shown: " + ShadowToast.shownToastCount() + ", last: " + ShadowToast.getTextOfLatestToast());
        System.out.println(activity.isFinishing() ? "MainActivity finished" : "MainActivity still running");
    }

    /**
     * Walks the view tree depth first and prints each visible TextView that has text, buttons
     * included since they are TextViews. An invisible or gone view hides its whole subtree. The
     * indent is passed on unchanged, so all lines carry the same prefix.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Screen: " + indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
