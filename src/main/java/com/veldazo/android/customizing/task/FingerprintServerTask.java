/*
 * Turns fingerprint server mode on or off through the platform FingerprintManager, passing the
 * task's raw value. It first applies the same HF450 and fingerprint-feature check used by
 * FingerprintOffline and FingerprintSwitchTask.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.veldazo.android.customizing.common.LogMsg;

public class FingerprintServerTask extends Task {

    private Context mContext;
    private static final String TAG = FingerprintServerTask.class.getSimpleName();

    public FingerprintServerTask(Context context, String value){
        super(value);
        mContext=context;
    }

    @Override
    public boolean doTask() {
        if (!Build.MODEL.equalsIgnoreCase("HF450") || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            LogMsg.e(TAG, "This device does not have fingerprint");
            return false;
        }
        // Throwable is caught rather than Exception, so errors such as NoSuchMethodError, and not
        // only exceptions, end as a false result instead of escaping the task.
        try {
            FingerprintManager fingerprintManager = (FingerprintManager)mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            fingerprintManager.getClass().getMethod("enableServerMode", String.class).invoke(fingerprintManager, value);
        }catch (Throwable t){
            t.printStackTrace();
            return false;
        }
        return true;
    }
}
