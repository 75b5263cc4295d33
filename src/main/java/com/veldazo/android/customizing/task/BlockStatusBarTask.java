/*
 * Sets the status bar to fully blocked, blocked for quick settings only, or unblocked through the
 * custom setting service, choosing by the exact task value.
 */
package com.veldazo.android.customizing.task;

import android.os.RemoteException;

import com.veldazo.android.customizing.util.Utils;

public class BlockStatusBarTask extends Task {
	
	private static final String TAG = BlockStatusBarTask.class.getSimpleName();
	
	/**
	 * This is the value passed to partialblockStatusbar for the "QS" choice.
	 */
	private static final int QUICK_SETTING_BLOCK_VALUE = 2;
	
	public BlockStatusBarTask(String value) {
		super(value);
	}

	@Override
	public boolean doTask() {
		try {
            // Matching is case-sensitive, so only "On", "QS" and "Off" take effect. "on" or any
            // other text returns false without calling the service.
            switch(value) {
                case("On"):
                    serviceManager.getiCustomSetting().blockStatusbar(true);
                    break;
                case("QS"):
                    serviceManager.getiCustomSetting().partialblockStatusbar(QUICK_SETTING_BLOCK_VALUE);
                    break;
                case("Off"):
                    serviceManager.getiCustomSetting().blockStatusbar(false);
                    break;
                default:
                    return false;
            }
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");

		} catch (RemoteException e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
		    e.printStackTrace();
		    return false;
		}
		return true;
	}
}
