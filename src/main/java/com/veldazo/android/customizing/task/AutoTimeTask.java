/*
 * Switches automatic time on or off by writing 1 or 0 to the global auto-time setting through the
 * custom setting service. On CF550 devices it also sets the GPS time setting to 0 directly through
 * the context's content resolver.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.RemoteException;
import android.provider.Settings;

import com.veldazo.android.customizing.common.Constants;

public class AutoTimeTask extends Task{

    private static final String TAG = AutoTimeTask.class.getSimpleName();

    private Context context;
    private static final String AUTO_TIME_GPS = "auto_time_gps";

    public AutoTimeTask(String value) {
        super(value);
        setOrderValue(99);
    }

    public AutoTimeTask(String value, Context context) {
        super(value);
        setOrderValue(99);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean booleanValue = getBooleanValue();
        int i = 0;
        if (booleanValue) {
            i = 1;
        }
        // If the remote call fails, the task returns false before the CF550 step runs.
        try {
            serviceManager.getiCustomSetting().putSettingsValueInt(Settings.Global.AUTO_TIME, i);
            if(Constants.isCF550()){
                Settings.Global.putInt(context.getContentResolver(), AUTO_TIME_GPS, 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
