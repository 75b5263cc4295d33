/*
 * Blocks the recent-apps key for any value other than "Off" (case-insensitive) and unblocks it for
 * "Off" through the custom setting service; any exception, including one from a null value, makes
 * the task return false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class BlockRecentTask extends Task {
	
	private static final String TAG = BlockRecentTask.class.getSimpleName();
	
	public BlockRecentTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		try {
			boolean isBlock = !value.equalsIgnoreCase("Off");
			serviceManager.getiCustomSetting().blockRecentAppkey(isBlock);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");

		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
