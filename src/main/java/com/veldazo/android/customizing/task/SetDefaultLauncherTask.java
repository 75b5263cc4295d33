/*
 * Makes the given package the preferred launcher through the custom-setting service, passing a
 * keep list that holds this customizing app's own package. Only a RemoteException is caught,
 * giving false.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;

import com.veldazo.android.customizing.common.LogMsg;

import java.util.ArrayList;
import java.util.List;

public class SetDefaultLauncherTask extends Task {
    private static final String TAG = "SetDefaultLauncherTask";

    public SetDefaultLauncherTask(String defaultLauncher) {
        super(defaultLauncher);
        setOrderValue(ORDER_VALUE_APP_SETTING_TASK);
    }

    @Override
    public boolean doTask() {
        try {
            List<String> keepList = new ArrayList<>();
            keepList.add("com.veldazo.android.customizing");
            serviceManager.getiCustomSetting().setPreferredLauncher(value, keepList);
            LogMsg.d(TAG, "Success!");
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
