/*
 * Stand-in for the device's barcode scanner service, which BarcodeRemoteServiceManager wraps: the AIDL interface as its callers use it. Stub is the
 * in-process service side; asInterface hands back the local service registered under DESCRIPTOR.
 */
package com.veldazo.payment.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBarcodeRemoteService extends IInterface {
    /**
     * Unlike a generated AIDL Stub, it does not override onTransact, so incoming transactions
     * reach none of these methods.
     */
    abstract class Stub extends Binder implements IBarcodeRemoteService {
        public static final String DESCRIPTOR = "com.veldazo.payment.barcode.IBarcodeRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, where generated AIDL code would wrap it in a Proxy.
         */
        public static IBarcodeRemoteService asInterface(IBinder obj) {
            return obj == null ? null : (IBarcodeRemoteService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int barcodeClose() throws RemoteException;
    int barcodeGetAutoScanIntervalTime() throws RemoteException;
    int barcodeOpen() throws RemoteException;
    int barcodeReaderClose() throws RemoteException;
    int barcodeReaderOpen() throws RemoteException;
    void barcodeSetAutoScanIntervalTime(int intervalTime) throws RemoteException;
    int barcodeSetParameterEx(int index, String value) throws RemoteException;
    int barcodeSetParameter(int index, int value) throws RemoteException;
    int barcodeStartDecode() throws RemoteException;
    void barcodeStopDecode() throws RemoteException;
    String bcGetParameterEx(int nSymbol, String name) throws RemoteException;
    int bcGetParameter(int nSymbol, String name) throws RemoteException;
    int bcSetParameterEx(int nSymbol, String name, String value) throws RemoteException;
    int bcSetParameter(int nSymbol, String name, int value) throws RemoteException;
    String getParameter(int param) throws RemoteException;
    int initialize(IBarcodeRemoteCallback callback) throws RemoteException;
    int setParameter(int param, String value) throws RemoteException;
    int setTrigger(boolean trigger) throws RemoteException;
    int setUserProfile(String userProfile) throws RemoteException;
    int startCapture() throws RemoteException;
    int startVideoCapture() throws RemoteException;
    int stopCapture() throws RemoteException;
    int stopVideoCapture() throws RemoteException;
    int takePicture() throws RemoteException;
    int takeSnapshot() throws RemoteException;
}
