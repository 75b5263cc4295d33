/*
 * Turns custom workspace mode 1 on or off through the custom setting service, enabling it for any
 * value except "Off" in any letter case. A false result from the service is only logged as a
 * warning and still returns true. doTask returns false only when an exception is thrown.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class WorkSpaceTask extends Task {
    private static final String TAG = WorkSpaceTask.class.getSimpleName();
    public static final int CUSTOM_WORKSPACE_OMMC = 1;
    
    public WorkSpaceTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            boolean enable = !value.equalsIgnoreCase("Off");

            if (serviceManager.getiCustomSetting().setCustomWorkspace(enable, CUSTOM_WORKSPACE_OMMC)) {
                Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            } else {
                Utils.log(Utils.LV_W, true, TAG, " OX -> Success");
            }

            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }
    }
}
