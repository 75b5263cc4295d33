/*
 * Turns automatic screen rotation on or off by writing 1 or 0, from the task's boolean value, to
 * the accelerometer-rotation system setting through the custom setting service; a failed remote
 * call makes the task return false.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class AutoRotationTask extends Task{
	
	private static final String TAG = AutoRotationTask.class.getSimpleName();
	
	public AutoRotationTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		boolean booleanValue = getBooleanValue();
        int value = 0;
        if (booleanValue) {
        	value = 1;
        }
		try {
			serviceManager.getiCustomSetting().putSettingsValueInt(Settings.System.ACCELEROMETER_ROTATION, value);
			Utils.log(Utils.LV_D, true, TAG," O -> Success");
		} catch (RemoteException e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
