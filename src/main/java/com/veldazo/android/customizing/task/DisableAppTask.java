/*
 * Disables each package named in a JSON array, both through the custom-setting service and in the
 * shared-preference record.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;

import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.util.Utils;

import org.json.JSONArray;

public class DisableAppTask extends Task {
	private static final String TAG = "DisableAppTask";
	private Context context;

	public DisableAppTask(Context context, JSONArray jsonArray) {
		super(jsonArray);
		this.context = context;
		// Order value 201 is set for this task.
		setOrderValue(201);
	}

	@Override
	public boolean doTask() {
		try {
			SharedPreferenceAccess prefs = SharedPreferenceAccess.getInstance();

			// Reset the app status before disabling the listed apps.
			InitAppStatusTask task = new InitAppStatusTask(context, "true");
			// The reset runs synchronously and its result is ignored, so disabling goes ahead even
			// if the reset fails.
			task.doTask();

			for (int i = 0; i < jsonArray.length(); i++) {
				String app = jsonArray.getString(i);
				serviceManager.getiCustomSetting().addDisableApp(app);
				// Each app is recorded in preferences right after its service call. If a call
				// throws partway through, the earlier apps stay disabled and recorded, and the
				// rest are skipped.
				prefs.addDisableApp(app);
			}
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
