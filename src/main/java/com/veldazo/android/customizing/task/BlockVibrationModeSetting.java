/*
 * Passes the task's boolean value to the custom-setting service to block vibration-mode changes.
 * Any Throwable is printed and reported as false.
 */
package com.veldazo.android.customizing.task;

public class BlockVibrationModeSetting extends Task {

	public BlockVibrationModeSetting(String value) {
		super(value);
	}

	public boolean doTask() {
		boolean block = this.getBooleanValue();
		try {
			serviceManager.getiCustomSetting().blockVibrationModeSetting(block);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
