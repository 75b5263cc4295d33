package com.veldazo.android.customizing.task;

import android.util.Log;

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

            Utils.log(Log.DEBUG, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(0, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
