/*
 * Forwards preview frames, picture frames, success and failure results to an
 * IBarcodeRemoteCallback. Each method passes its arguments through unchanged. If the remote call
 * throws RemoteException, the method prints the stack trace and returns normally, so the caller
 * never sees the failure.
 */
package com.veldazo.payment.barcode;

import android.os.RemoteException;
import android.util.Log;

public class BarcodeRemoteCallbackManager {
	private final static String TAG = "BarcodeRemoteCallbackManager";

	private final IBarcodeRemoteCallback mService;

	/**
	 * The callback must be non-null, because the forwarding methods call it without a check.
	 */
	public BarcodeRemoteCallbackManager(IBarcodeRemoteCallback service) {
		mService = service;
		Log.i(TAG, "### BarcodeRemoteCallbackManager::"+mService);
	}

	public void onPreviewFrame(int type, int x, int y, byte[] data) {
		try {
			mService.onPreviewFrame(type, x, y, data);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onPictureFrame(int type, int x, int y, byte[] data) {
		try {
			mService.onPictureFrame(type, x, y, data);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onSuccess(int success) {
		Log.i(TAG, "onSuccess");
		try {
			mService.onSuccess(success);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onFailed(int cause, int specificCause) {
		Log.i(TAG, "onFailed");
		try {
			mService.onFailed(cause, specificCause);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
