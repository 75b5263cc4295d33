/*
 * Writes 0 to the block_custom_powerkey setting for "Off" in any letter case, and 1 for any other
 * value, through the custom setting service; the task returns false if the remote call fails.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;

import com.veldazo.android.customizing.common.LogMsg;

public class BlockPowerKeyTask extends Task {
    private static final String TAG = "BlockPowerKeyTask";
    private static final String SETTING_KEY_BLOCK_POWER = "block_custom_powerkey";

    public BlockPowerKeyTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        // Blocking is the default, so unrecognised text such as "No" still blocks the key.
        int val = 1;

        if (value.equalsIgnoreCase("Off")) {
            val = 0;
        }

        try {
            serviceManager.getiCustomSetting().putSettingsValueInt(SETTING_KEY_BLOCK_POWER, val);
            LogMsg.d(TAG, "Success!");
        } catch (RemoteException e) {
            LogMsg.d(TAG, "error!---");
            e.printStackTrace();
            return false;
        }

        return true;

    }
}
