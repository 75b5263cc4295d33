/*
 * Turns a JSON customization profile into two task queues and runs them: a local queue of device
 * settings and a network queue of downloads, Wi-Fi, kiosk, MDM and OTA steps. A profile can come
 * from a config file in the BBPro directory, from a JSON string, or from a JSON object built out
 * of the files in a MES directory. JsonParser maps each top-level key to at most one local task
 * and at most one network task. For some keys it also queues a helper first, such as a connection
 * wait or a Wi-Fi toggle. startTasks(String) runs a leading InitializeTask on the calling thread,
 * then runs both queues on two concurrent threads. Each thread posts its own finish message, with
 * an aggregate code and a list of per-key results, to the shared Handler. Encrypted profiles are
 * decrypted and then parsed again.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.R;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.data.FilePathData;
import com.veldazo.android.customizing.oem.TaskResult;
import com.veldazo.android.customizing.util.CipherUtil;
import com.veldazo.android.customizing.util.MUtils;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context and Handler that are handed to every task it builds. Each startTasks call
 * creates fresh queues and threads, but the abort state reset through Task.resetAbort is shared by
 * all runs.
 */
public class TaskManager {
    private static final String TAG = "TaskManager";
    /**
     * Passed as the enable flag to the Utils.log calls inside the parser.
     */
    private static final boolean DEBUG = true;

    /**
     * Aggregate codes sent in arg1 of the finish messages. Per-key TaskResult entries instead use
     * TASK_SUCCESS (0) and TASK_SUCCESS+1 (1), so a failed key shows 1 while the aggregate shows
     * -1.
     */
    public static final int TASK_FAIL = -1;
    public static final int TASK_SUCCESS = 0;

    /**
     * Handed to tasks for system services and, on the caller's thread, used to read the starting
     * Wi-Fi state.
     */
    private Context context;
    /**
     * Receives toast, finish and result messages from the caller and from both worker threads.
     * Messages are sent from other threads and delivered on the handler's own thread.
     */
    private Handler handler;

    public TaskManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Picks the profile to run. BBConfig.json wins when both files exist, BBKiosk.json is the
     * fallback, and null means neither exists, which startTasks(File) logs and ignores.
     */
    public File getDefaultJsonFile() {
        File BBPROConfigFile = new File(FilePathData.BBPRO_DIRECTORY + "/BBConfig.json");
        File kioskFile = new File(FilePathData.BBPRO_DIRECTORY + "/BBKiosk.json");
        File jsonFile = null;
        if (BBPROConfigFile.exists()) {
            jsonFile = BBPROConfigFile;
        } else if (kioskFile.exists()) {
            jsonFile = kioskFile;
        }
        return jsonFile;
    }

    public void startTasks() {
        startTasks(getDefaultJsonFile());
    }

    /**
     * Consumes the profile file. Its text is read, the file is copied under the same name into the
     * data directory, and the original is deleted, so a second call with the same path finds
     * nothing and returns after logging.
     */
    public void startTasks(File file) {
        // A null file arrives here when getDefaultJsonFile found no config; the log then shows
        // path=null.
        if (file == null || !file.exists()) {
            LogMsg.e(TAG, "Json file does not exists. path=" + file);
            return;
        }

        // 1. File read
        String jsonString = MUtils.INSTANCE.readFileToText(file.getAbsolutePath());
        String fileName = file.getName();
        // The copy comes before the delete so the profile still exists in the data directory after
        // the source is removed; parsing uses the text already read, not either file.
        Utils.fileCopy(file.getAbsolutePath(), FilePathData.DATA_DIRECTORY + File.separator + fileName);
        Utils.fileDelete(file.getAbsolutePath());

        // 2. Start tasks
        startTasks(jsonString);
    }

    /**
     * Parses the profile and, unless parsing fails, starts two worker threads and returns without
     * waiting for them. Completion is reported only through the HANDLER_CODE_FINISH_TASK_NETWORK
     * and HANDLER_CODE_FINISH_TASK_LOCAL messages, one from each thread.
     */
    public void startTasks(String json) {
        // Clears the abort state before any task of this run is built, so an abort left over from
        // an earlier run does not skip this run's network tasks.
        Task.resetAbort();
        TaskQueue[] queues = new JsonParser().createTaskFromJson(json);

        // Null covers malformed JSON, a value of the wrong type for its key, and an encrypted
        // profile that could not be decrypted. In each case the user sees a toast, the activity
        // finishes at once, and the process finish message is delivered after FINISH_DELAY_TIME.
        if (queues == null) {
            handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Json Parsing Error!!").sendToTarget();
            handler.obtainMessage(MainActivity.HANDLER_CODE_FINISH_ACTIVITY).sendToTarget();
            handler.sendMessageDelayed(handler.obtainMessage(MainActivity.HANDLER_CODE_FINISH_PROCESS), MainActivity.FINISH_DELAY_TIME);
            return;
        }

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Read before any task runs, so the network thread can restore exactly this state when the
        // profile has no wifi_state key.
        final boolean isWifiEnabled = mWifiManager.isWifiEnabled();

        // Index 0 is the local queue and index 1 the network queue, as assembled at the end of
        // createTaskFromJson.
        final TaskQueue taskQueueLocal = queues[0];
        final TaskQueue taskQueueNetwork = queues[1];

        // Shared with the local thread. The caller may add the initialize result before that
        // thread starts; after the start, only the local thread adds to it, so the initialize
        // entry, when present, comes first.
        final List<TaskResult> localTaskResults = new ArrayList<TaskResult>();
        // Only the head of the local queue is examined. An InitializeTask there runs synchronously
        // on the calling thread before either worker thread exists, so it finishes before any
        // other task starts. Any other head task is given back with enQueue and runs on the local
        // thread.
        if (!taskQueueLocal.isEmpty()) {
            Task task = taskQueueLocal.deQueue();

            if (task.getClass() != InitializeTask.class) {
                taskQueueLocal.enQueue(task);
            } else {
                if (task.doTask()) {
                    localTaskResults.add(new TaskResult(task.getKey(), TASK_SUCCESS, "Success!"));
                } else {
                    localTaskResults.add(new TaskResult(task.getKey(), TASK_SUCCESS+1, "Fail!"));
                }
            }
        }

        // Network worker: takes tasks one at a time with deQueue. Helpers such as
        // WaitConnectionTask, DisableWifiTask and EnableWifiTask were queued by the parser before
        // the keyed tasks that follow them.
        new Thread(() -> {
            boolean isExistWifiTask = false;
            // Starts as success and can only move to TASK_FAIL; nothing in the loop sets it back.
            int taskResultCode = TASK_SUCCESS;
            final List<TaskResult> taskResults = new ArrayList<TaskResult>();

            while (taskQueueNetwork.hasNext()) {
                Task task = taskQueueNetwork.deQueue();
                Utils.log(Utils.LV_V, true, TAG, "currentTask: " + task.getClass().getSimpleName());

                // Any WifiStateTask means the profile sets Wi-Fi state itself, which turns off the
                // restore step after the loop.
                if (task instanceof WifiStateTask) {
                    isExistWifiTask = true;
                }

                boolean isSuccess = false;
                // While the abort flag is set, every network task except KioskTask is skipped
                // rather than run. isSuccess then stays false, so the skipped task is also listed
                // as Fail unless it is a helper. Example: with the flag set when FilesTask and
                // then KioskTask come up, FilesTask gets a Fail entry, KioskTask still runs, and
                // the aggregate code is TASK_FAIL.
                if (task.isAborted() && !isAbortNotCheckTask(task)) {
                    Utils.log(Utils.LV_W, true, TAG, "Task Abort!!!! - " + task.getClass().getSimpleName());
                    // Set even when the skipped task is a helper that gets no result entry.
                    taskResultCode = TASK_FAIL;
                } else {
                    isSuccess = task.doTask();
                }

                // Helpers carry no profile key, so they add no entry, and their failure leaves the
                // aggregate code unchanged.
                if (!isNoResultTask(task)) {
                    if (!isSuccess) {
                        taskResults.add(new TaskResult(task.getKey(), TASK_SUCCESS+1, "Fail!"));
                        taskResultCode = TASK_FAIL;
                    } else {
                        taskResults.add(new TaskResult(task.getKey(), TASK_SUCCESS, "Success!"));
                    }
                }
            }

            // Restores the Wi-Fi state captured before the run, because the parser may have queued
            // a Wi-Fi toggle for Wlan or network keys. This step runs after every queued network
            // task, and its outcome is neither recorded nor reflected in the code.
            if (!isExistWifiTask) {
                if (isWifiEnabled) {
                    Utils.log(Utils.LV_I, true, TAG, "new EnableWifiTask is called!");
                    Task wifiTask = new EnableWifiTask(context);
                    wifiTask.doTask();
                } else {
                    Utils.log(Utils.LV_I, true, TAG, "new DisableWifiTask is called!");
                    Task wifiTask = new DisableWifiTask(context);
                    wifiTask.doTask();
                }
            }
            Utils.log(Utils.LV_I, true, TAG, "MainActivity.HANDLER_CODE_FINISH_TASK_NETWORK msg sent");
            // arg1 carries TASK_SUCCESS or TASK_FAIL and obj the per-key results; arg2 is unused
            // at 0.
            handler.obtainMessage(MainActivity.HANDLER_CODE_FINISH_TASK_NETWORK, taskResultCode, 0, taskResults).sendToTarget();
        }).start();

        // Local worker: runs concurrently with the network worker and never checks the abort flag,
        // so every remaining local task runs. Its finish message can arrive before or after the
        // network one.
        new Thread(() -> {
            int taskResultCode = TASK_SUCCESS;
            while (taskQueueLocal.hasNext()) {
                Task currentTask = taskQueueLocal.deQueue();
                boolean isSuccess = currentTask.doTask();
                // Same reporting rule as the network loop: helpers add no entry and cannot set
                // TASK_FAIL.
                if (!isNoResultTask(currentTask)) {
                    if (!isSuccess) {
                        taskResultCode = TASK_FAIL;
                        localTaskResults.add(new TaskResult(currentTask.getKey(), TASK_SUCCESS+1, "Fail!"));
                    } else {
                        localTaskResults.add(new TaskResult(currentTask.getKey(), TASK_SUCCESS, "Success!"));
                    }
                }
            }

            Utils.log(Utils.LV_I, true, TAG, "MainActivity.HANDLER_CODE_FINISH_TASK_LOCAL msg sent");
            // Sends the same list that may already hold the synchronous initialize result.
            handler.obtainMessage(MainActivity.HANDLER_CODE_FINISH_TASK_LOCAL, taskResultCode, 0, localTaskResults).sendToTarget();
        }).start();
    }

    /**
     * True for the helper types the parser adds by itself. These are never given a key with
     * setKey, so there is nothing to report them under.
     */
    private boolean isNoResultTask(Task task){
        boolean isNotNeeded = false;
        if (task instanceof WaitConnectionTask) {
            isNotNeeded = true;
        }else if (task instanceof DisableWifiTask) {
            isNotNeeded = true;
        }else if (task instanceof EnableWifiTask) {
            isNotNeeded = true;
        }
        return isNotNeeded;
    }

    /**
     * KioskTask is the only type that still runs in the network loop after an abort.
     */
    private boolean isAbortNotCheckTask(Task task){
        boolean isNotNeeded = false;
        if (task instanceof KioskTask) {
            isNotNeeded = true;
        }
        return isNotNeeded;
    }

    /**
     * Builds a profile from the first .png and first .zip found in a MES directory and runs it
     * through startTasks(String), so it takes the same parse, thread and result path as a profile
     * read from a file.
     */
    public void startMesTask(String path) {
        if (path == null) {
            LogMsg.e(TAG, "MES path is null");
            return;
        }

        File mesDirectory = new File(path);
        // A missing path, or one naming a plain file, ends the call with a warning and runs no
        // tasks.
        if (!mesDirectory.exists() || !mesDirectory.isDirectory()) {
            LogMsg.w(TAG, "MES no mes directory(" + path + ")");
            return;
        }

        File files[] = mesDirectory.listFiles();
        String bootImgPath = "";
        String wallpaperPath = "";

        // Extension checks ignore case through toLowerCase, and the first file of each kind wins.
        // listFiles gives no guaranteed order, so when several match, which one is picked is not
        // fixed. Example: a.PNG, b.png and boot.zip give one of the two images as the wallpaper
        // and boot.zip as the boot animation.
        for (File file : files) {
            if (file.getAbsolutePath().toLowerCase().endsWith(".png") && (wallpaperPath.isEmpty())) {
                wallpaperPath = file.getAbsolutePath();
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".zip") && (bootImgPath.isEmpty())) {
                bootImgPath = file.getAbsolutePath();
            }
        }

        // With neither kind present, no profile is built and nothing runs.
        if (bootImgPath.isEmpty() && wallpaperPath.isEmpty()) {
            LogMsg.w(TAG, "MES no customized display files");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The START and END marker keys match no parser case, so they create no tasks. Only
            // custom_boot_ani and wp_local_apply produce work; both land in the network queue with
            // no connection wait ahead of them.
            json.put("START BBPro Json", "OK");
            if (!bootImgPath.isEmpty()) {
                JSONObject bootImg = new JSONObject();
                // Src is the local zip path handed to CustomBootAnimationTask.
                bootImg.put("Src", bootImgPath);
                json.put("custom_boot_ani", bootImg);
            }

            if (!wallpaperPath.isEmpty()) {
                JSONObject wallpaper = new JSONObject();
                wallpaper.put("wp_flag", "default");
                // Becomes the JSONObject passed to WallpaperSettingTask.
                wallpaper.put("wp_local_file", wallpaperPath);
                json.put("wp_local_apply", wallpaper);
            }
            json.put("END BBPro Json", "OK");
        } catch (JSONException e) {
            LogMsg.e(TAG, "MES json file create failed : " + e.getMessage());
            e.printStackTrace();
            return;
        }

        LogMsg.i(TAG, "MES json data = " + json.toString());
        // Passes the text form of the profile, so the parser handles it exactly as it handles a
        // profile read from disk.
        startTasks(json.toString());
    }

    /**
     * Inner class so the tasks it builds receive the outer context and handler. It keeps no state
     * between calls; each call builds new queues.
     */
    private class JsonParser {

        /**
         * Reads a whole file into one string, using available() as the buffer size and the
         * platform default charset. On any exception the string stays empty, and
         * createTaskFromJson then fails to parse it and returns null.
         */
        private TaskQueue[] createTaskFromJsonFile(String path) {
            String strJson = "";
            try {
                FileInputStream fis = new FileInputStream(path);
                byte[] data = new byte[fis.available()];
                if (fis.read(data) != -1) {
                    strJson = new String(data);
                    Utils.log(Utils.LV_W, DEBUG, TAG, "strJson => " + strJson);
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return createTaskFromJson(strJson);
        }

        /**
         * Returns the local and network queues, or null on any failure. A profile starting with
         * #Encrypt carries an RSA-wrapped AES key plus AES-encrypted data; it is unwrapped and the
         * plaintext parsed again.
         */
        private TaskQueue[] createTaskFromJson(String strJson) {
            // Encrypted JSON
            if (strJson.startsWith("#Encrypt")) {
                LogMsg.d(TAG, strJson);
                // The layout is #Encrypt...=<key>#<data>: the key runs from just after the first
                // '=' to the next '#', and the data is everything after that '#'. Example:
                // "#Encrypt=ABC#XYZ" has '=' at index 8 and '#' at index 12, giving key ABC and
                // data XYZ.
                int startIndex = strJson.indexOf("=");
                if (startIndex == -1) {
                    return null;
                }
                // The search starts at the '=', so the leading '#' of the marker is never taken as
                // the end of the key.
                int endIndex = strJson.indexOf("#", startIndex);
                if (endIndex == -1) {
                    return null;
                }
                // RSA encrypted AES Key
                String key = strJson.substring(startIndex + 1, endIndex);
                // AES encrypted Data
                String data = strJson.substring(endIndex + 1);
                String decryptedJson = null;
                try {
                    // The private key from the raw resource decrypts the key text, and the result
                    // is the AES key for the data. Any exception leaves decryptedJson null, and
                    // the method falls through to its final null.
                    decryptedJson = CipherUtil.decryptAES(CipherUtil.decryptRSA(
                            CipherUtil.readPrivateKeyFromResource(context, R.raw.private_key), key), data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (decryptedJson != null) {
                    // Parses the plaintext like any other profile, decrypting again if it also
                    // starts with #Encrypt.
                    return createTaskFromJson(decryptedJson);
                }
            } else { // Unencrypted JSON
                TaskQueue taskQueueLocal = new TaskQueue();
                TaskQueue taskQueueNetwork = new TaskQueue();

                // Each helper is added at most once per profile, however many keys ask for it.
                boolean disableWifiTaskExist = false;
                boolean enableWifiTaskExist = false;
                boolean waitConnectionTaskExist = false;

                Utils.log(Utils.LV_I, DEBUG, TAG, "readJsonFile");
                try {
                    // Each top-level key goes through three switches in turn: helpers, then the
                    // local task, then the network task. A key can hit more than one. For example,
                    // WP_main_URL adds a WaitConnectionTask (first time only) and then a
                    // WallpaperDownloadTask. A key that matches none of the cases is ignored.
                    JSONObject oJSON = new JSONObject(strJson);
                    // Battery notification and battery temperature keys each share one task across
                    // the loop; these two variables hold it between iterations.
                    BatteryNotificationsTask batteryNotificationsTask = null;
                    BatteryTemperatureTask batteryTemperatureTask = null;
                    for (Iterator<String> iterator = oJSON.keys(); iterator.hasNext();) {
                        String key = iterator.next();
                        Utils.log(Utils.LV_D, true, TAG, "KEY : " + key);

                        switch (key) {
                            // MDM_Staging whose Offline value is On or True, in any case, skips
                            // the connection wait. Otherwise control falls through and it shares
                            // the single wait with the download, OTA and app keys.
                            case "MDM_Staging":
                                JSONObject mdmJSON = oJSON.getJSONObject(key);
                                if (mdmJSON.has("Offline")) {
                                    String strOnOfflineMDM = mdmJSON.getString("Offline");
                                    if (strOnOfflineMDM.equalsIgnoreCase("On")
                                            || strOnOfflineMDM.equalsIgnoreCase("True")) {
                                        // offline staging does not wait for a connection
                                        break;
                                    }
                                }
                                // falls through
                            case "ota_start":
                            case "wallpaper_url_apply":
                            case "WP_main_URL":
                            case "File":
                            case "APK":
                                // Queued before the key's own network task, which the third switch
                                // adds, so the wait comes ahead of the work of that key and of
                                // every later key.
                                if (!waitConnectionTaskExist) {
                                    Task wlanTask = new WaitConnectionTask(context, handler);
                                    taskQueueNetwork.enQueue(wlanTask);
                                    waitConnectionTaskExist = true;
                                }
                                break;
                            case "Wlan country code":
                            case "Wlan frequency":
                            case "Wlan roaming channels":
                            case "Wlan roaming trigger":
                            case "hostName":
                                // These Wlan keys get a DisableWifiTask ahead of them only below
                                // API 28. From API 28 on, their network tasks are queued with no
                                // toggle.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !disableWifiTaskExist) {
                                    Utils.log(Utils.LV_I, true, TAG, "new DisableWifiTask is added!");
                                    Task wifiTask = new DisableWifiTask(context);
                                    taskQueueNetwork.enQueue(wifiTask);
                                    disableWifiTaskExist = true;
                                }
                                break;
                            // force_wifi_visible adds the DisableWifiTask at every API level.
                            case "force_wifi_visible":
                                if (!disableWifiTaskExist) {
                                    Utils.log(Utils.LV_I, true, TAG, "new DisableWifiTask is added!");
                                    Task wifiTask = new DisableWifiTask(context);
                                    taskQueueNetwork.enQueue(wifiTask);
                                    disableWifiTaskExist = true;
                                }
                                break;
                            case "R_SSID":
                            case "Add network":
                                // Adding or removing networks is preceded by a single
                                // EnableWifiTask, shared by both keys.
                                if (!enableWifiTaskExist) {
                                    Utils.log(Utils.LV_I, true, TAG, "new EnableWifiTask is added!");
                                    Task wifiTask = new EnableWifiTask(context);
                                    taskQueueNetwork.enQueue(wifiTask);
                                    enableWifiTaskExist = true;
                                }
                                break;
                        }

                        Task localTask = null;
                        switch (key) {
                            case "Brightness level":
                                String strOnOff = oJSON.getString(key);
                                localTask = new BrightnessTask(strOnOff);
                                break;
                            case "Available notification":
                                strOnOff = oJSON.getString(key);
                                localTask = new SetAvailableNotificationTask(context, strOnOff);
                                break;
                            case "Auto rotation":
                                strOnOff = oJSON.getString(key);
                                localTask = new AutoRotationTask(strOnOff);
                                break;
                            case "IME":
                                strOnOff = oJSON.getString(key);
                                localTask = new IMETask(strOnOff);
                                break;
                            case "Language":
                                strOnOff = oJSON.getString(key);
                                localTask = new LanguageTask(strOnOff);
                                break;
                            case "Date":
                                // Date, Time, Volume, Kiosk and Wlan roaming channels accept
                                // either an object or an array. For an array only element 0 is
                                // used, and the other elements are ignored.
                                if (oJSON.get(key) instanceof JSONArray) {
                                    JSONObject objectTemp = oJSON.getJSONArray(key).getJSONObject(0);
                                    localTask = new DateTask(context, objectTemp);
                                } else {
                                    JSONObject objectTemp = oJSON.getJSONObject(key);
                                    localTask = new DateTask(context, objectTemp);
                                }
                                break;
                            case "Time":
                                if (oJSON.get(key) instanceof JSONArray) {
                                    JSONObject objectTemp = oJSON.getJSONArray(key).getJSONObject(0);
                                    localTask = new TimeTask(context, objectTemp);
                                } else {
                                    JSONObject objectTemp = oJSON.getJSONObject(key);
                                    localTask = new TimeTask(context, objectTemp);
                                }
                                break;
                            case "Disable lock screen":
                                strOnOff = oJSON.getString(key);
                                localTask = new LockScreenTask(strOnOff);
                                break;
                            case "Unknown source":
                                strOnOff = oJSON.getString(key);
                                localTask = new UnknownTask(strOnOff);
                                break;
                            case "Verify apps":
                                strOnOff = oJSON.getString(key);
                                localTask = new VerifyAppTask(strOnOff);
                                break;
                            case "Block add User/Guest":
                                strOnOff = oJSON.getString(key);
                                localTask = new BlockUserItemTask(strOnOff);
                                break;
                            case "NTP server":
                                strOnOff = oJSON.getString(key);
                                localTask = new NTPTask(strOnOff);
                                break;
                            case "Timezone":
                                strOnOff = oJSON.getString(key);
                                localTask = new TimeZoneTask(strOnOff, context);
                                break;
                            case "Touch type":
                                strOnOff = oJSON.getString(key);
                                localTask = new TouchTypeTask(strOnOff);
                                break;
                            case "Preferred install location":
                                strOnOff = oJSON.getString(key);
                                localTask = new InstallLocation(strOnOff);
                                break;
                            case "Block home key":
                                strOnOff = oJSON.getString(key);
                                localTask = new BlockHomeTask(strOnOff);
                                break;
                            case "Ethernet":
                                strOnOff = oJSON.getString(key);
                                localTask = new EthernetTask(strOnOff);
                                break;
                            case "Screen time out":
                                strOnOff = oJSON.getString(key);
                                localTask = new ScreenTimeoutTask(strOnOff);
                                break;
                            case "Screen time out sec":
                                strOnOff = oJSON.getString(key);
                                localTask = new ScreenTimeoutSecTask(strOnOff);
                                break;
                            case "Volume":
                                if (oJSON.get(key) instanceof JSONArray) {
                                    JSONObject objectTemp = oJSON.getJSONArray(key).getJSONObject(0);
                                    localTask = new VolumeSetTask(context, objectTemp);
                                } else {
                                    JSONObject objectTemp = oJSON.getJSONObject(key);
                                    localTask = new VolumeSetTask(context, objectTemp);
                                }
                                break;
                            case "Select key format":
                                strOnOff = oJSON.getString(key);
                                localTask = new KeyFormatTask(strOnOff);
                                break;
                            case "Block launcher all apps":
                                strOnOff = oJSON.getString(key);
                                localTask = new BlockLauncherTask(strOnOff);
                                break;
                            case "Workspace ommc":
                                strOnOff = oJSON.getString(key);
                                localTask = new WorkSpaceTask(strOnOff);
                                break;
                            case "Workspace seowon":
                                strOnOff = oJSON.getString(key);
                                localTask = new WorkSpaceSeowonTask(strOnOff);
                                break;
                            case "Screen saver":
                                strOnOff = oJSON.getString(key);
                                localTask = new ScreenSaverTask(strOnOff);
                                break;
                            case "Dial pad tone":
                                strOnOff = oJSON.getString(key);
                                localTask = new DialpadTask(strOnOff);
                                break;
                            case "Touch tone":
                                strOnOff = oJSON.getString(key);
                                localTask = new TouchToneTask(strOnOff);
                                break;
                            case "Vib on touch":
                                strOnOff = oJSON.getString(key);
                                localTask = new VibOnTask(strOnOff);
                                break;
                            case "Screen lock":
                                strOnOff = oJSON.getString(key);
                                localTask = new ScreenLockTask(strOnOff);
                                break;
                            case "Spell checker":
                                strOnOff = oJSON.getString(key);
                                localTask = new SpellCheckTask(strOnOff);
                                break;
                            case "NFC":
                                strOnOff = oJSON.getString(key);
                                localTask = new NFCTask(strOnOff);
                                break;
                            case "Location mode":
                                strOnOff = oJSON.getString(key);
                                localTask = new LocationTask(strOnOff);
                                break;
                            case "Captive portal":
                                strOnOff = oJSON.getString(key);
                                localTask = new CaptiveTask(strOnOff);
                                break;
                            case "Set 24 hour":
                                strOnOff = oJSON.getString(key);
                                localTask = new Hour24Task(strOnOff);
                                break;
                            case "DataWedge Mode":
                                strOnOff = oJSON.getString(key);
                                localTask = new DataWedgeTask(context, strOnOff);
                                break;
                            case "Enabled app list":
                                // The app list keys require a JSON array; any other type throws,
                                // and the whole profile fails to parse.
                                JSONArray jsonarray = oJSON.getJSONArray(key);
                                localTask = new EnableAppTask(context, jsonarray);
                                break;
                            case "Disabled app list":
                                jsonarray = oJSON.getJSONArray(key);
                                localTask = new DisableAppTask(context, jsonarray);
                                break;
                            case "InitAppStatus":
                                localTask = new InitAppStatusTask(context, oJSON.getString(key));
                                break;
                            case "Show_Battery_Percent":
                                localTask = new BatteryShowTask(context, oJSON.getString(key));
                                break;
                            case "Staging":
                                // Staging likewise requires an array, which is passed whole to
                                // StagingTask.
                                JSONArray staging = oJSON.getJSONArray(key);
                                localTask = new StagingTask(context, staging);
                                break;
                            case "BPK":
                                localTask = new BlockPowerKeyTask(oJSON.getString(key));
                                break;
                            case "Add APN":
                                localTask = new AddAPNTask(oJSON.getJSONArray(key), context);
                                break;
                            case "BSM": // Block safe mode
                                localTask = new BlockSafeModeTask(oJSON.getString(key));
                                break;
                            case "disable_recovery_mode":
                                localTask = new OEMCRecoveryModeDisableTask(oJSON.getString(key), context);
                                break;
                            case "disable_fastboot_mode":
                                localTask = new OEMCFastbootModeDisableTask(oJSON.getString(key), context);
                                break;
                            // Both spellings make an InitializeTask. It gets the synchronous run
                            // in startTasks only if it ends up at the head of the local queue;
                            // otherwise it runs on the local thread in turn.
                            case "Initialize":
                            case "oemc_initialize":
                                localTask = new InitializeTask(oJSON.getString(key), context);
                                break;
                            case "BT":
                                localTask = new BluetoothTask(oJSON.getString(key));
                                break;
                            case "LSNT":
                                localTask = new LockScreenNotificationTask(oJSON.getString(key));
                                break;
                            case "hideNavibar":
                                localTask = new HideNavigationTask(oJSON.getString(key));
                                break;
                            case "default_notification":
                                localTask = new OEMCDefaultNotificationTask(oJSON.getString(key), context);
                                break;
                            case "disallow_bluetooth":
                                localTask = new OEMCBluetoothDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disallow_usb_file_transfer":
                                localTask = new OEMCUSBFileTransferDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disallow_config_wifi":
                                localTask = new OEMCWifiConfigDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disallow_mount_physical_media":
                                localTask = new OEMCMountPhysicalMediaDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disallow_mount_usb_otg":
                                localTask = new OEMCMountUsbOTGDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disallow_settings":
                                localTask = new OEMCSettingsDisallowTask(oJSON.getString(key), context);
                                break;
                            case "disable_mic_feature":
                                localTask = new OEMCMicDisableTask(oJSON.getJSONObject(key), context);
                                break;
                            case "disable_camera_feature":
                                localTask = new OEMCCameraDisableTask(oJSON.getJSONObject(key), context);
                                break;
                            case "uninstall_application":
                                localTask = new OEMCUninstallAppTask(oJSON.getString(key), context);
                                break;
                            case "remove_apn":
                                localTask = new OEMCRemoveAPNTask(oJSON.getString(key), context);
                                break;
                            case "FP offline login":
                                localTask = new FingerprintOffline(context, oJSON.getString(key));
                                break;
                            case "FP server":
                                localTask = new FingerprintServerTask(context, oJSON.getString(key));
                                break;
                            case "default lock switchable":
                                localTask = new FingerprintSwitchTask(context, oJSON.getString(key));
                                break;
                            case "User Login Log":
                                localTask = new FingerprintLoginLog(context, oJSON.getString(key));
                                break;
                            case "User Login Log Max Size":
                                localTask = new FingerprintLogMaxTask(context, oJSON.getString(key));
                                break;
                            case "BSMP":
                                localTask = new BsmTask(context, oJSON.getJSONArray(key));
                                break;
                            case "AutoTimeZone":
                                localTask = new AutoTimeZoneTask(oJSON.getString(key));
                                break;
                            case "AutoTime":
                                localTask = new AutoTimeTask(oJSON.getString(key), context);
                                break;
                            case "block_back_key":
                                localTask = new BlockBackKeyTask(oJSON.getString(key));
                                break;
                            case "block_volume_key":
                                localTask = new BlockVolumeTask(oJSON.getString(key));
                                break;
                            case "block_vibration_mode_setting":
                                localTask = new BlockVibrationModeSetting(oJSON.getString(key));
                                break;
                            case "Logger":
                                localTask = new LoggerTask(oJSON.getJSONObject(key), context);
                                break;
                            case "display_resolution_size":
                                localTask = new ResolutionTask(oJSON.getString(key), context);
                                break;
                            case "keyMap":
                                localTask = new KeyMapTask(oJSON.getJSONArray(key));
                                break;
                            case "privateDNS":
                                localTask = new PrivateDnsTask(oJSON.getJSONObject(key));
                                break;
                            case "wifi_auto_wakeup":
                                localTask = new WifiAutoWakeupTask(context, oJSON.getString(key));
                                break;
                            case "dark_theme":
                                localTask = new DarkThemeTask(context, oJSON.getString(key));
                                break;
                            case "disable_ota_update":
                                localTask = new OEMCOTAUpdateDisableTask(oJSON.getString(key), context);
                                break;
                            case "input_pointer_speed":
                                localTask = new PointerSpeedTask(oJSON.getString(key), context);
                                break;
                            case "accidental_touch_protection":
                                localTask = new AccidentalTouchProtectionTask(oJSON.getString(key), context);
                                break;
                            // All five keys feed one BatteryNotificationsTask. The first creates
                            // it and queues it under its own key; later ones only set flags on it
                            // and leave localTask null, so nothing more is queued. Example:
                            // turn_on_battery_health_noti then disallow_battery_settings gives one
                            // task whose result is keyed turn_on_battery_health_noti.
                            case "turn_on_battery_health_noti":
                            case "turn_on_battery_cycle_noti":
                            case "turn_on_battery_temps_noti":
                            case "disable_battery_settings":
                            case "disallow_battery_settings":
                                if (batteryNotificationsTask == null) {
                                    batteryNotificationsTask = new BatteryNotificationsTask(context, key, oJSON.getString(key));
                                    localTask = batteryNotificationsTask;
                                } else {
                                    batteryNotificationsTask.setBatteryFlag(key, oJSON.getString(key));
                                }
                                break;
                            case "batt_health_percent_threshold":
                                localTask = new BatteryHealthThresholdTask(context, oJSON.getString(key));
                                break;
                            case "batt_cycle_threshold":
                                localTask = new BatteryCycleThresholdTask(context, oJSON.getString(key));
                                break;
                            case "batt_temperature_threshold":
                            case "batt_temperature_shutdown":
                                if (batteryTemperatureTask == null) {
                                    // Same merge for temperature: the boolean is true for the
                                    // threshold key and false for the shutdown key, so either key
                                    // can create the task and the other updates it.
                                    batteryTemperatureTask = new BatteryTemperatureTask(context, key.equals("batt_temperature_threshold"), oJSON.getString(key));
                                    localTask = batteryTemperatureTask;
                                } else {
                                    batteryTemperatureTask.setBatteryTemperature(key.equals("batt_temperature_threshold"), oJSON.getString(key));
                                }
                                break;
                            case "floating_clip":
                                localTask = new FloatingClipTask(context, oJSON.getString(key));
                                break;
                            case "data_roaming":
                                localTask = new SetDataRoamingTask(context, oJSON.getString(key));
                                break;
                            case "data_roaming_with_subid":
                                localTask = new SetDataRoamingWithSubIDTask(context, oJSON.getJSONObject(key));
                                break;
                            case "ota_control_url":
                                localTask = new OTAControlUrlTask(context, oJSON.getString(key));
                                break;
                            case "ota_product_url":
                                localTask = new OTAProductUrlTask(context, oJSON.getString(key));
                                break;
                            case "advanced_ota":
                                localTask = new AdvancedOTATask(context, handler, oJSON.getJSONObject(key));
                                break;
                            default:
                                localTask = null;
                                break;
                        }
                        // Only tasks built from a key get one, which lets result entries be
                        // matched to profile entries.
                        if (localTask != null) {
                            localTask.setKey(key);
                            taskQueueLocal.enQueue(localTask);
                        }

                        Task networkTask = null;
                        switch (key) {
                            case "custom_boot_ani":
                                networkTask = new CustomBootAnimationTask(context, handler, oJSON.getJSONObject(key));
                                break;
                            case "WP_main_URL":
                                // WP_main_URL passes a string and wallpaper_url_apply an object to
                                // the same task type; both keys also got the connection wait in
                                // the first switch.
                                networkTask = new WallpaperDownloadTask(context, handler, oJSON.getString(key));
                                break;
                            case "wp_local_apply":
                                JSONObject oneOption = oJSON.getJSONObject(key);
                                networkTask = new WallpaperSettingTask(oneOption);
                                break;
                            case "wallpaper_url_apply":
                                networkTask = new WallpaperDownloadTask(context, handler, oJSON.getJSONObject(key));
                                break;
                            case "OTA":
                            case "ota_url":
                                // Two spellings build the same OTAUrlTask; neither key is in the
                                // connection-wait group, unlike ota_start.
                                networkTask = new OTAUrlTask(context, handler, oJSON.getString(key));
                                break;
                            case "ota_start":
                                // ota_data is a sibling key read here, not a task key of its own.
                                // The flag is true when its value is On or True in any case, and
                                // false when the key is absent.
                                boolean ota_data = false;
                                if (oJSON.has("ota_data")) {
                                    String ota_data_string = oJSON.getString("ota_data");
                                    if (!TextUtils.isEmpty(ota_data_string) && ota_data_string.equalsIgnoreCase("On")
                                            || ota_data_string.equalsIgnoreCase("True")) {
                                        ota_data = true;
                                    }
                                }
                                networkTask = new OTAStartTask(context, handler, oJSON.getString(key), ota_data);
                                break;
                            case "Wlan country code":
                                networkTask = new SetCountryCodeTask(context, oJSON.getString(key));
                                break;
                            case "Wlan frequency":
                                networkTask = new WLanFrequencyTask(oJSON.getString(key), context);
                                break;
                            case "Add network":
                                JSONArray jsonarray = oJSON.getJSONArray(key);
                                networkTask = new AddSSIDTask(jsonarray, context);
                                break;
                            case "R_SSID":
                                jsonarray = oJSON.getJSONArray(key);
                                networkTask = new RemoveSSIDTask(jsonarray);
                                break;
                            case "SDL":
                                networkTask = new SetDefaultLauncherTask(oJSON.getString(key));
                                break;
                            case "RA":
                                networkTask = new RunAppTask(context, oJSON.getString(key));
                                break;
                            case "File":
                                jsonarray = oJSON.getJSONArray(key);
                                networkTask = new FilesTask(context, handler, jsonarray);
                                break;
                            case "APK":
                                jsonarray = oJSON.getJSONArray(key);
                                networkTask = new InstallAppTask(context, handler, jsonarray);
                                break;
                            case "SDI":
                                networkTask = new SetCustomIMETask(context, oJSON.getString(key));
                                break;
                            case "Block recent-app key":
                                networkTask = new BlockRecentTask(oJSON.getString(key));
                                break;
                            case "Block status bar":
                                networkTask = new BlockStatusBarTask(oJSON.getString(key));
                                break;
                            case "Kiosk":
                                // Kiosk follows the same object-or-first-array-element rule. Its
                                // task is the one type that still runs after an abort.
                                if (oJSON.get(key) instanceof JSONArray) {
                                    JSONObject objectTemp = oJSON.getJSONArray(key).getJSONObject(0);
                                    networkTask = new KioskTask(objectTemp, handler);
                                } else {
                                    JSONObject objectTemp = oJSON.getJSONObject(key);
                                    networkTask = new KioskTask(objectTemp, handler);
                                }
                                break;
                            case "Wlan roaming trigger":
                                networkTask = new SetWlanRoamingTriggerTask(oJSON.getString(key));
                                break;
                            case "Wlan roaming channels":
                                if (oJSON.get(key) instanceof JSONArray) {
                                    JSONObject objectTemp = oJSON.getJSONArray(key).getJSONObject(0);
                                    networkTask = new SetRoamingTask(objectTemp);
                                } else {
                                    JSONObject objectTemp = oJSON.getJSONObject(key);
                                    networkTask = new SetRoamingTask(objectTemp);
                                }
                                break;
                            case "hostName":
                                String strOnOff = oJSON.getString(key);
                                networkTask = new HostNameTask(strOnOff);
                                break;
                            case "wifi_state":
                                networkTask = new WifiStateTask(context, oJSON.getString(key));
                                break;
                            case "MDM_Staging":
                                // MDMStagingTask is built first, so a bad MDM_Staging object
                                // throws before anything is queued. MDMStartTask is then queued
                                // ahead of it without a key, and MDMStagingTask follows under
                                // MDM_Staging.
                                MDMStagingTask mdmTask = new MDMStagingTask(context, handler, oJSON.getJSONObject(key));
                                taskQueueNetwork.enQueue(new MDMStartTask(context, null));
                                networkTask = mdmTask;
                                break;
                            case "wifiWhiteList":
                                jsonarray = oJSON.getJSONArray(key);
                                networkTask = new WifiWhiteListTask(jsonarray);
                                break;
                            case "force_wifi_visible":
                                networkTask = new ForceWifiVisibleTask(context, oJSON.getString(key));
                                break;
                            default:
                                networkTask = null;
                                break;
                        }
                        if (networkTask != null) {
                            networkTask.setKey(key);
                            taskQueueNetwork.enQueue(networkTask);
                        }
                    }
                } catch (Exception e) {
                    Utils.log(Utils.LV_E, true, TAG, "TaskManager Exception");
                    e.printStackTrace();
                    return null;
                }

                // This order is what startTasks relies on when it reads queues[0] and queues[1].
                TaskQueue taskQueueArray[] = new TaskQueue[2];

                taskQueueArray[0] = taskQueueLocal;
                taskQueueArray[1] = taskQueueNetwork;

                return taskQueueArray;
            }

            // Reached only on the encrypted branch, when decryption threw or returned null.
            return null;
        }
    }
}
