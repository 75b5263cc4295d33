/*
 * Gives the two side keys a PTT/SCAN layout chosen by the task value: normal, swapped, both PTT or
 * both SCAN. doTask turns the string into an option code, and setSelectKeyOption applies it
 * through the key mapper service. When no key mapper exists, the code goes to the custom setting
 * service instead.
 */
package com.veldazo.android.customizing.task;

import android.view.KeyEvent;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.util.Utils;
import com.veldazo.keymapper.KeyMapperManager;

public class KeyFormatTask extends Task {
    private static final String TAG = "KeyFormatTask";
    public static final String KEYMAPPER_SERVICE = "keymapper";
    /**
     * Option codes run from 0 to 3; on the fallback path the same numbers are passed unchanged to
     * setPttAndScanKey.
     */
    private static final int SELECT_KEY_OPTION_NORMAL = 0;
    private static final int SELECT_KEY_OPTION_REVERSE = 1;
    private static final int SELECT_KEY_OPTION_ALL_PTT = 2;
    private static final int SELECT_KEY_OPTION_ALL_SCAN = 3;

    public KeyFormatTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            int optionValue;
            // Matching is exact and case-sensitive; any other string returns false without
            // touching key mappings.
            if (value.equals("PTT/SCAN")) {
                optionValue = SELECT_KEY_OPTION_NORMAL;
            }
            else if (value.equals("SCAN/PTT")) {
                optionValue = SELECT_KEY_OPTION_REVERSE;
            }
            else if (value.equals("PTT/PTT")) {
                // SCAN key mapping to PTT key code
                optionValue = SELECT_KEY_OPTION_ALL_PTT;
            }
            else if (value.equals("SCAN/SCAN")) {
                // PTT key mapping to SCAN key code
                optionValue = SELECT_KEY_OPTION_ALL_SCAN;
            } else
                return false;

            setSelectKeyOption(optionValue);
            Utils.log(Utils.LV_D, true, TAG, " O -> Success");

            return true;
        } catch (Throwable e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }

    // Falls back to the custom setting service when no key mapper is available
    private void setSelectKeyOption(int optionValue) throws Throwable {
        KeyMapperManager mKeyMapperManager = (KeyMapperManager) GlobalApplication.globalContext.getSystemService(KEYMAPPER_SERVICE);
        if(mKeyMapperManager == null) {
            Utils.log(Utils.LV_E, true, TAG, "### No KeyMapperService ###");
            serviceManager.getiCustomSetting().setPttAndScanKey(optionValue);
            return;
        }

        // The key named with the _L suffix plays PTT and the _R one plays SCAN; keyCodeFromString
        // resolves both names to this platform's key codes.
        String pttName = "KEYCODE_PTT_SCAN_L";
        String scanName = "KEYCODE_PTT_SCAN_R";

        int ptt = KeyEvent.keyCodeFromString(pttName);
        int scan = KeyEvent.keyCodeFromString(scanName);

        // Normal removes both remaps, reverse maps each key to the other, all-PTT removes the PTT
        // remap and sends SCAN as PTT, and all-SCAN does the opposite. Clearing the kept key's
        // remap stops an earlier reverse mapping from lingering on it.
        switch(optionValue) {
            case SELECT_KEY_OPTION_NORMAL:
                mKeyMapperManager.removeKeyMapSetting(ptt);
                mKeyMapperManager.removeKeyMapSetting(scan);
                break;

            case SELECT_KEY_OPTION_REVERSE:
                mKeyMapperManager.setKeyMapping(ptt, scan);
                mKeyMapperManager.setKeyMapping(scan, ptt);
                break;

            case SELECT_KEY_OPTION_ALL_PTT:
                mKeyMapperManager.removeKeyMapSetting(ptt);
                mKeyMapperManager.setKeyMapping(scan, ptt);
                break;

            case SELECT_KEY_OPTION_ALL_SCAN:
                mKeyMapperManager.removeKeyMapSetting(scan);
                mKeyMapperManager.setKeyMapping(ptt, scan);
                break;
        }
    }
}
