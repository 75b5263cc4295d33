/*
 * Maps a touch mode name to a numeric touch type and passes it to the inherited service manager's
 * setTouchType.
 */
package com.veldazo.android.customizing.task;

import android.os.Build;
import android.os.SystemProperties;

import com.veldazo.android.customizing.util.Utils;

public class TouchTypeTask extends Task {
	private final static String TAG = "TouchTypeTask";

	public TouchTypeTask(String _value) {
		super(_value);
	}

	@Override
	public boolean doTask() {
		boolean result = false;
		
		try {
			// Any unrecognized name keeps this default of 0, the same code as "Normal"; names are
			// compared case-sensitively.
			int type = 0;
			if (value.equals("Normal")) type = 0;
			else if (value.equals("Glove")) type = 1;
			else if (value.equals("Pen")) {
				String models = "ro.product.model";
				// From Android O on, the model is read from the vendor property instead of
				// ro.product.model.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) models = "ro.vendor.product.model";	
				String model = SystemProperties.get(models);
				// SP500 uses type 1 for pen, other models use type 2
				if (model.equalsIgnoreCase("SP500")) {
					type = 1;
				} else {
					type = 2;
				}
			} else if (value.equals("Normal(Protector)")) type = 3;
			else if (value.equals("Glove(Protector)")) type = 4;
			else if (value.equals("Finger")) type = 5;
			
			serviceManager.getiCustomSetting().setTouchType(type);
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
}
