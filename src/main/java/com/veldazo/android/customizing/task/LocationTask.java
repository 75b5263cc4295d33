/*
 * Maps a location mode name to the integer LOCATION_MODE secure setting and writes it through the
 * custom-setting service.
 */
package com.veldazo.android.customizing.task;

import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class LocationTask extends Task {
    private static final String TAG = "LocationTask";

    public LocationTask(String string) {
        super(string);
    }

    @Override
    public boolean doTask() {
        int iValue = -1;

        try {
            // Names match case-sensitively: Off→0, DeviceOnly→1, BatterySaving→2, HighAccuracy→3.
            // Any other string returns false before anything is written. A null value throws, is
            // caught below and also gives false.
            if (value.equals("Off")) {
                iValue = 0;
            }else if (value.equals("DeviceOnly")) {
                iValue = 1;
            }else if (value.equals("BatterySaving")) {
                iValue = 2;
            }else if (value.equals("HighAccuracy")) {
                iValue = 3;
            } else {
                return false;
            }

            serviceManager.getiCustomSetting().putSettingsValueInt(Settings.Secure.LOCATION_MODE, iValue);

            Utils.log(Utils.LV_D, true, TAG," O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }
    }

}
