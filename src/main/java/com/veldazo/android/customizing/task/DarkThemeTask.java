/*
 * Switches the dark theme on or off, using a system setting on API 28 and UiModeManager on later
 * versions.
 */
package com.veldazo.android.customizing.task;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.veldazo.android.customizing.util.Utils;

public class DarkThemeTask extends Task {
	private static final String TAG = "DarkThemeTask";
	private Context context;

	public DarkThemeTask(Context context, String value) {
		super(value);
		this.context = context;
	}

	public boolean doTask() {
		boolean isDarkTheme = this.getBooleanValue();
		try {
			if(Build.VERSION.SDK_INT == 28){
				// On API 28 the "theme_mode" setting gets 2 for dark and 0 otherwise.
				int darkMode = isDarkTheme ? 2 : 0;
				serviceManager.getiCustomSetting().putSettingsValueInt("theme_mode", darkMode);
			} else if(Build.VERSION.SDK_INT > 28){
				UiModeManager mUiModeManager = context.getSystemService(UiModeManager.class);
				// The values 2 and 1 match UiModeManager.MODE_NIGHT_YES and MODE_NIGHT_NO.
				int darkMode = isDarkTheme ? 2 : 1;
				mUiModeManager.setNightMode(darkMode);
			}

			// Below API 28 neither branch runs, yet success is still logged and true is returned.
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			return true;
		} catch (RemoteException e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			return false;
		}
	}
}
