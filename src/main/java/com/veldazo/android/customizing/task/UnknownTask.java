/*
 * Writes the install_non_market_apps setting through the inherited service manager, 0 when the
 * value is "Off" and 1 otherwise.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class UnknownTask extends Task {
	private final static String TAG = "UnknownTask";

	public UnknownTask(String _value) {
		super(_value);
	}

	@Override
	public boolean doTask() {
		boolean result = false;
	
		try {
			int key = 1;
			// The comparison ignores case, so "off" or "OFF" also disables; any other text
			// enables.
			if (this.value.equalsIgnoreCase("Off")) key = 0;
			serviceManager.getiCustomSetting().putSettingsValueInt("install_non_market_apps", key);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;;
		}
		
		return result;
	}
}
