/*
 * Applies a list of key remappings from JSON objects holding srcKey and targetKey names. Each name
 * is prefixed with KEYCODE_, resolved to an Android key code and passed to the key mapper service.
 */
package com.veldazo.android.customizing.task;

import android.view.KeyEvent;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.keymapper.KeyMapperManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyMapTask extends Task {
    private final static String TAG = KeyMapTask.class.getSimpleName();
    private static final String LABEL_PREFIX = "KEYCODE_";

    public KeyMapTask(JSONArray value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        try {
            // If the service is absent, the first setKeyMapping call throws and the task returns
            // false; an empty array returns true either way.
            KeyMapperManager mKeyMapperManager = (KeyMapperManager) GlobalApplication.globalContext.getSystemService(KeyFormatTask.KEYMAPPER_SERVICE);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = (JSONObject) jsonArray.get(i);

                String srcKeystr = LABEL_PREFIX + object.getString("srcKey");
                String targetKeystr = LABEL_PREFIX + object.getString("targetKey");

                int srcKey = KeyEvent.keyCodeFromString(srcKeystr);
                int targetKey = KeyEvent.keyCodeFromString(targetKeystr);

                // keyCodeFromString returns 0 for a name it does not know, so a srcKey such as
                // "VOLUME_UP" resolves while an unknown name gives 0. Such a pair is logged and
                // skipped without failing the task.
                if(srcKey==0||targetKey==0){
                    LogMsg.e(TAG, String.format("Unknown keycode!! src=%s, target=%s", srcKeystr, targetKeystr));
                }else {
                    mKeyMapperManager.setKeyMapping(srcKey, targetKey);
                }
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
