/*
 * Parses an integer battery cycle count and clamps it into the range given by the global min and
 * max settings, which default to 400 and 600 when absent. It stores the result as the global
 * batt_cycle_threshold setting and returns whether that write succeeded.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class BatteryCycleThresholdTask extends Task {
    private static final String TAG = BatteryCycleThresholdTask.class.getSimpleName();

    private static final String MIN_BATTERY_CYCLE_NAME = "batt_cycle_min";
    private static final String MAX_BATTERY_CYCLE_NAME = "batt_cycle_max";

    private static final int MIN_BATTERY_CYCLE = 400;
    private static final int MAX_BATTERY_CYCLE = 600;

    private Context context;

    public BatteryCycleThresholdTask(Context context, String value) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        int cycle;
        try {
            // Only whole integers are accepted. "450.5" or an empty string fails here and returns
            // false with nothing written.
            cycle = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }

        int maxCycle = Settings.Global.getInt(context.getContentResolver(), MAX_BATTERY_CYCLE_NAME, MAX_BATTERY_CYCLE);

        // The max check runs first, and the min setting is read only when the value is not above
        // the max. With the defaults, "700" is stored as 600 and "300" as 400.
        if (cycle > maxCycle) {
            cycle = maxCycle;
            Utils.log(Utils.LV_D, true, TAG, "The entered value is greater than the maximum.");
        }
        else {
            int minCycle = Settings.Global.getInt(context.getContentResolver(), MIN_BATTERY_CYCLE_NAME, MIN_BATTERY_CYCLE);

            if (cycle < minCycle) {
                cycle = minCycle;
                Utils.log(Utils.LV_D, true, TAG, "The entered value is less than the minimum.");
            }
        }

        boolean result = Settings.Global.putInt(context.getContentResolver(),
                "batt_cycle_threshold", cycle);
        Utils.log(Utils.LV_D, true, TAG, String.format("%s=%d, result=%s",
                "batt_cycle_threshold", cycle, result ? "Success" : "Failed"));

        return result;

    }
}
