/*
 * Robolectric tests of how MainActivity finds its config for each kind of start. The launcher
 * start, a plain explicit start, the MDM start and the kiosk start read the fixed config file. One
 * start takes the JSON text from an extra, and the staging start reads the file at a path given in
 * an extra. Each test lets the tasks run and then checks the values written to Settings.System and
 * the last toast. The fixed config file lives on disk, so each test that depends on it writes or
 * deletes the file first.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.veldazo.android.customizing.data.FilePathData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherRunsTheDefaultConfigFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File config = Provisioning.write(new File(FilePathData.BBPRO_DIRECTORY, "BBConfig.json"),
                Provisioning.config("\"Brightness level\":\"120\",\"Touch tone\":\"Off\""));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Provisioning.awaitFinish(controller.get(), 10000);

        assertTrue(controller.get().isFinishing());
        assertEquals("Device Setting Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "sound_effects_enabled"));
        // After running it, the app has removed the config file.
        assertFalse("the file is taken in", config.exists());
    }

    @Test
    public void launcherWithoutConfigFileSaysSoAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // Deleted so that the missing-file path runs whatever an earlier test left behind.
        new File(FilePathData.BBPRO_DIRECTORY, "BBConfig.json").delete();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // No wait is needed: with no file the activity already finishes during setup.
        assertTrue(activity.isFinishing());
        assertEquals("Json File does not exists!", ShadowToast.getTextOfLatestToast());

        // Reset so the next assertion sees the plain start's own toast, not the one left by the
        // launcher start.
        ShadowToast.reset();
        assertTrue(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get().isFinishing());
        assertEquals("Json File does not exists!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithJsonRunsTheJsonOfTheExtraAndNamesFailedTasks() throws Exception {
        Intent intent = new Intent(MainActivity.ACTION_START_BOSPRO_FROM_JSON_DATA)
                .putExtra(MainActivity.EXTRA_KEY_JSON_DATA,
                        Provisioning.config("\"Touch tone\":\"Off\",\"Brightness level\":\"bright\""));

        MainActivity activity = start(intent);

        assertEquals("Some of Tasks are Failed...\nBrightness level", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), "sound_effects_enabled"));
    }

    @Test
    public void stagingRunsTheFileAtThePathExtra() throws Exception {
        File file = Provisioning.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "staging.json"),
                Provisioning.config("\"Brightness level\":\"80\",\"Touch tone\":\"On\""));
        Intent intent = new Intent(MainActivity.ACTION_START_BOSPRO_FROM_FILE_STAGING)
                .putExtra(MainActivity.EXTRA_KEY_JSON_FILE, file.getAbsolutePath());

        MainActivity activity = start(intent);

        assertEquals("Device Setting Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(80, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), "sound_effects_enabled"));
    }

    @Test
    public void stagingWithoutPathSaysSo() {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_START_BOSPRO_FROM_FILE_STAGING)).setup();

        // Checked right after setup, because the missing path is reported there.
        assertEquals("Json File not provided", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mdmAndKioskStartsRunTheDefaultConfigFile() throws Exception {
        for (String action : new String[]{MainActivity.ACTION_START_BLUEPRO_FROM_MDM, MainActivity.ACTION_START_BOSPRO_FROM_KIOSK}) {
            Provisioning.write(new File(FilePathData.BBPRO_DIRECTORY, "BBConfig.json"),
                    Provisioning.config("\"Brightness level\":\"" + action.length() + "\",\"Touch tone\":\"On\""));

            MainActivity activity = start(new Intent(action));

            assertEquals(action.length(), Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }
    }

    /**
     * Starts the activity, waits up to 10 s for it to finish, and fails if it has not.
     */
    private static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Provisioning.awaitFinish(activity, 10000);
        assertTrue(activity.isFinishing());
        return activity;
    }
}
