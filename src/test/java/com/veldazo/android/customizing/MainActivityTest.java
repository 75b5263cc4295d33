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
        assertFalse("the file is taken in", config.exists());
    }
}
