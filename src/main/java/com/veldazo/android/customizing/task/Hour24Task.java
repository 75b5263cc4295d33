/*
 * Switches the clock between 12-hour and 24-hour display by writing the time_12_24 setting through
 * the custom setting service.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class Hour24Task extends Task {
    private static final String TAG = "Hour24Task";
    private String HOURS_24 = "24";
    private String HOURS_12 = "12";

    public Hour24Task(String value) {
        super(value);
    }

    @Override
    public boolean doTask()
    {
        try
        {
            // Only "Off", in any case, gives 0 and so "12"; every other value selects "24". A null
            // value throws and is caught below as a failure.
            int diff = value.equalsIgnoreCase("Off") ? 0 : 1;
            serviceManager.getiCustomSetting().putSettingsValueString(
                    "time_12_24", diff != 0 ? HOURS_24 : HOURS_12);

            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;
        }
        catch (Exception e)
        {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }
    }
}
