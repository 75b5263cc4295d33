/*
 * Sets the device locale to the string given at construction, through the custom-setting service.
 * Returns true on success, or logs and returns false if the call throws.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class LanguageTask extends Task {
    private static final String TAG = "LanguageTask";

    public LanguageTask(String language) {
        super(language);
    }

    @Override
    public boolean doTask() {
        try {
            serviceManager.getiCustomSetting().setLocale(value);

            Utils.log(Utils.LV_D, true, TAG," O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG,"@@@ error");
            e.printStackTrace();
            return false;
        }
    }

}
