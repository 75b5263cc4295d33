/*
 * Forwards barcode open and close, decoding, parameter, profile and camera capture calls to an
 * IBarcodeRemoteService. Each method calls the service, catches RemoteException by printing it,
 * and returns a default when the call throws or, where checked, no service is set. The service
 * sits in a static field, so each new instance replaces the service that every instance and
 * getService use. Defaults vary: most int calls give -1, barcodeStartDecode gives SUCCESS (0),
 * barcodeGetAutoScanIntervalTime gives 0, and String getters give null.
 */
package com.veldazo.payment.barcode;

import android.os.RemoteException;
import android.util.Log;

public class BarcodeRemoteServiceManager {
	/**
	 * Static and shared by all instances; the last constructor call decides which service every
	 * wrapper talks to.
	 */
	private static IBarcodeRemoteService mService;
	private final static String TAG = "BarcodeRemoteServiceManager";

	public static final int SUCCESS = 0;
	public static final int FAILED = -1;

	/**
	 * Overwrites the static service for every existing instance too.
	 */
	public BarcodeRemoteServiceManager(IBarcodeRemoteService service) {
		mService = service;
	}

	/**
	 * Null until an instance has been constructed; otherwise it returns the service from the most
	 * recent constructor.
	 */
	public static IBarcodeRemoteService getService() {
		return mService;
	}

	public void barcodeSetAutoScanIntervalTime(int intervalTime) {
		try {
			if (mService != null) {
				mService.barcodeSetAutoScanIntervalTime(intervalTime);
			} else {
				Log.i(TAG, "# Service is null!");
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public int barcodeGetAutoScanIntervalTime() {
		// Stays 0 when no service is set or the remote call throws.
		int retval = 0;
		try {
			if (mService != null) {
				retval = mService.barcodeGetAutoScanIntervalTime();
			} else {
				Log.i(TAG, "# Service is null!");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	public int barcodeOpen() {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.barcodeOpen();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;

	}

	public int barcodeClose() {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.barcodeClose();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	public int barcodeStartDecode(){
		// A missing service or a thrown RemoteException returns FAILED.
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.barcodeStartDecode();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Returns nothing, so a missing service or failed call shows only in the log.
	 */
	public void barcodeStopDecode() {
		try {
			if (mService != null) {
				mService.barcodeStopDecode();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int barcodeSetParameter(int index, int value) {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.barcodeSetParameter(index, value);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Same as barcodeSetParameter but passes the value as a String.
	 */
	public int barcodeSetParameterEx(int index, String value) {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.barcodeSetParameterEx(index, value);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Sets a parameter by name for a given nSymbol; the Ex variant below passes a String value.
	 */
	public int bcSetParameter(int nSymbol, String name, int value) {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.bcSetParameter(nSymbol, name, value);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	public int bcSetParameterEx(int nSymbol, String name, String value) {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.bcSetParameterEx(nSymbol, name, value);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;
	}

	public int bcGetParameter(int nSymbol, String name) {
		int retval = FAILED;
		try {
			if (mService != null) {
				retval = mService.bcGetParameter(nSymbol, name);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retval;

	}

	public String bcGetParameterEx(int nSymbol, String name) {
		// Null when no service is set or the call throws, so callers must check before using the
		// result.
		String retStr = null;
		try {
			if (mService != null) {
				retStr = mService.bcGetParameterEx(nSymbol, name);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * No null check here: a service must already be set, since only RemoteException is caught and
	 * a NullPointerException would reach the caller.
	 */
	public int setUserProfile(String userProfile) {
		int result = -1;
		try {
			result = mService.setUserProfile(userProfile);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers the callback through which the service reports results; it returns FAILED if no
	 * service is set.
	 */
	public int initialize(IBarcodeRemoteCallback callback) {
		Log.i(TAG, "initialize callback : "+callback);
		int result = FAILED;
		try {
			if (mService != null) {
				result = mService.initialize(callback);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Like setUserProfile, this requires a service to be set before the call.
	 */
	public int barcodeReaderOpen() {
		Log.i(TAG, "open");
		int result = -1;
		try {
			result = mService.barcodeReaderOpen();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int barcodeReaderClose() {
		Log.i(TAG, "close");
		int result = -1;
		try {
			result = mService.barcodeReaderClose();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The trigger flag goes to the service as is; a service must be set.
	 */
	public int setTrigger(boolean trigger) {
		Log.i(TAG, "setTrigger");
		int result = -1;
		try {
			result = mService.setTrigger(trigger);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int setParameter(int param, String value) {
		Log.i(TAG, "setParameter parameter : "+param+" / value : "+value);
		int result = -1;
		try {
			if (mService != null) {
				result = mService.setParameter(param, value);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getParameter(int param) {
		Log.i(TAG, "getParameter parameter : "+param);
		String result = null;
		try {
			if (mService != null) {
				result = mService.getParameter(param);
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int startCapture() {
		Log.i(TAG, "startCapture");
		int result = -1;
		try {
			if (mService != null) {
				result = mService.startCapture();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int stopCapture() {
		Log.i(TAG, "stopCapture");
		int result = -1;
		try {
			if (mService != null) {
				result = mService.stopCapture();
			} else {
				Log.i(TAG, "bcSvc is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A RemoteException is dropped without logging here, leaving -1 as the result; a service must
	 * be set.
	 */
	public int takeSnapshot() {
		Log.i(TAG, "takeSnapshot");
		int result = -1;
		try {
			result = mService.takeSnapshot();
		} catch (RemoteException e) {

		}
		return result;
	}

	public int startVideoCapture() {
		Log.i(TAG, "# barcode startVideoCapture!");
		int result = -1;
		try{
			if(mService != null){
				result = mService.startVideoCapture();
			}else{
				Log.i(TAG, "bcSvc is null");
			}
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return result;
	}

	public int stopVideoCapture() {
		Log.i(TAG, "# barcode stopVideoCapture!");
		int result = -1;
		try{
			if(mService != null){
				result = mService.stopVideoCapture();
			}else{
				Log.i(TAG, "bcSvc is null");
			}
		}catch (RemoteException e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Requires a service to be set; it returns -1 if the remote call throws.
	 */
	public int takePicture() {
		Log.i(TAG, "# barcode takePicture!");
		int result = -1;
		try {
			result = mService.takePicture();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;

	}
}
