/*
 * Turns touch sounds on or off by writing the sound_effects_enabled setting through the inherited
 * service manager.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class TouchToneTask extends Task {
	private final static String TAG = "TouchToneTask";

	public TouchToneTask(String _value) {
		super(_value);
	}

	@Override
	public boolean doTask() {
		boolean result = false;
		
		try {
			int key = 1;
			// Only "Off", in any letter case, yields 0; every other value, including unexpected
			// text, enables the sound.
			if (this.value.equalsIgnoreCase("Off")) key = 0;
			serviceManager.getiCustomSetting().putSettingsValueInt("sound_effects_enabled", key);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;;
		}
		
		return result;
	}
}
