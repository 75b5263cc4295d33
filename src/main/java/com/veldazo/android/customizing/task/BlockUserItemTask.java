/*
 * Reads the task's value as a boolean and passes it to the custom-setting service to block or
 * allow adding users and guests. Any exception is logged and reported as false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class BlockUserItemTask extends Task {
	private static final String TAG = "BlockUserItemTask";

	public BlockUserItemTask(String value) {
		super(value);
	}

	public boolean doTask() {
		try {
			boolean blocked = this.getBooleanValue();

			serviceManager.getiCustomSetting().blockAddUserAndGeust(blocked);

			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
