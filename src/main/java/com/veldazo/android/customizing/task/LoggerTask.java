/*
 * Starts or stops logcat collection as the task's JSON object directs, using a new LogManager on
 * each run. A log_start of "none" does nothing and succeeds. A false log_start dismisses the
 * logging notification, stops logcat and moves the files into a new timestamped folder under the
 * log directory. A true log_start needs at least one buffer flag, starts logcat on the chosen
 * buffers and then posts the notification. Missing buffer flags read as false, but a missing
 * log_start key throws and makes the task return false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.LogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoggerTask extends Task {

    private static final String TAG = LoggerTask.class.getSimpleName();

    public static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * Needed only to post and dismiss the logging notification.
     */
    private Context context;

    public LoggerTask(JSONObject jsonObject, Context context) {
        super(jsonObject);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            String log_start = jsonObject.getString(LOG_START);
            if (log_start.equalsIgnoreCase("none")) {
                return true;
            }

            boolean start = getBooleanValue(log_start);
            // Each flag defaults to the string "false" when its key is absent, so only keys that
            // are present can turn a buffer on.
            boolean main = getBooleanValue(jsonObject.has(LOG_MAIN) ? jsonObject.getString(LOG_MAIN) : "false");
            boolean kernel = getBooleanValue(jsonObject.has(LOG_KERNEL) ? jsonObject.getString(LOG_KERNEL) : "false");
            boolean radio = getBooleanValue(jsonObject.has(LOG_RADIO) ? jsonObject.getString(LOG_RADIO) : "false");
            boolean event = getBooleanValue(jsonObject.has(LOG_EVENT) ? jsonObject.getString(LOG_EVENT) : "false");

            LogManager logManager = new LogManager();

            // Log collecting stop
            if (!start) {
                String logPath = logManager.getLogDirectory();
                // The folder name is the current local time in yyyyMMddHHmmss form, with a leading
                // slash so it appends onto the log directory path. Two stops within the same
                // second produce the same name.
                String logName = "/" + new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date());
                String logDirPath = logPath + logName;

                LogMsg.d(TAG, "logDirPath : " + logDirPath);

                // Runs in this order: the notification is dismissed, logcat is stopped, and only
                // then are the files moved into the timestamped folder.
                logManager.dismissLoggingNotification(context);
                logManager.stopLogcat();
                logManager.moveLogFiles(logDirPath);

                return true;
            }

            // At least one log must be enabled
            if (!(main || kernel || radio || event)) {
                LogMsg.e(TAG, "At least one log must be enabled");
                return false;
            }

            // Names are added in a fixed order (main, kernel, radio, event), whatever the JSON
            // order. For example, log_radio and log_main both true give [main, radio].
            List<String> logNames = new ArrayList<>();
            if (main) {
                logNames.add("main");
            }
            if (kernel) {
                logNames.add("kernel");
            }
            if (radio) {
                logNames.add("radio");
            }
            if (event) {
                logNames.add("event");
            }

            logManager.startLogcat(logNames);
            // The notification is posted only after startLogcat returns; if starting throws, no
            // notification appears and false is returned.
            logManager.notifyLoggingNotification(context);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static final String LOG_START = "log_start";
    private static final String LOG_MAIN = "log_main";
    private static final String LOG_KERNEL = "log_kernel";
    private static final String LOG_RADIO = "log_radio";
    private static final String LOG_EVENT = "log_event";

    private static final Map<String, String> LOG_JSON_COMMAND_MAP = new HashMap<>();

    static {
        LOG_JSON_COMMAND_MAP.put(LOG_MAIN, "main");
        LOG_JSON_COMMAND_MAP.put(LOG_EVENT, "event");
        LOG_JSON_COMMAND_MAP.put(LOG_KERNEL, "kernel");
        LOG_JSON_COMMAND_MAP.put(LOG_RADIO, "radio");
    }
}
