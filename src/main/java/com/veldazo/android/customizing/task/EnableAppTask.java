/*
 * For each package name in the JSON array, asks the custom-setting service to enable it. On API 28
 * and later it also tries DevicePolicyManager.enableSystemApp for the same package.
 */
package com.veldazo.android.customizing.task;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.veldazo.android.customizing.util.Utils;

import org.json.JSONArray;

public class EnableAppTask extends Task {
	private static final String TAG = "EnableAppTask";
	private Context context;

	public EnableAppTask(Context context, JSONArray jsonArray) {
		super(jsonArray);
		this.context = context;
	}

	public boolean doTask() {
		try {
			DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			// The admin component passed to enableSystemApp is built from this task's own class.
			ComponentName cn = new ComponentName(context, getClass());

			for (int i = 0; i < jsonArray.length(); i++) {
				String app = jsonArray.getString(i);

				Utils.log(Utils.LV_D, true, TAG, "addEnableApp()  app: " + app);
				// If this call throws, the loop stops and false is returned, while the apps
				// already handled stay enabled.
				serviceManager.getiCustomSetting().addEnableApp(app);

				if (Build.VERSION.SDK_INT >= 28) {
					try {
						Utils.log(Utils.LV_D, true, TAG, "enableSystemApp()  app: " + app);
						dpm.enableSystemApp(cn, app);
					} catch (IllegalArgumentException | SecurityException e) {
						// A per-app enableSystemApp failure, such as a SecurityException when the
						// caller is not a device or profile owner, is only logged, and the loop
						// moves on to the next app.
						Utils.log(Utils.LV_E, true, TAG, "enableSystemApp  e: " + e);
					}
				}
			}

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
		}
		return false;
	}
}
