package com.veldazo.android.customizing.task;

import android.util.Log;

import com.veldazo.android.customizing.util.Utils;

public class BrightnessTask extends Task {
	private static final String TAG = "BrightnessTask";

	public BrightnessTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			int brightness = Integer.parseInt(this.value);

			serviceManager.getiCustomSetting().setBrightness(brightness);

			Utils.log(Log.DEBUG, true, TAG, "" + " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(0, true, TAG, "" + "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
