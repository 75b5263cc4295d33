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
    abstract class Stub extends Binder implements IBarcodeRemoteService {
        public static final String DESCRIPTOR = "com.veldazo.payment.barcode.IBarcodeRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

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
    void barcodeSetAutoScanIntervalTime(int arg0) throws RemoteException;
    int barcodeSetParameterEx(int arg0, String arg1) throws RemoteException;
    int barcodeSetParameter(int arg0, int arg1) throws RemoteException;
    int barcodeStartDecode() throws RemoteException;
    void barcodeStopDecode() throws RemoteException;
    String bcGetParameterEx(int arg0, String arg1) throws RemoteException;
    int bcGetParameter(int arg0, String arg1) throws RemoteException;
    int bcSetParameterEx(int arg0, String arg1, String arg2) throws RemoteException;
    int bcSetParameter(int arg0, String arg1, int arg2) throws RemoteException;
    String getParameter(int arg0) throws RemoteException;
    int initialize(IBarcodeRemoteCallback arg0) throws RemoteException;
    int setParameter(int arg0, String arg1) throws RemoteException;
    int setTrigger(boolean arg0) throws RemoteException;
    int setUserProfile(String arg0) throws RemoteException;
    int startCapture() throws RemoteException;
    int startVideoCapture() throws RemoteException;
    int stopCapture() throws RemoteException;
    int stopVideoCapture() throws RemoteException;
    int takePicture() throws RemoteException;
    int takeSnapshot() throws RemoteException;
}
