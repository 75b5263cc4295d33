/*
 * Turns Ethernet on or off through the custom-setting service.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class EthernetTask extends Task {
	private static final String TAG = "EthernetTask";

	public EthernetTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			boolean enableEthernet = true;
			// Only "Off", compared case-insensitively, disables; every other value, including an
			// empty string, enables.
			if (this.value.equalsIgnoreCase("Off")) {
				enableEthernet = false;
			}

			serviceManager.getiCustomSetting().setEthernet(enableEthernet);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
