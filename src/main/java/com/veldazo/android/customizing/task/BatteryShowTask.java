/*
 * Shows or hides the battery percentage in the status bar by writing 1 or 0 to the
 * status_bar_show_battery_percent system setting through the context's content resolver.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class BatteryShowTask extends Task{
	
	public static final String SETTING_NAME_BATTERY_PERCENT = "status_bar_show_battery_percent";
	private static final String TAG = BatteryShowTask.class.getSimpleName();
	
	private Context context;
	
	public BatteryShowTask(Context context, String value) {
		super(value);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		// Any exception from the write, such as a missing settings-write permission, is logged and
		// turned into a false result.
		try {
			boolean booleanValue = getBooleanValue();
			int val = 0;
			if (booleanValue) {
				val = 1;
			}
			Settings.System.putInt(context.getContentResolver(),
					SETTING_NAME_BATTERY_PERCENT, val);

			Utils.log(Utils.LV_D, true, TAG," O -> Success");
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
