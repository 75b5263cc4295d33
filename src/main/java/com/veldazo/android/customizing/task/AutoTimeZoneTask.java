/*
 * Switches automatic time zone on or off by writing 1 or 0, from the task's boolean value, to the
 * global auto-time-zone setting through the custom setting service; a failed remote call makes the
 * task return false.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;
import android.provider.Settings;

public class AutoTimeZoneTask extends Task{

    private static final String TAG = AutoTimeZoneTask.class.getSimpleName();

    public AutoTimeZoneTask(String value) {
        super(value);
        setOrderValue(99);
    }

    @Override
    public boolean doTask() {
        boolean booleanValue = getBooleanValue();
        int i = 0;
        if (booleanValue) {
            i = 1;
        }
        try {
            serviceManager.getiCustomSetting().putSettingsValueInt(Settings.Global.AUTO_TIME_ZONE, i);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
