/*
 * Writes 1 or 0 to the lock_screen_show_notifications setting, depending on how Task's
 * getBooleanValue reads the construction string. Only a RemoteException is caught and turned into
 * false.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;

public class LockScreenNotificationTask extends Task {
    private static final String LOCK_SCREEN_SHOW_NOTIFICATIONS = "lock_screen_show_notifications";

    public LockScreenNotificationTask(String string) {
        super(string);
    }

    @Override
    public boolean doTask() {
        int b = getBooleanValue() ? 1 : 0;
        try {
            serviceManager.getiCustomSetting().putSettingsValueInt(LOCK_SCREEN_SHOW_NOTIFICATIONS, b);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
