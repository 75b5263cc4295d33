/*
 * Blocks or unblocks the back key from the task's boolean value through the custom setting
 * service; any Throwable, not only an Exception, makes the task return false.
 */
package com.veldazo.android.customizing.task;

public class BlockBackKeyTask extends Task {

	public BlockBackKeyTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		boolean booleanValue = getBooleanValue();
		try {
			serviceManager.getiCustomSetting().blockBackKey(booleanValue);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
