/*
 * Builds one global batt_noti_flags bitmask from one or more on/off options. The constructor loads
 * the current flags and applies its own option, and setBatteryFlag can be called again to fold in
 * more options. doTask then writes the combined value in a single put.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.common.LogMsg;

public class BatteryNotificationsTask extends Task {
	private static final String TAG = BatteryNotificationsTask.class.getSimpleName();
    public static final String BATTERY_NOTIFICATION_FLAGS = "batt_noti_flags";

	private Context context;
	private int flags;
	
	public BatteryNotificationsTask(Context context, String option, String value) {
		super(value);
		flags = -1;
		this.context = context;
		// When the setting is absent, the starting value is 0x1FFFF, with bits 0 through 16 set
		// and bit 17 clear.
		flags = Settings.Global.getInt(context.getContentResolver(), BATTERY_NOTIFICATION_FLAGS, 0x1FFFF);
		setBatteryFlag(option, value);
	}

	public void setBatteryFlag(String option, String value) {
		// value must be replaced before getBooleanValue, which reads it, so that each option uses
		// its own on/off text.
		this.value = value;

		boolean set = getBooleanValue();
		int origFlags = flags;
        int mask = 0;
        int newFlags;

        switch (option) {
            case "turn_on_battery_temps_noti":
                mask = 1;
                break;
            case "turn_on_battery_cycle_noti":
                mask = 1 << 1;
                break;
            case "turn_on_battery_health_noti":
                mask = 1 << 2;
                break;
            case "disallow_battery_settings":
                mask = 1 << 16;
                break;
            case "disable_battery_settings":
                mask = 1 << 17;
                break;
            default:
                break;
        }

        // The option's bit is cleared, then set again only when the value is true. Example: flags
        // 0x1FFFF with turn_on_battery_cycle_noti off gives mask 0x2 and new flags 0x1FFFD.
        newFlags = flags & (~mask);
        if (set) {
            newFlags = newFlags | mask;
        }

		LogMsg.d(TAG, String.format(
		        "key=%s, value=%s, before-flags=0x%08X, %s-flag=0x%08X, after-flags=0x%08X",
                option, value, origFlags, set ? "set" : "unset", mask, newFlags));

        flags = newFlags;
	}
	
	@Override
	public boolean doTask() {
		boolean result = Settings.Global.putInt(context.getContentResolver(), BATTERY_NOTIFICATION_FLAGS, flags);
		LogMsg.d(TAG, String.format("Settings.Global.putInt(%s, 0x%08X) = %s",
                BATTERY_NOTIFICATION_FLAGS, flags, result));

		return result;
	}
}
