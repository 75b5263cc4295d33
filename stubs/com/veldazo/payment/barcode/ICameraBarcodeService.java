/*
 * Stand-in for the device's camera barcode service, which CameraBarcodeServiceManager wraps: the AIDL interface as its callers use it. Stub is the
 * in-process service side; asInterface hands back the local service registered under DESCRIPTOR.
 */
package com.veldazo.payment.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICameraBarcodeService extends IInterface {
    abstract class Stub extends Binder implements ICameraBarcodeService {
        public static final String DESCRIPTOR = "com.veldazo.payment.barcode.ICameraBarcodeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICameraBarcodeService asInterface(IBinder obj) {
            return obj == null ? null : (ICameraBarcodeService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int cameraBarcodeClose() throws RemoteException;
    int cameraBarcodeOpen() throws RemoteException;
    void cameraBarcodeStartDecode() throws RemoteException;
    void cameraBarcodeStopDecode() throws RemoteException;
    boolean checkValidLicense() throws RemoteException;
    int getBBMode(int arg0) throws RemoteException;
    int getBBSymbol(int arg0) throws RemoteException;
    int getLicenseDemoDays() throws RemoteException;
    int getParam(int arg0) throws RemoteException;
    int getSDLMode(int arg0) throws RemoteException;
    int getSDLSymbol(int arg0) throws RemoteException;
    int initializeLicenseManager(String arg0) throws RemoteException;
    int returnLicenseManager(String arg0) throws RemoteException;
    void sendFrameData(byte[] arg0) throws RemoteException;
    void sendLicenseRequest() throws RemoteException;
    int setCallback() throws RemoteException;
    int setParam(int arg0, String arg1) throws RemoteException;
    void setPreviewSize(int arg0, int arg1) throws RemoteException;
}
