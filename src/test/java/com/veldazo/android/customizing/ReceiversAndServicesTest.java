/*
 * Covers the app's entry points outside the scan screen. These are the boot receiver starting
 * FileObserverService, the watch service applying BBConfig.json when the trigger file appears, and
 * the JSON receiver's write, delete, forwarding and scanned-link handling. The bound OemService
 * reporting task results over AIDL is covered too. Most tests send a broadcast or build a service,
 * then idle the main looper so queued work runs. After that they check started services or
 * activities, sent broadcasts, files or Settings values. The watch test polls in real time,
 * because its work runs on a separate thread. The binder test waits for callback results through
 * Provisioning.await.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.veldazo.android.customizing.data.FilePathData;
import com.veldazo.android.customizing.oem.IOemService;
import com.veldazo.android.customizing.oem.OemService;
import com.veldazo.android.customizing.oem.TaskResult;
import com.veldazo.android.customizing.oem.TaskResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversAndServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheWatchService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper, so it is idled before looking for the
        // started service.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FileObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void watchServiceRunsTheConfigOnTheTriggerAndRemovesIt() throws Exception {
        Provisioning.write(new File(FilePathData.BBPRO_DIRECTORY, "BBConfig.json"),
                Provisioning.config("\"Brightness level\":\"33\",\"Touch tone\":\"Off\""));
        // Both the config and the trigger file exist before the service starts, so the watcher has
        // a complete BBConfig.json to apply once it sees the trigger.
        File trigger = Provisioning.write(new File(FileObserverService.TRIGGER_FILE_PATH), "");

        int watching = watchThreads();
        // Two start commands on one created service must leave exactly one ObservingThread
        // running; the count taken just before keeps threads left by earlier tests from skewing
        // the check.
        Robolectric.buildService(FileObserverService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals("one watch thread for both starts", watching + 1, watchThreads());
        // Polls for up to 45 seconds, idling the main looper each round, until the trigger file is
        // gone and brightness reads 33; the asserts below then show which of the two did not
        // happen.
        long end = System.currentTimeMillis() + 45000;
        while ((trigger.exists() || Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) != 33)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertFalse(trigger.exists());
        assertEquals(33, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "sound_effects_enabled"));
    }

    /**
     * Counts live threads whose class name ends in FileObserverService$ObservingThread, taking
     * Thread.getAllStackTraces as the set of live threads.
     */
    private static int watchThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.getClass().getName().endsWith("FileObserverService$ObservingThread") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void jsonReceiverWritesAndDeletesTheConfig() throws Exception {
        Provisioning.write(new File(FilePathData.DATA_DIRECTORY, "BBConfig.json"), Provisioning.config("\"Touch tone\":\"On\""));
        // The write action must place a copy under ROOT_DIRECTORY/BBPro; the delete action must
        // then remove BBPRO_DIRECTORY itself, not just the file.
        File copy = new File(FilePathData.ROOT_DIRECTORY + "/BBPro/BBConfig.json");

        app.sendBroadcast(new Intent("com.veldazo.action.JSONFILE_WRITE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(copy.exists());

        app.sendBroadcast(new Intent("com.veldazo.action.JSONFILE_DELETE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(FilePathData.BBPRO_DIRECTORY).exists());
    }

    @Test
    public void jsonReceiverForwardsKioskMdmAndMesToMainActivity() {
        // All three actions start MainActivity with the same action, but only the MES display
        // action carries mes.path along; for the other two it arrives as null.
        for (String action : new String[]{MainActivity.ACTION_START_BOSPRO_FROM_KIOSK,
                MainActivity.ACTION_START_BLUEPRO_FROM_MDM, MainActivity.ACTION_MES_CUSTOMIZED_DISPLAY}) {
            app.sendBroadcast(new Intent(action).putExtra("mes.path", "/sdcard/mes"));
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(action, started.getAction());
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(action.equals(MainActivity.ACTION_MES_CUSTOMIZED_DISPLAY) ? "/sdcard/mes" : null,
                    started.getStringExtra("mes.path"));
        }
    }

    @Test
    public void jsonReceiverTurnsScannedLinksIntoStarts() {
        Intent scanned = new Intent("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA");
        // The decoded data is sent as bytes. A bluepro link becomes a VIEW intent that resolves to
        // MainActivity, while a bospro link becomes a RUN broadcast with the link as its data.
        app.sendBroadcast(new Intent(scanned).putExtra("EXTRA_BARCODE_DECODING_DATA", "bluepro://bluebird.customizing".getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        app.sendBroadcast(new Intent(scanned).putExtra("EXTRA_BARCODE_DECODING_DATA", "bospro://meta".getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        // The RUN broadcast is taken as the last one sent, after the scanned-data broadcast the
        // test itself sent.
        Intent run = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.veldazo.customizing.action.RUN", run.getAction());
        assertEquals("bospro://meta", run.getDataString());
    }

    @Test
    public void boundClientGetsOneResultPerTaskWithTheFailingCode() throws Exception {
        // The service is created and bound in-process, and asInterface over its binder gives the
        // IOemService client used below.
        Intent bind = new Intent().setComponent(new ComponentName(app, OemService.class));
        IBinder binder = Robolectric.buildService(OemService.class, bind).create().get().onBind(bind);
        final List<TaskResult> results = new ArrayList<TaskResult>();

        IOemService service = IOemService.Stub.asInterface(binder);
        TaskResultCallback callback = new TaskResultCallback.Stub() {
            @Override
            public void onTaskComplete(List<TaskResult> list) {
                results.addAll(list);
            }
        };
        // A new Binder is passed as the client token on each call; startTasks returns 0 when it
        // accepts the run.
        assertEquals(0, service.startTasks(Provisioning.config("\"Touch tone\":\"On\",\"Brightness level\":\"dim\""), callback, new Binder()));
        // A second run is refused while the first is in progress
        assertEquals(-1, service.startTasks(Provisioning.config("\"Touch tone\":\"Off\""), callback, new Binder()));
        // Waits up to 10 seconds for both task results: Touch tone should report 0, and the
        // unparseable brightness value dim should report 1.
        Provisioning.await(() -> results.size() >= 2, 10000);

        assertEquals(2, results.size());
        for (TaskResult result : results) {
            assertEquals(result.getTask().equals("Brightness level") ? 1 : 0, result.getResult());
        }
        // Once the first has reported, the next run is taken
        assertEquals(0, service.startTasks(Provisioning.config("\"Touch tone\":\"Off\""), callback, new Binder()));
        // The third run adds one result for its single task, so the list grows to three.
        Provisioning.await(() -> results.size() >= 3, 10000);
        assertEquals(3, results.size());
    }
}
