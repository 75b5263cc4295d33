/*
 * Switches Wi‑Fi on or off from the task's boolean value and returns WifiManager's own result;
 * exceptions are not caught here, so they reach the caller.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiStateTask extends Task {

	private Context context;

	public WifiStateTask(Context context, String _value) {
		super(_value);
	    setOrderValue(1999);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.setWifiEnabled(getBooleanValue());
	}
}
