/*
 * Sets the battery warning threshold and the shutdown temperature together; each instance can hold
 * either or both as strings. Values are scaled by ten, and an unset one is taken from its
 * currently stored value. The threshold is then kept at least 10 below shutdown and clamped
 * against global min and max settings. Finally, shutdown is written to a system property and the
 * threshold to the global batt_temperature_threshold setting.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class BatteryTemperatureTask extends Task {
    private static final String TAG = BatteryTemperatureTask.class.getSimpleName();

    private static final String MIN_BATTERY_TEMPS_NAME = "batt_temperature_min";
    private static final String MAX_BATTERY_TEMPS_NAME = "batt_temperature_max";
    private static final String SYSTEM_PROPERTY_KEY_MAX_TEMPERATURE = "persist.vendor.bluebird.batterytemper";
    private static final String SYSTEM_PROPERTY_KEY_MAX_TEMPERATURE_LEGACY = "persist.bluebird.batterytemper";

    private static final int MIN_BATTERY_TEMPS = 500;
    private static final int MAX_BATTERY_TEMPS = 600;
    private static final int DEFAULT_BATTERY_TEMPS_THRESHOLD = 580;
    private static final int DEFAULT_BATTERY_TEMPS_SHUTDOWN = MAX_BATTERY_TEMPS;

    private String thresholdValue = null;
    private String shutdownValue = null;

    private Context context;
    private String tempKey = null;

    public BatteryTemperatureTask(Context context, boolean isThreshold, String value) {
        super("");
        this.context = context;

        // API 26 and later use the vendor-prefixed property key, and older releases use the legacy
        // key.
        if (Build.VERSION.SDK_INT >= 26) {
            tempKey = SYSTEM_PROPERTY_KEY_MAX_TEMPERATURE;
        } else {
            tempKey = SYSTEM_PROPERTY_KEY_MAX_TEMPERATURE_LEGACY;
        }

        setBatteryTemperature(isThreshold, value);
    }

    /**
     * Calling this a second time with the other flag lets one task carry both values. A repeat
     * call for the same flag replaces the earlier value.
     */
    public void setBatteryTemperature(boolean isThreshold, String value) {
        if (isThreshold) {
            thresholdValue = value;
        }
        else {
            shutdownValue = value;
        }
    }

    @Override
    public boolean doTask() {
        int threshold;
        int shutdown;

        try {
            if (thresholdValue != null && !thresholdValue.isEmpty()) {
                // Scaling by ten and then casting truncates, so "58" gives 580 and "57.56" gives
                // 575.
                threshold = (int) (Double.parseDouble(thresholdValue) * 10);
            }
            else {
                threshold = Settings.Global.getInt(context.getContentResolver(),
                        "batt_temperature_threshold", DEFAULT_BATTERY_TEMPS_THRESHOLD);
            }

            if (shutdownValue != null && !shutdownValue.isEmpty()) {
                shutdown = (int) (Double.parseDouble(shutdownValue) * 10);
            }
            else {
                // An unset shutdown value falls back to the current property, or to 600 if the
                // property is absent.
                shutdown = SystemProperties.getInt(tempKey, DEFAULT_BATTERY_TEMPS_SHUTDOWN);
            }

            Utils.log(Utils.LV_D, true, TAG, String.format("threshold=%d, shutdown=%d", threshold, shutdown));
        } catch (NumberFormatException e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }

        // The threshold is pulled down to keep a 10-unit gap, so a threshold of 590 with shutdown
        // 595 becomes 585.
        if (shutdown < threshold + 10) {
            threshold = shutdown - 10;
        }

        int maxBatteryTemperature = Settings.Global.getInt(context.getContentResolver(), MAX_BATTERY_TEMPS_NAME, MAX_BATTERY_TEMPS);

        // Only one side is clamped: a too-high shutdown skips the min check, and otherwise only
        // the threshold is compared with the min. Example with the defaults: shutdown 650 becomes
        // 600, and a threshold of 580 stays because 590 is not above 600.
        if (shutdown > maxBatteryTemperature) {
            shutdown = maxBatteryTemperature;
            Utils.log(Utils.LV_D, true, TAG, "The shutdown value is greater than the maximum.");

            if (threshold + 10 > maxBatteryTemperature) {
                threshold = maxBatteryTemperature - 10;
            }
        }
        else {
            int minBatteryTemperature = Settings.Global.getInt(context.getContentResolver(), MIN_BATTERY_TEMPS_NAME, MIN_BATTERY_TEMPS);

            if (threshold < minBatteryTemperature) {
                threshold = minBatteryTemperature;
                Utils.log(Utils.LV_D, true, TAG, "The threshold value is less than the minimum.");

                // Raising the threshold to the minimum can close the gap, so shutdown is raised to
                // min + 10 when it is lower. For example, threshold 450 and shutdown 505 become
                // 500 and 510.
                if (minBatteryTemperature + 10 > shutdown) {
                    shutdown = minBatteryTemperature + 10;
                }
            }
        }

        // The property is written first, and the returned result comes from the global setting
        // write alone.
        SystemProperties.set(tempKey, String.format("%d", shutdown));
        boolean result = Settings.Global.putInt(context.getContentResolver(),
                "batt_temperature_threshold", threshold);
        Utils.log(Utils.LV_D, true, TAG," O -> Success");

        return result;
    }
}
