package com.veldazo.android.customizing.task;

import android.util.Log;

import com.veldazo.android.customizing.util.Utils;

public class EthernetTask extends Task {
	private static final String TAG = "EthernetTask";

	public EthernetTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			boolean enableEthernet = true;
			if (this.value.equalsIgnoreCase("Off")) {
				enableEthernet = false;
			}

			serviceManager.getiCustomSetting().setEthernet(enableEthernet);

			Utils.log(Log.DEBUG, true, TAG, "" + " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(0, true, TAG, "" + "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
