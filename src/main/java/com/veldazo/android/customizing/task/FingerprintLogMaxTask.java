/*
 * On one specific device model that has a fingerprint sensor, checks that the task value parses as
 * an integer and writes it to a persistent system property holding the maximum fingerprint log
 * size.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import com.veldazo.android.customizing.common.LogMsg;

public class FingerprintLogMaxTask extends Task {
	private static final String TAG = "FingerprintLogMaxTask";
	private static final String PROPERTY_LOG_MAX_SIZE = "persist.vendor.bluebird.security.log.max";
	private static int DEFAULT_LOG_VALUE = 3;
	private Context context;

	public FingerprintLogMaxTask(Context context, String value) {
		super(value);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		if (Build.MODEL.equalsIgnoreCase("HF450")) {
			if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
				try {
					//validation check
					int maxLog = Integer.parseInt(value);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				SystemProperties.set(PROPERTY_LOG_MAX_SIZE, value);
				return true;
			}

		}
		// Reached both for other models and for a matching model without the feature, so the same
		// error is logged in either case.
		LogMsg.e(TAG, "This device does not have fingerprint");
		return false;
	}
} // End of FingerprintLogMaxTask class
