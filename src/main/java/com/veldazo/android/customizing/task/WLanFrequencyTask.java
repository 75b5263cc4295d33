/*
 * Sets the Wi‑Fi frequency band by translating "AUTO", "5GHz" or "2.4GHz" into one of the band
 * constants and passing it to the inherited service manager.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.RemoteException;

import com.veldazo.android.customizing.util.Utils;

public class WLanFrequencyTask extends Task {

	public final static int WIFI_FREQUENCY_BAND_AUTO = 0;
	public final static int WIFI_FREQUENCY_BAND_5GHZ = 1;
	public final static int WIFI_FREQUENCY_BAND_2GHZ = 2;

	private final static String TAG = "WLanFrequencyTask";

	private Context context;

	public WLanFrequencyTask(String _value, Context context) {
		super(_value);
		this.context = context;
		setOrderValue(ORDER_VALUE_WIFI_TASK);
	}

	@Override
	public boolean doTask() {
		boolean result = false;

		try {
			int frequencyBand = 0;
			// Matching is exact and case-sensitive, so any other string skips every case and
			// leaves the band at 0, which equals WIFI_FREQUENCY_BAND_AUTO. A null value throws a
			// NullPointerException here, and the RemoteException handler below does not catch it.
			switch (value) {
			case "AUTO":
				frequencyBand = WIFI_FREQUENCY_BAND_AUTO;
				break;
			case "5GHz":
				frequencyBand = WIFI_FREQUENCY_BAND_5GHZ;
				break;
			case "2.4GHz":
				frequencyBand = WIFI_FREQUENCY_BAND_2GHZ;
				break;
			}

			serviceManager.getiCustomSetting().setWlanFrequencyBand(frequencyBand);
			Utils.log(Utils.LV_D, true, TAG, "------ Success");
			result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}
}
