/*
 * Turns Bluetooth on or off through the custom-setting service using the task's boolean value.
 * Only a RemoteException is caught and reported as false.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;

public class BluetoothTask extends Task {

	public BluetoothTask(String value) {
		super(value);
	}

	public boolean doTask() {
		boolean on = this.getBooleanValue();
		try {
			serviceManager.getiCustomSetting().turnBluetooth(on);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
}
