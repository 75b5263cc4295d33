/*
 * Parses an integer battery health percentage and clamps it into the range given by the global min
 * and max settings, which default to 60 and 80 when absent. It writes the result as the global
 * batt_health_percent_threshold setting and returns whether the write succeeded.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class BatteryHealthThresholdTask extends Task {
    private static final String TAG = BatteryHealthThresholdTask.class.getSimpleName();

    private static final String MIN_BATTERY_HEALTH_NAME = "batt_health_percent_min";
    private static final String MAX_BATTERY_HEALTH_NAME = "batt_health_percent_max";

    private static final int MIN_BATTERY_HEALTH = 60;
    private static final int MAX_BATTERY_HEALTH = 80;

    private Context context;

    public BatteryHealthThresholdTask(Context context, String value) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        int healthValue;
        try {
            // Only integers parse, so "75%" or "72.5" returns false before any setting is read or
            // written.
            healthValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }

        int maxHealth = Settings.Global.getInt(context.getContentResolver(), MAX_BATTERY_HEALTH_NAME, MAX_BATTERY_HEALTH);

        // Max is checked first, and the min setting is read only otherwise. With the defaults, 95
        // is stored as 80, 50 as 60, and 70 stays 70.
        if (healthValue > maxHealth) {
            healthValue = maxHealth;
            Utils.log(Utils.LV_D, true, TAG, "The entered value is greater than the maximum.");
        }
        else {
            int minHealth = Settings.Global.getInt(context.getContentResolver(), MIN_BATTERY_HEALTH_NAME, MIN_BATTERY_HEALTH);

            if (healthValue < minHealth) {
                healthValue = minHealth;
                Utils.log(Utils.LV_D, true, TAG, "The entered value is less than the minimum.");
            }
        }

        boolean result = Settings.Global.putInt(context.getContentResolver(),
                "batt_health_percent_threshold", healthValue);
        Utils.log(Utils.LV_D, true, TAG, String.format("%s=%d, result=%s",
                "batt_health_percent_threshold", healthValue, result ? "Success" : "Failed"));

        return result;
    }
}
