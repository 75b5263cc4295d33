/*
 * Enables or disables haptic feedback by writing haptic_feedback_enabled, with "Off" in any case
 * mapping to 0 and everything else to 1.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class VibOnTask extends Task {
	private final static String TAG = "VibOnTask";

	public VibOnTask(String _value) {
		super(_value);
	}

	@Override
	public boolean doTask() {
		boolean result = false;
		
		try {
			int key = 1;
			if (this.value.equalsIgnoreCase("Off")) key = 0;
			serviceManager.getiCustomSetting().putSettingsValueInt("haptic_feedback_enabled", key);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			// Failures are only logged here; the caller learns of them through the false return.
			result = false;
		}
		
		return result;
	}
}
