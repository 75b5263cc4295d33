/*
 * Stores whether the default lock is switchable in a persistent vendor property, as "true" or
 * "false". The value comes from the task's boolean value and is written only on HF450 devices that
 * report fingerprint hardware.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import com.veldazo.android.customizing.common.LogMsg;

public class FingerprintSwitchTask extends Task{

    private Context mContext;
    private static final String TAG = FingerprintSwitchTask.class.getSimpleName();
    private static final String PROPERTY_DEFAULT_LOCK_SWITCHABLE = "persist.vendor.bluebird.security.switchable";

    public FingerprintSwitchTask(Context context, String value){
        super(value);
        mContext=context;
    }

    @Override
    public boolean doTask() {
        if (!Build.MODEL.equalsIgnoreCase("HF450") || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            LogMsg.e(TAG, "This device does not have fingerprint");
            return false;
        }
        boolean lockSwitch = getBooleanValue();
        // SystemProperties.set takes strings, so the boolean is spelled out; when the model check
        // above fails, nothing is written.
        SystemProperties.set(PROPERTY_DEFAULT_LOCK_SWITCHABLE,lockSwitch?"true":"false");
        return true;
    }
}
