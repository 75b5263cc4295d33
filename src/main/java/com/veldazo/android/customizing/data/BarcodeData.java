/*
 * Holds the broadcast action names and extra keys for barcode callbacks (request success, request
 * failure, decoded data). Also holds the default extra value 0 and the error codes.
 */
package com.veldazo.android.customizing.data;

public class BarcodeData
{
	
	public static final String ACTION_BARCODE_CALLBACK_REQUEST_SUCCESS = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_REQUEST_SUCCESS";
	public static final String ACTION_BARCODE_CALLBACK_REQUEST_FAILED = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_REQUEST_FAILED";
	public static final String ACTION_BARCODE_CALLBACK_DECODING_DATA = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA";
	
	public static final String EXTRA_BARCODE_DECODING_DATA = "EXTRA_BARCODE_DECODING_DATA";
	public static final String EXTRA_INT_DATA2 = "EXTRA_INT_DATA2";
	public static final int EXTRA_DEFAULT_VALUE = 0;
	/**
	 * Every error code is negative, so none equals EXTRA_DEFAULT_VALUE 0.
	 */
	public static final int ERROR_NOT_SUPPORTED = -2;
	public static final int ERROR_BATTERY_LOW = -5;
	public static final int ERROR_BARCODE_DECODING_TIMEOUT = -6;
	public static final int ERROR_BARCODE_ERROR_USE_TIMEOUT = -7;
}
