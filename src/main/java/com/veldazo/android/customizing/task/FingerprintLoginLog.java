/*
 * On one specific device model that has a fingerprint feature, writes "true" or "false" to a
 * persistent system property that turns fingerprint security logging on or off.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import com.veldazo.android.customizing.common.LogMsg;

public class FingerprintLoginLog extends Task {
	private static final String TAG = "FingerprintLoginLog";
	private Context context;
	private static final String PROPERTY_LOG_ENABLE = "persist.vendor.bluebird.security.log.enable";

	public FingerprintLoginLog(Context context, String value) {
		super(value);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		if(Build.MODEL.equalsIgnoreCase("HF450")) {
			if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
				boolean enable = getBooleanValue();
				SystemProperties.set(PROPERTY_LOG_ENABLE, enable?"true":"false");
				return true;
			}
		}
		// Any other model, or a matching one without the feature, logs this error and returns
		// false without touching the property.
		LogMsg.e(TAG, "This device does not have fingerprint");
		return false;
	}
}
