/*
 * Sets the device date from the "Year", "Month" and "Day" string fields, but only while automatic
 * time is off.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

import org.json.JSONObject;

public class DateTask extends Task {
	private static final String TAG = "DateTask";
	private Context context;

	public DateTask(Context context, JSONObject jsonObject) {
		super(jsonObject);
		this.context = context;
	}

	public boolean doTask() {
		try {
			// auto_time defaults to 0 when it is unset. Any non-zero value means automatic time is
			// active, so the task returns true without touching the date.
			int autoTime = Settings.Global.getInt(context.getContentResolver(), "auto_time", 0);
			boolean autoTimeEnabled = autoTime != 0;
			if (autoTimeEnabled) {
				return true;
			}
			// Each field must be a numeric string; a missing key or a non-numeric value throws and
			// yields false.
			int year = Integer.parseInt(jsonObject.getString("Year"));
			int month = Integer.parseInt(jsonObject.getString("Month"));
			int day = Integer.parseInt(jsonObject.getString("Day"));

			Utils.log(Utils.LV_D, true, TAG, "Date Setting ------- " + year + "/" + month + "/" + day);

			serviceManager.getiCustomSetting().setDate(year, month, day);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
