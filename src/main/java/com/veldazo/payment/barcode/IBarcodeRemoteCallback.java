/*
 * Defines a Binder callback interface through which barcode results and camera frames reach a
 * listener, possibly in another process. Stub is the receiving side: onTransact reads each
 * incoming Parcel and calls the matching abstract method. Proxy is the sending side: each method
 * writes the interface token and its arguments into a Parcel in the order Stub reads them, then
 * sends it as a one-way transaction, so the caller does not wait and gets no reply. asInterface
 * chooses between the local object and a Proxy, and a default implementation set through
 * setDefaultImpl receives the calls the remote binder does not handle.
 */
package com.veldazo.payment.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBarcodeRemoteCallback extends IInterface {
    void onPreviewFrame(int previewWidth, int previewHeight, int previewFormat, byte[] previewRawData) throws RemoteException;

    void onPictureFrame(int pictureWidth, int pictureHeight, int pictureFormat, byte[] pictureRawData) throws RemoteException;

    void onSuccess(int success) throws RemoteException;

    void onFailed(int failed, int specificsFailed) throws RemoteException;

    abstract class Stub extends Binder implements IBarcodeRemoteCallback {
        /**
         * These fixed codes are the only link between a sent call and its handler: Proxy sends
         * them and both switches below match on them, so changing one on only one side of a
         * connection routes calls to the wrong method or drops them.
         */
        static final int TRANSACTION_onFailed = 4;
        static final int TRANSACTION_onPictureFrame = 2;
        static final int TRANSACTION_onPreviewFrame = 1;
        static final int TRANSACTION_onSuccess = 3;

        /**
         * Proxy writes this string as the interface token and Stub checks it with
         * enforceInterface, so both sides must use the same value; it is also the reply to
         * INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.veldazo.payment.barcode.IBarcodeRemoteCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface on this binder
            // return it, which asInterface relies on to skip parceling inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.veldazo.payment.barcode.IBarcodeRemoteCallback interface,
         * generating a proxy if needed.
         */
        public static IBarcodeRemoteCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Within one process the binder is the Stub itself, so the object is returned directly
            // and calls skip parceling.
            if (((iin != null) && (iin instanceof IBarcodeRemoteCallback))) {
                return ((IBarcodeRemoteCallback) iin);
            }
            // Any other binder gets a new Proxy, which turns each method call into a transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard interface query by writing the descriptor into the
                    // reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPreviewFrame: {
                    // enforceInterface throws a SecurityException when the token written by the
                    // sender is not DESCRIPTOR, so a mismatched caller never reaches
                    // onPreviewFrame.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Reads must follow the order Proxy writes: width, height, format, then the
                    // byte array; swapping any two shifts every later value.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    // createByteArray returns null when the sender wrote a null array, so the
                    // listener can receive a null frame.
                    _arg3 = data.createByteArray();
                    this.onPreviewFrame(_arg0, _arg1, _arg2, _arg3);
                    // No reply is written because Proxy sends every call one-way with a null reply
                    // parcel.
                    return true;
                }
                case TRANSACTION_onPictureFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    this.onPictureFrame(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onSuccess(_arg0);
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    // The two codes are read in the same order onFailed in Proxy writes them: the
                    // general failure first, then the specific one.
                    this.onFailed(_arg0, _arg1);
                    return true;
                }
                default: {
                    // Codes outside the four handled here fall to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Returns the call name of the transaction code.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            // Maps the four codes to method names and gives null for any other code;
            // getTransactionName delegates here.
            switch (transactionCode) {
                case (TRANSACTION_onPreviewFrame):
                    return "onPreviewFrame";
                case (TRANSACTION_onPictureFrame):
                    return "onPictureFrame";
                case (TRANSACTION_onSuccess):
                    return "onSuccess";
                case (TRANSACTION_onFailed):
                    return "onFailed";
                default:
                    return null;
            }
        }

        /**
         * Sets the default implementation of this Binder interface,
         * if none was set yet.
         */
        public static boolean setDefaultImpl(IBarcodeRemoteCallback impl) {
            // Only the first non-null implementation is kept; later calls and null arguments
            // return false and leave it unchanged.
            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Return the default implementation of this Binder interface,
         * or null if none was set.
         */
        public static IBarcodeRemoteCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @SuppressWarnings("ConstantConditions")
        private static class Proxy implements IBarcodeRemoteCallback {
            /**
             * Static, so one fallback serves every Proxy in the process; it is set only through
             * setDefaultImpl.
             */
            public static IBarcodeRemoteCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPreviewFrame(final int previewWidth, final int previewHeight, final int previewFormat, final byte[] previewRawData)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(previewWidth);
                    data.writeInt(previewHeight);
                    data.writeInt(previewFormat);
                    data.writeByteArray(previewRawData);
                    // transact returns false when the remote side does not handle the code; only
                    // then is the same call replayed on the default implementation, if one is set.
                    // FLAG_ONEWAY lets the call return without waiting for the receiver.
                    if ((!mRemote.transact(TRANSACTION_onPreviewFrame, data, null, FLAG_ONEWAY))
                            && (Stub.getDefaultImpl() != null)) {
                        getDefaultImpl().onPreviewFrame(previewWidth, previewHeight, previewFormat, previewRawData);
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onPictureFrame(final int pictureWidth, final int pictureHeight, final int pictureFormat, final byte[] pictureRawData)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pictureWidth);
                    data.writeInt(pictureHeight);
                    data.writeInt(pictureFormat);
                    data.writeByteArray(pictureRawData);
                    // Same one-way send and default-implementation fallback as onPreviewFrame,
                    // using the picture transaction code.
                    if ((!mRemote.transact(TRANSACTION_onPictureFrame, data, null, FLAG_ONEWAY))
                            && (Stub.getDefaultImpl() != null)) {
                        getDefaultImpl().onPictureFrame(pictureWidth, pictureHeight, pictureFormat, pictureRawData);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(final int success) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success);
                    // Sends one int and falls back to the default implementation only when the
                    // transaction is not handled.
                    if ((!mRemote.transact(TRANSACTION_onSuccess, data, null, FLAG_ONEWAY))
                            && (Stub.getDefaultImpl() != null)) {
                        getDefaultImpl().onSuccess(success);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFailed(final int failed, final int specificsFailed) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(failed);
                    data.writeInt(specificsFailed);
                    // Both ints are written in the order Stub reads them before the one-way send.
                    if ((!mRemote.transact(TRANSACTION_onFailed, data, null, FLAG_ONEWAY))
                            && (Stub.getDefaultImpl() != null)) {
                        getDefaultImpl().onFailed(failed, specificsFailed);
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Gives the same descriptor that Stub checks, for code holding a Proxy.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Every callback here does nothing, so an instance can be passed to setDefaultImpl to drop
     * unhandled calls quietly, or used as a base that overrides only some callbacks.
     */
    public static class Default implements IBarcodeRemoteCallback {
        @Override
        public void onPreviewFrame(int previewWidth, int previewHeight, int previewFormat, byte[] previewRawData) throws RemoteException {
        }

        @Override
        public void onPictureFrame(int pictureWidth, int pictureHeight, int pictureFormat, byte[] pictureRawData) throws RemoteException {
        }

        @Override
        public void onSuccess(int success) throws RemoteException {
        }

        @Override
        public void onFailed(int failed, int spec_failed) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // No binder backs this object, so it has nothing to hand to another process.
            return null;
        }
    }
}
