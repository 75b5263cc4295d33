/*
 * Turns Wi‑Fi auto wakeup on or off on Android P and later, first enabling location for the
 * current user when wakeup is being turned on while location is off. It compares the wanted state
 * with the wifi_wakeup_enabled global setting to skip work that is already done. Below Android P
 * the task changes nothing and reports success.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class WifiAutoWakeupTask extends Task {
	private final static String TAG = "WifiAutoWakeupTask";

	private Context context;
	private WifiManager wifiManager;
	private LocationManager locationManager;
	private UserManager userManager;
	
	public WifiAutoWakeupTask(Context context, String _value) {
		super(_value);
		this.context = context;
		this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		this.userManager = (UserManager)context.getSystemService(Context.USER_SERVICE);
	}

	@Override
	public boolean doTask() {
		boolean result = false;

		try {
			boolean setValue = getBooleanValue(); // "on", "off" Check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				boolean isLocationEnabled = locationManager.isLocationEnabled();
				Utils.log(Utils.LV_D, true, TAG, "isLocationEnabled: " + isLocationEnabled);
				// The task skips when the stored setting already matches and either wakeup is
				// being turned off or location is already on. For example, wanted on, stored on
				// and location off still proceeds, so location gets enabled.
				if (getWakeupEnabled() == setValue &&
						(setValue == false || isLocationEnabled == true)) {
					Utils.log(Utils.LV_D, true, TAG, "No need to set wifi auto wakeup");
				}
				else {
					// locatoin이 없는 상태로 auto wakeup을 enable하려는 경우 location을 켜준다.
					if(setValue == true && isLocationEnabled == false){
						// When the user is barred from sharing location, the task fails rather
						// than enabling wakeup without location.
						if(isLocationRestricted()) {
							Utils.log(Utils.LV_D, true, TAG, "not be set by location restriction");
							return false;
						}
						locationManager.setLocationEnabledForUser(true, Process.myUserHandle());
					}
					try {
						WifiManager.class.getMethod("setWifiWakeup", boolean.class).invoke(wifiManager, setValue);
					} catch(ReflectiveOperationException e) {
						Utils.log(Utils.LV_E, true, TAG, "e: " + e);
						return false;
					}
				}
			}
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	private boolean getWakeupEnabled() {
		// A missing setting reads as 0, meaning disabled.
		return (1 == Settings.Global.getInt(context.getContentResolver(), "wifi_wakeup_enabled", 0));
	}
	
	private boolean isLocationRestricted() {
		Boolean bIsRestricted = false;
		
		bIsRestricted = userManager.hasUserRestriction(UserManager.DISALLOW_SHARE_LOCATION);
		return bIsRestricted;
	}

}
