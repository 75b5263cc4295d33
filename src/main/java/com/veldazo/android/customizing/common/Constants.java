/*
 * Matches the device model from system properties, reading ro.vendor.product.model first and
 * falling back to ro.product.model when that is empty. isCF550 also requires API level 30 or
 * newer.
 */
package com.veldazo.android.customizing.common;

import android.os.Build;
import android.os.SystemProperties;

public class Constants {
	public static final String PRODUCT_MODEL = "ro.vendor.product.model";
	public static final String PRODUCT_MODEL_M = "ro.product.model";
	
	public static final String MODEL_CF550 = "CF550";
	public static final String MODEL_SP500 = "SP500";
	
	public static boolean isCF550() {
		return isMatchedModelNVersion(MODEL_CF550,30);
	}
	
	public static boolean isMatchedModel(String model) {
		String curModel = SystemProperties.get(PRODUCT_MODEL);
		if (curModel == null || curModel.isEmpty())
			curModel = SystemProperties.get(PRODUCT_MODEL_M);
		// The comparison ignores case, so "cf550" matches MODEL_CF550.
		return curModel.compareToIgnoreCase(model) == 0;
	}
	
	public static boolean isMatchedModelNVersion(String model, int version) {
		String curModel = SystemProperties.get(PRODUCT_MODEL);
		if (curModel == null || curModel.isEmpty())
			curModel = SystemProperties.get(PRODUCT_MODEL_M);
		// Both parts must hold: for example, a CF550 on SDK 29 gives false.
		return (Build.VERSION.SDK_INT >= version) && (curModel.compareToIgnoreCase(model) == 0);
	}
}
