/*
 * Maps a short keyboard name from the task value to an input method component string. It then asks
 * the custom setting service to make that the current input method.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

public class IMETask extends Task {
    public static final String TAG = "IMETask";

    public IMETask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        String inputMethodPackage;

        // Matching is exact and case-sensitive: "latinIME" matches, but "LatinIME" falls through
        // to the empty string.
        if (value.equals("latinIME"))
            inputMethodPackage = "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";
        else if (value.equals("jpIME"))
            inputMethodPackage = "com.google.android.inputmethod.japanese/.MozcService";
        else if (value.equals("krIME"))
            inputMethodPackage = "com.google.android.inputmethod.korean/.KoreanIme";
        else if (value.equals("chIME"))
            inputMethodPackage = "com.google.android.inputmethod.pinyin/.PinyinIME";
        else if (value.equals("hinIME"))
            inputMethodPackage = "com.google.android.apps.inputmethod.hindi/.HindiInputMethodService";
        else {
            // An unknown name still reaches setInputMethod, with an empty component, and the task
            // reports success unless that call throws.
            inputMethodPackage = "";
        }

        try {
            serviceManager.getiCustomSetting().setInputMethod(inputMethodPackage);
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }
    }
}
