/*
 * Sets the device clock to the hour and minute given as "Hour" and "Minute" strings in a JSON
 * object, unless automatic time is on, in which case it returns true without changing anything.
 * Missing keys or non-numeric values throw and the task returns false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

import org.json.JSONObject;

public class TimeTask extends Task {
    private static final String TAG = "TimeTask";
    private Context context;

    public TimeTask(Context context, JSONObject jsonObject) {
        super(jsonObject);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            // AUTO_TIME defaults to 0 when unset, so a device without the setting is treated as
            // using manual time.
            boolean enable = (Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AUTO_TIME, 0) != 0);

            if (enable) return true;

            int hour = Integer.parseInt(jsonObject.getString("Hour"));
            int minute = Integer.parseInt(jsonObject.getString("Minute"));

            serviceManager.getiCustomSetting().setTime(hour, minute);

            Utils.log(Utils.LV_D, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
