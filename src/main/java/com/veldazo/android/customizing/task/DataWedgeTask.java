/*
 * Enables or disables the barcode scanner by writing 1 or 0 to the "barcode_enable_switch"
 * setting. It then broadcasts a peripheral-setting-changed action so that listeners learn of the
 * change.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.Intent;

import com.veldazo.android.customizing.util.Utils;

public class DataWedgeTask extends Task {
	public static final String ACTION_PERIPHERAL_SETTING_CHANGED = "kr.co.bluebird.android.action.PERIPHERAL_SETTING_CHANGED";
	private static final String TAG = "DataWedgeTask";
	private Context context;

	public DataWedgeTask(Context context, String value) {
		super(value);
		this.context = context;
	}

	public boolean doTask() {
		try {
			boolean enableBarcode = true;
			int valueInt;
			// Only "Off", in any case, disables; every other value enables.
			if (this.value.equalsIgnoreCase("Off")) {
				enableBarcode = false;
			}
			valueInt = enableBarcode ? 1 : 0;
			serviceManager.getiCustomSetting().putSettingsValueInt(
				"barcode_enable_switch", valueInt);

			// The broadcast goes out only after the setting is written, so a receiver that reads
			// the setting sees the new value.
			Intent broadcast = new Intent(ACTION_PERIPHERAL_SETTING_CHANGED);
			context.sendBroadcast(broadcast);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
