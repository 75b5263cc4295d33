/*
 * Turns the dialpad touch tones on or off by writing 1 or 0 to the "dtmf_tone" setting.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class DialpadTask extends Task {
	private static final String TAG = "DialpadTask";

	public DialpadTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			boolean isOn = true;
			int valueInt = 0;

			// Only "Off", in any case, gives 0; any other value, even "No", gives 1.
			if (this.value.equalsIgnoreCase("Off"))
				isOn = false;
			valueInt = isOn ? 1 : 0;

			serviceManager.getiCustomSetting().putSettingsValueInt("dtmf_tone", valueInt);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
