/*
 * Writes the fingerprint offline-mode system property from the task's boolean value. It does so
 * only on an HF450 that reports the fingerprint feature; any other device logs an error and the
 * task returns false.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import com.veldazo.android.customizing.common.LogMsg;

public class FingerprintOffline extends Task {

    private Context mContext;
    private static final String TAG = FingerprintServerTask.class.getSimpleName();
    private static final String PROPERTY_OFFLINE = "persist.vendor.bluebird.security.offlineMode";

    public FingerprintOffline(Context context, String value){
        super(value);
        mContext=context;
    }

    @Override
    public boolean doTask() {
        // The model name (compared case-insensitively) and the package manager's fingerprint
        // feature must both match. If either check fails, the task returns false before any
        // property is written.
        if (!Build.MODEL.equalsIgnoreCase("HF450") || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            LogMsg.e(TAG, "This device does not have fingerprint");
            return false;
        }
        boolean offline = getBooleanValue();
        SystemProperties.set(PROPERTY_OFFLINE,offline?"true":"false");
        return true;
    }
}
