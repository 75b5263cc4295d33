/*
 * Blocks the launcher's all-apps button for any value other than "Off" (checked
 * case-insensitively) and unblocks it for "Off", through the custom setting service; any
 * exception, including one from a null value, returns false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class BlockLauncherTask extends Task {

	private static final String TAG = BlockLauncherTask.class.getSimpleName();
	
	public BlockLauncherTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		try {
			boolean isBlock = !value.equalsIgnoreCase("Off");
			serviceManager.getiCustomSetting().blockLauncherAllappsButton(isBlock);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
