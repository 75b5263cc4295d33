/*
 * Polls the Wi-Fi state every 200 ms for up to 10 seconds. It asks for Wi-Fi to be turned on while
 * the state is disabled and stops once the state reads enabled.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.veldazo.android.customizing.util.Utils;

public class EnableWifiTask extends Task {
	private static final String TAG = "EnableWifiTask";
	private Context context;

	/**
	 * Poll period in milliseconds; TIMEOUT / INTERVAL gives 10000 / 200 = 50 attempts.
	 */
	private static final int INTERVAL = 200;
	private static final int TIMEOUT = 10000;

	public EnableWifiTask(Context context) {
		this.context = context;
		setOrderValue(1001);
	}

	@Override
	public boolean doTask() {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean isWiFiEnabled = false;
		for (int i = 0; i < (TIMEOUT / INTERVAL); i++) {
			// The flag is checked at the top of the next pass, so after ENABLED is seen the loop
			// still sleeps once more before it exits.
			if (isWiFiEnabled == true) break;

			int state = wifiManager.getWifiState();
			// Transitional states such as enabling or disabling get no action and are checked
			// again after the sleep.
			switch (state){
				case WifiManager.WIFI_STATE_DISABLED:
					wifiManager.setWifiEnabled(true);
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					isWiFiEnabled = true;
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

		if (isWiFiEnabled) {
			Utils.log(Utils.LV_D, true, TAG, "Wifi Enabled!!");
		} else {
			Utils.log(Utils.LV_W, true, TAG, "Wifi Enabling Fail.... in Timeout (" + TIMEOUT + ")");
		}

		// True only if ENABLED was seen within the 50 polls.
		return isWiFiEnabled;
	}
}
