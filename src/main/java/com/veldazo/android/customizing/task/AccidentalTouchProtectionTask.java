/*
 * Writes the boolean task value into the global system setting "accidental_touch_protection" as 1
 * or 0. It returns whether putInt succeeded; an exception is only logged and leaves the result
 * false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.common.LogMsg;

public class AccidentalTouchProtectionTask extends Task{
    private static final String TAG = AccidentalTouchProtectionTask.class.getSimpleName();
    private Context context = null;

    public AccidentalTouchProtectionTask(String stringValue, Context context) {
        super(stringValue);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        boolean isEnabled = getBooleanValue();
        boolean returnBool = false;
        try {
            // A failing write, such as one refused for lack of permission to change global
            // settings, throws, so control goes to the catch and false is returned.
            returnBool = Settings.Global.putInt(context.getContentResolver(), "accidental_touch_protection", isEnabled ? 1 : 0);
        } catch (Exception e) {
            LogMsg.e(TAG, e.getMessage());
        }
        return returnBool;
    }
}
