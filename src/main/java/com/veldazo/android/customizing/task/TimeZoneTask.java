/*
 * Applies the task's time zone ID through AlarmManager, but only while automatic time zone
 * detection is switched off.
 */
package com.veldazo.android.customizing.task;

import android.app.AlarmManager;
import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class TimeZoneTask extends Task {
	private final static String TAG = "TimeZoneTask";

	private Context context;
	
	public TimeZoneTask(String _value, Context context) {
		super(_value);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		boolean result = false;
	
		try {
			// A missing AUTO_TIME_ZONE setting reads as 0, meaning manual, so the zone is applied.
			boolean isAutoTime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) != 0;
			if (!isAutoTime) {
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.setTimeZone(this.value);
				Utils.log(Utils.LV_D, true, TAG, " O -> Success");
				result = true;				
			} else {
				// With automatic detection on, the zone is left untouched and the task still
				// counts as a success.
				result = true;
			}
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
}
