/*
 * Turns the system spell checker on or off through the custom-setting service. Any value other
 * than "Off", ignoring case, enables it, so unknown text means on; a null value throws and the
 * task returns false.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class SpellCheckTask extends Task {
    private static final String TAG = "SpellCheckTask";

    public SpellCheckTask(String spellCheck) {
        super(spellCheck);
    }

    @Override
    public boolean doTask() {
        try {
            boolean enable = true;//default On
            if (value.equalsIgnoreCase("Off"))
                enable = false;
            serviceManager.getiCustomSetting().setSpellChecker(enable);

            Utils.log(Utils.LV_D, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
