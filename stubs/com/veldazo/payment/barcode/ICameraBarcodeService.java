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
    /**
     * Unlike generated AIDL stubs, this one leaves onTransact as Binder has it, so transactions
     * never dispatch to these methods.
     */
    abstract class Stub extends Binder implements ICameraBarcodeService {
        public static final String DESCRIPTOR = "com.veldazo.payment.barcode.ICameraBarcodeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null comes back for a remote binder, which generated AIDL code would wrap in a Proxy.
         */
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
    int getBBMode(int mode) throws RemoteException;
    int getBBSymbol(int symbology) throws RemoteException;
    int getLicenseDemoDays() throws RemoteException;
    int getParam(int paramId) throws RemoteException;
    int getSDLMode(int mode) throws RemoteException;
    int getSDLSymbol(int symbology) throws RemoteException;
    int initializeLicenseManager(String companyName) throws RemoteException;
    int returnLicenseManager(String companyName) throws RemoteException;
    void sendFrameData(byte[] data) throws RemoteException;
    void sendLicenseRequest() throws RemoteException;
    int setCallback() throws RemoteException;
    int setParam(int paramId, String paramValue) throws RemoteException;
    void setPreviewSize(int previewFrameWidth, int previewFrameHeight) throws RemoteException;
}
