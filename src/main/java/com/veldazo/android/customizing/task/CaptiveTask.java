/*
 * Writes 1 or 0 to the system setting that controls captive portal handling, and picks the setting
 * key by API level.
 */
package com.veldazo.android.customizing.task;

import android.os.Build;

import com.veldazo.android.customizing.util.Utils;

public class CaptiveTask extends Task {
	private static final String TAG = "CaptiveTask";
	public static final String SETTINGS_CAPTIVE_PORTAL_DETECTION = "captive_portal_detection_enabled";
	public static final String CAPTIVE_PORTAL_MODE = "captive_portal_mode";

	public CaptiveTask(String value) {
		super(value);
	}

	public boolean doTask() {
		boolean enableConfigurePortal = true;
		int valueInt = 0;

		try {
			// Only "Off", in any case, disables; every other string, including an empty one,
			// enables and yields 1.
			if (this.value.equalsIgnoreCase("Off"))
				enableConfigurePortal = false;

			valueInt = enableConfigurePortal ? 1 : 0;
			// Above API 26 the mode key is written; on API 26 and below the older
			// detection-enabled key is written instead.
			String key = Build.VERSION.SDK_INT > 26? CAPTIVE_PORTAL_MODE : SETTINGS_CAPTIVE_PORTAL_DETECTION;
			serviceManager.getiCustomSetting().putSettingsValueInt(key, valueInt);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
