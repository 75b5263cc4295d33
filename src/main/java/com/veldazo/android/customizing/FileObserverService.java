/*
 * Started service that polls for a trigger file and runs configuration tasks when it appears. The
 * first start command launches a thread that sleeps 30 seconds, then checks for the trigger and at least
 * one of the two JSON files in FilePathData.BBPRO_DIRECTORY, gives a TaskManager the application
 * context and the handler, and deletes the trigger. The handler only logs two message codes.
 */
package com.veldazo.android.customizing;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.data.FilePathData;
import com.veldazo.android.customizing.task.TaskManager;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;

/**
 *
 * This class is made to do tasks after service created.
 * Normally, the tasks will be executed by files which in internal storage in Bluebird PRO GL40x.
 *
 */
public class FileObserverService extends Service {

    /**
     * 30 * 1000 = 30000 milliseconds between checks; the first check also waits this long.
     */
    private static final long INTERVAL = 30*1000;

    public static final String TRIGGER_FILE_NAME = "StartConfiguration";
    public static final String CONFIG_FILE_NAME = "BBConfig.json";

    private static final String TAG = FileObserverService.class.getSimpleName();
    public static final String TRIGGER_FILE_PATH =
            FilePathData.BBPRO_DIRECTORY+File.separator+TRIGGER_FILE_NAME;

    /**
     * Created while the service is built on the main thread, so messages posted to it run on that
     * looper; codes other than 3 and 4 are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MainActivity.HANDLER_CODE_FINISH_TASK_NETWORK:

                    Utils.log(Utils.LV_I, true, TAG, "case HANDLER_CODE_FINISH_TASK_NETWORK");
                    break;

                case MainActivity.HANDLER_CODE_FINISH_TASK_LOCAL:

                    Utils.log(Utils.LV_I, true, TAG, "case HANDLER_CODE_FINISH_TASK_LOCAL");
                    break;
            }
        }
    };

    private ObservingThread observingThread;

    public FileObserverService() {}

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogMsg.d(TAG, "FileObserverService is created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (observingThread == null) {
            observingThread = new ObservingThread();
            observingThread.start();
        }

        // START_STICKY asks the system to restart the service after it is killed; only the first
        // onStartCommand call starts the polling thread.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogMsg.d(TAG, "FileObserverService is destroyed");
    }

    private class ObservingThread extends Thread {

        @Override
        public void run() {

            while (true) {

                try { Thread.sleep(INTERVAL);
                } catch (InterruptedException e) { e.printStackTrace(); }

                File file = new File(TRIGGER_FILE_PATH);

                if (!file.exists()) continue;

                // Let's execute Bluebird PRO GL40x things
                File cfgFile = new File(FilePathData.BBPRO_DIRECTORY +"/"+ CONFIG_FILE_NAME);
                File kskFile = new File(FilePathData.BBPRO_DIRECTORY +"/"+ "BBKiosk.json");

                // Proceeds when the trigger exists with either JSON file: trigger plus only
                // BBKiosk.json runs the tasks, trigger alone is logged and checked again next
                // poll.
                if (!file.exists() || (!cfgFile.exists() && !kskFile.exists())) {

                    LogMsg.e(TAG, "Trigger file and json file should be exists both.");
                    continue;
                }

                TaskManager taskManager = new TaskManager(getApplicationContext(), handler);
                taskManager.startTasks();

                // Delete trigger file after starting the tasks
                file.delete();
            }
        }
    }
}
