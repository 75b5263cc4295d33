/*
 * Parses the task value as an integer brightness and hands it to the custom-setting service.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class BrightnessTask extends Task {
	private static final String TAG = "BrightnessTask";

	public BrightnessTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			// A non-numeric value such as "high" throws NumberFormatException here, and the catch
			// turns it into a logged false result.
			int brightness = Integer.parseInt(this.value);

			serviceManager.getiCustomSetting().setBrightness(brightness);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
