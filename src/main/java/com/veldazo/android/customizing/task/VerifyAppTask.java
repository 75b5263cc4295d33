/*
 * Sets verifier_setting_visible to 0 for "Off" and to 1 for any other value, through the inherited
 * service manager.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class VerifyAppTask extends Task {
	private final static String TAG = "VerifyAppTask";

	public VerifyAppTask(String _value) {
		super(_value);
	}

	@Override
	public boolean doTask() {
		boolean result = false;
		
		try {
			int key = 1;
			if (this.value.equalsIgnoreCase("Off")) key = 0;
			serviceManager.getiCustomSetting().putSettingsValueInt("verifier_setting_visible", key);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			// Any exception, including the NullPointerException from a null value, is logged and
			// reported as false.
			result = false;
		}
		
		return result;
	}
}
