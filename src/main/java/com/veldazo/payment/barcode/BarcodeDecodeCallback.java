/*
 * Callback that receives a decoded barcode as raw bytes with an int handle.
 */
package com.veldazo.payment.barcode;

public interface BarcodeDecodeCallback {
	void decodeComplete(int handle, byte[] barcode);
}
