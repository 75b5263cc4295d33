/*
 * Blocks the home key for any value other than "Off" in any letter case, so "On", "yes" and an
 * empty string all block. A null value or a failed service call is caught and returns false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class BlockHomeTask extends Task {
	
	private static final String TAG = BlockHomeTask.class.getSimpleName();
	
	public BlockHomeTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		try {
			boolean isBlock = !value.equalsIgnoreCase("Off");
			serviceManager.getiCustomSetting().blockHomekey(isBlock);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");

		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
