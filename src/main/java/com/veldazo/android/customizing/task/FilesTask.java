/*
 * Downloads a list of files described by JSON objects, each with a "Url" and an optional "Dest"
 * path, and reports progress to the optional Handler. Connectivity is checked once before anything
 * starts, then every entry is attempted. A failed download makes the result false but does not
 * stop later entries. An exception, such as a missing "Url", ends the loop and returns false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilesTask extends Task {
	private static final String TAG = "FilesTask";
	private Context context;
	/**
	 * This field shadows the inherited jsonArray. The constructor sets this one and does not call
	 * super(jsonArray).
	 */
	private JSONArray jsonArray;
	private Handler handler;

	public FilesTask(Context context, Handler handler, JSONArray jsonArray) {
		this.context = context;
		this.jsonArray = jsonArray;
		setOrderValue(ORDER_VALUE_DOWNLOAD_TASK);
		this.handler = handler;
	}

	public boolean doTask() {
		DownloadUtil downloadUtil = DownloadUtil.getInstance(context, handler);
		if (!downloadUtil.checkConnection()) {
			if (handler != null) {
				handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Can not download Files - No Internet").sendToTarget();
			}
			Utils.log(Utils.LV_W, true, TAG, "Can not download Files - No Internet");
			return false;
		}

		try {
			if (handler != null) {
				handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_DOWNLOAD_DIALOG, "Download Files").sendToTarget();
			}

			boolean res = true;
			for (int i = 0; i < jsonArray.length(); i++) {
				if (handler != null) {
					// Progress reports the index of the file about to be downloaded and the total,
					// for example 0 of 3 before the first file.
					handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND, i, jsonArray.length()).sendToTarget();
				}

				JSONObject jObject = (JSONObject) jsonArray.get(i);
				String url = jObject.getString("Url");

				int downloadResult;
				if (jObject.has("Dest")) {
					String uri = jObject.getString("Dest");
					// On API 26 and above, map "/persist" and "/backup" destinations to their mount points
					if (Build.VERSION.SDK_INT >= 26) {
						if (uri.startsWith("/persist")) {
							// replace swaps every occurrence of the text, so "/persist/a.bin"
							// becomes "/mnt/vendor/persist/a.bin".
							uri = uri.replace("/persist", "/mnt/vendor/persist");
						} else if (uri.startsWith("/backup")) {
							uri = uri.replace("/backup", "/mnt/bluebird/backup");
						}
					}
					downloadResult = downloadUtil.doDownload(url, uri);
				} else {
					// With no "Dest", the download goes to the download utility's own default
					// location.
					downloadResult = downloadUtil.doDownload(url);
				}

				if (downloadResult != DownloadUtil.DOWNLOAD_RESULT_SUCCESS) {
					Utils.log(Utils.LV_E, true, TAG, "doDownload fail!  " + url);
					res = false;
				}
			}

			if (handler != null) {
				// The final report sends the total against the total, for example 3 of 3, before
				// the dialog is dismissed.
				handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND, jsonArray.length(),jsonArray.length()).sendToTarget();
				handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
			}

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			// Returns false if any single download failed, even though success is logged just
			// above.
			return res;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
