/*
 * Passes the task's boolean value to the custom-setting service to block the volume keys, and
 * returns false if that call throws.
 */
package com.veldazo.android.customizing.task;

public class BlockVolumeTask extends Task {
	public BlockVolumeTask(String value) {
		super(value);
	}

	public boolean doTask() {
		boolean blocked = this.getBooleanValue();

		try {
			serviceManager.getiCustomSetting().blockVolumeKey(blocked);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
