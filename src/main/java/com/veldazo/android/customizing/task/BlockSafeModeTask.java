/*
 * Blocks or allows safe mode from the task's boolean value through the custom setting service,
 * returning false if the call throws.
 */
package com.veldazo.android.customizing.task;

public class BlockSafeModeTask extends Task {

	public BlockSafeModeTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		boolean isBlock = getBooleanValue();
		try {
			serviceManager.getiCustomSetting().blockSafemode(isBlock);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
