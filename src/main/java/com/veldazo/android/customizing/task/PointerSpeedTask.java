/*
 * Parses the task value as an integer pointer speed, clamps it and applies it through
 * InputManager; any parse or system failure is logged and returns false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.hardware.input.InputManager;

import com.veldazo.android.customizing.util.Utils;

public class PointerSpeedTask extends Task {
    private static final String TAG = PointerSpeedTask.class.getSimpleName();

    private Context context;

    public PointerSpeedTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {

        try {
            InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            int pointerSpeed = Integer.parseInt(value);
            // Clamped to the range -7 to 7: 10 becomes 7, -9 becomes -7, and 3 stays 3.
            if (pointerSpeed > 7)
                pointerSpeed = 7;
            else if (pointerSpeed < -7)
                pointerSpeed = -7;

            InputManager.class.getMethod("setPointerSpeed", Context.class, int.class).invoke(inputManager, context, pointerSpeed);
            return true;

        } catch (NumberFormatException n) {
            // A non-numeric or null value ends up here.
            Utils.log(Utils.LV_E, true, TAG, "@@@ NumberFormatException");
            n.printStackTrace();

        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ Exception");
            e.printStackTrace();
        }
        return false;
    }
}
