/*
 * Polls the Wi-Fi state every 200 ms for up to 10 seconds. It asks for Wi-Fi to be turned off
 * while the state is enabled and stops once the state reads disabled.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.veldazo.android.customizing.util.Utils;

public class DisableWifiTask extends Task {

	private static final String TAG = "DisableWifiTask";
	private Context context;

	/**
	 * Poll period in milliseconds; TIMEOUT / INTERVAL gives 10000 / 200 = 50 attempts.
	 */
	private static final int INTERVAL = 200;
	private static final int TIMEOUT = 10000;

	public DisableWifiTask(Context context) {
		this.context = context;
		setOrderValue(999);
	}

	@Override
	public boolean doTask() {
		WifiManager wifiManager = (WifiManager) context
			.getSystemService(Context.WIFI_SERVICE);
		boolean isDisabled = false;
		for (int i = 0; i < (TIMEOUT / INTERVAL); i++) {
			// The flag is checked at the top of the next pass, so after DISABLED is seen the loop
			// still sleeps once more before it exits.
			if (isDisabled == true) break;

			int state = wifiManager.getWifiState();
			// Transitional states such as enabling or disabling get no action and are checked
			// again after the sleep.
			switch (state){
				case WifiManager.WIFI_STATE_ENABLED:
					wifiManager.setWifiEnabled(false);
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					isDisabled = true;
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					Utils.log(Utils.LV_W, true, TAG, "Unknown Wifi state");
					break;
			}

			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (isDisabled)
			Utils.log(Utils.LV_D, true, TAG, "Wifi Disabled!!");
		else
			Utils.log(Utils.LV_W, true, TAG, "Wifi Disabling Fail.... in Timeout ("
				+ TIMEOUT + ")");
		// True only if DISABLED was seen within the 50 polls.
		return isDisabled;
	}
}
