/*
 * Drives a device-side logger through persisted system properties. startLogcat writes the
 * comma-joined log sources into the command property and switches the state property off and then
 * on. stopLogcat switches the state off, and isLogRunning and getLogCommand read the two
 * properties back. Other methods run getprop and bugreport and stream their output into files,
 * move the logger directory elsewhere through LoggerUtils, and delete the lowest-numbered rotated
 * main log. An ongoing notification with a fixed id marks logging as active and is cancelled
 * through the same id.
 */
package com.veldazo.android.customizing.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.veldazo.android.customizing.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogManager {
	private static final String TAG = LogManager.class.getSimpleName();

	private final static int LOG_BUFFER_SIZE = 512;

	/**
	 * From Android O the vendor-prefixed key is used, otherwise the plain one; the command key
	 * below follows the same test, so both keys always come from the same namespace.
	 */
	public final static String PROPERTY_LOG_STATE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? "persist.vendor.bluebird.logger.state" : "persist.bluebird.logger.state";
	public final static String PROPERTY_LOG_COMMAND = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? "persist.vendor.bluebird.logger.cmd" : "persist.bluebird.logger.cmd";

	public static final String LOG_FILE_NAME_BASE_EVENT = "log_event";
	public static final String LOG_FILE_NAME_BASE_RADIO = "log_radio";
	public static final String LOG_FILE_NAME_BASE_MAIN = "log_main";
	public static final String LOG_FILE_NAME_BASE_KERNEL = "log_kernel";
	public static final String LOG_FILE_NAME_BASE_BLUETOOTH = "log_bluetooth";
	public static final String LOG_FILE_NAME_BASE_WIFI = "log_wifi";
	public static final String LOG_FILE_NAME_BASE_MODEM = "log_wwan";

	public static final String FILE_NAME_BUG_REPORT = "bugreport";
	public static final String FILE_NAME_SYSTEM_PROPERTY = "property";
	public static final String ZIP_FILE_NAME = "DeviceLog.zip";

	public static final String WLAN_LOG_FILE_DIR = "/sdcard/wlan_logs";

	/**
	 * Values stored in the state property; isLogRunning treats anything other than the off value
	 * as running.
	 */
	public static final String LOG_STATE_ON = "1";
	public static final String LOG_STATE_OFF = "0";

	public static final String LOG_DIRECTORY = "/data/logger";
	public static final String LOG_MAIN_FILE = LOG_DIRECTORY + "/main.log";
	public static final String LOG_EVENT_FILE = LOG_DIRECTORY + "/event.log";
	public static final String LOG_RADIO_FILE = LOG_DIRECTORY + "/radio.log";
	public static final String LOG_KERNEL_FILE = LOG_DIRECTORY + "/kernel.log";
	public static final String LOG_MODEM_FILE = "/data/vendor/rild/qxdm/";

	public static final String NOTIFICATION_CHANNEL_ID = "Bos Provisioning"; // SDK26

	public final static String[] BLUEBIRD_EMAIL = {"support@vendor.example"};

	public final static String CMD_LOG_MAIN = "main";
	public final static String CMD_LOG_KERNEL = "kernel";
	public final static String CMD_LOG_RADIO = "radio";
	public final static String CMD_LOG_EVENT = "event";
	public final static String CMD_LOG_MODEM = "modem";

	public static final String BLUETOOTH_HCI_LOG = "bluetooth_hci_log";
	public static final String BLUETOOTH_BTSNOOP_ENABLE_PROPERTY = "persist.bluetooth.btsnoopenable";
	public static final String BLUETOOTH_LOG_FILE_NAME = "btsnoop_hci";
	public static final String BLUETOOTH_LOG_FILE_PATH = "/data/misc/bluetooth/logs/" + BLUETOOTH_LOG_FILE_NAME + ".log";
	public static final String BLUETOOTH_LOG_FILE_PATH_L = "/sdcard/" + BLUETOOTH_LOG_FILE_NAME + ".log";

	private static final String PROPERTY_SAVE_LOG = "sys.kmsg.dump";
	private static final String PROPERTY_DMESG = "sys.dmesg.restrict";
	private static final String PROPERTY_KMSG = "sys.kmsg.restrict";

	/**
	 * Trace levels ordered from none at 0 to verbose at 6.
	 */
	public static final int BT_TRACE_LEVEL_NONE = 0;
	public static final int BT_TRACE_LEVEL_ERROR = 1;
	public static final int BT_TRACE_LEVEL_WARNING = 2;
	public static final int BT_TRACE_LEVEL_API = 3;
	public static final int BT_TRACE_LEVEL_EVENT = 4;
	public static final int BT_TRACE_LEVEL_DEBUG = 5;
	public static final int BT_TRACE_LEVEL_VERBOSE = 6;

	public static final String DIR_LOG_DEFAULT = "/sdcard/deviceLog";

	private TelephonyManager mgr;

	private static final int BUGREPORT_BUFFER_SIZE = 4096;
	private static final long WAIT_INTERVAL = 50;
	private static final long BT_WAIT_TIMEOUT = 5000;

	public static final int NOTIFICATION_ID = 49532;

	private final static String PROPERTY_LOG_MODEM_STATE = "persist.vendor.bluebird.savemodemlog";
	private final static String PROPERTY_LOG_MODEM_STATE_VALUE_START = "1";
	private final static String PROPERTY_LOG_MODEM_STATE_VALUE_FINISH = "0";

	private boolean isModemLogSaving = false;

	public LogManager() {
		// Each construction creates the default output directory and any missing parents; a failed
		// mkdirs is not reported.
		File defDir = new File(DIR_LOG_DEFAULT);

		if (!defDir.exists()) {
			defDir.mkdirs();
		}
	}

	public void writeSystemProperty(String destFile) {
		Process process;
		try {
			// Copies the standard output of getprop into destFile line by line, overwriting the
			// file; any failure is printed and the method returns normally.
			process = Runtime.getRuntime().exec("getprop");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				 BufferedWriter writer = new BufferedWriter(new FileWriter(destFile))) {
				String line;
				while ((line = in.readLine()) != null) {
					writer.write(line);
					writer.newLine();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startLogcat(List<String> list) {
		// Null or empty input returns before either property is touched, so a running session
		// keeps its old sources.
		if (list == null || list.isEmpty())
			return;

		String curCommand = SystemProperties.get(PROPERTY_LOG_STATE, LogManager.LOG_STATE_OFF);
		// Switching the state off first means the state goes from off to on only after the new
		// command has been written.
		if (curCommand.equals(LOG_STATE_ON)) {
			SystemProperties.set(PROPERTY_LOG_STATE, LOG_STATE_OFF);
		}

		StringBuffer sb = new StringBuffer();
		int len = list.size();
		isModemLogSaving = false;
		// Joins the sources with commas and no trailing comma, e.g. [main, kernel, radio] becomes
		// main,kernel,radio; the modem flag is reset for the new session.
		for (int i = 0; i < len; ++i) {
			sb.append(list.get(i));
			if (i != len - 1)
				sb.append(",");
		}

		SystemProperties.set(PROPERTY_LOG_COMMAND, sb.toString());

		if (!SystemProperties.get(PROPERTY_LOG_STATE, LOG_STATE_OFF).equals(LOG_STATE_ON)) {
			SystemProperties.set(PROPERTY_LOG_STATE, LogManager.LOG_STATE_ON);
		}
	}

	public boolean isLogRunning() {
		// Any value other than the off value counts as running, including one that is neither on
		// nor off; an unset property reads as off through the default.
		return !SystemProperties.get(PROPERTY_LOG_STATE, LOG_STATE_OFF).equals(LOG_STATE_OFF);
	}

	public void stopLogcat() {
		SystemProperties.set(PROPERTY_LOG_STATE, LOG_STATE_OFF);
	}

	public List<String> getLogCommand() {
		List<String> result = new ArrayList<>();
		String cmds = SystemProperties.get(PROPERTY_LOG_COMMAND);

		// Matching is by substring, so each known source appears at most once and always in this
		// fixed order, whatever order was stored; e.g. kernel,main yields [main, kernel].
		if (cmds.contains(CMD_LOG_MAIN)) {
			result.add(CMD_LOG_MAIN);
		}
		if (cmds.contains(CMD_LOG_KERNEL)) {
			result.add(CMD_LOG_KERNEL);
		}
		if (cmds.contains(CMD_LOG_RADIO)) {
			result.add(CMD_LOG_RADIO);
		}
		if (cmds.contains(CMD_LOG_EVENT)) {
			result.add(CMD_LOG_EVENT);
		}
		if (cmds.contains(CMD_LOG_MODEM)) {
			result.add(CMD_LOG_MODEM);
		}

		return result;
	}


	public void moveLogFiles(String destDir) {
		try {
			// Moves everything under the logger directory into destDir, merging into it if it
			// already exists; failures are printed, not thrown.
			LoggerUtils.move(new File(LogManager.LOG_DIRECTORY), new File(destDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long deleteOldLog() {
		File dir = new File(LOG_DIRECTORY);
		File[] fLog = dir.listFiles();
		if (fLog == null) {
			return 0;
		}

		File targetFile = null;
		int targetLogIdx = Integer.MAX_VALUE;
		long targetLogFileSize = 0;

		// Among files whose names start with main, picks the one whose text after the last dot
		// parses as the smallest integer; e.g. main.log.1 and main.log.3 pick main.log.1, while
		// main.log is skipped because log does not parse.
		for (File f : fLog) {
			String fName = f.getName();

			if (fName.startsWith("main")) {
				try {
					int idx = Integer.parseInt(fName.substring(fName.lastIndexOf(".") + 1));
					// The strict comparison keeps the first file seen when two files share the
					// lowest index.
					if (targetLogIdx > idx) {
						targetLogIdx = idx;
						targetFile = f;
					}
				} catch (Exception e) {
				}
			}
		}

		// Returns the size read before deletion, or 0 when no numbered main file exists; the value
		// does not depend on whether delete succeeds.
		if (targetFile != null) {
			targetLogFileSize = targetFile.length();
			targetFile.delete();
		}

		return targetLogFileSize;
	}

	public void generateBugReport(String dest) {
		try (FileOutputStream fos = new FileOutputStream(new File(dest))) {
			Process process;

			// Streams the standard output of bugreport into dest in 4096-byte chunks until end of
			// stream; dest is opened first, so it is created or truncated even if the command
			// cannot start.
			process = Runtime.getRuntime().exec("bugreport");

			InputStream is = process.getInputStream();
			int size = 0;

			byte[] buf = new byte[BUGREPORT_BUFFER_SIZE];

			while ((size = is.read(buf)) != -1) {
				fos.write(buf, 0, size);
			}

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void notifyLoggingNotification(Context context) {
		Notification.Builder b = new Notification.Builder(context);

		// Notification channels exist from O on, and the id must name an existing channel for the
		// notification to be shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // SDK26
			b.setChannelId(LogManager.NOTIFICATION_CHANNEL_ID);
		}

		b.setContentTitle("Customizing-Bluebird Logger");
		b.setContentText("Logging is started");
		b.setSmallIcon(R.drawable.settings);
		// Because it is ongoing, the user cannot swipe it away; it stays until
		// dismissLoggingNotification cancels the same id.
		b.setOngoing(true);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(LogManager.NOTIFICATION_ID, b.build());
	}

	public void dismissLoggingNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(LogManager.NOTIFICATION_ID);
	}

	public String getLogDirectory() {
		return DIR_LOG_DEFAULT;
	}
}
