/*
 * Binder interface for asking the service to start a task run: a caller passes a JSON task list, a
 * TaskResultCallback and a token binder, and gets back an int. Stub is the receiving side,
 * decoding transactions in onTransact and calling startTasks; Proxy is the calling side,
 * marshalling the same three arguments into a Parcel. asInterface picks between them, and Default
 * is a no-op implementation that can be set as a fallback.
 */
package com.veldazo.android.customizing.oem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOemService extends IInterface {
    public static abstract class Stub extends Binder implements IOemService {
        private static final String DESCRIPTOR = "com.veldazo.android.customizing.oem.IOemService";
        /**
         * Must match on both sides; Proxy sends it and onTransact dispatches on it.
         */
        static final int TRANSACTION_startTasks = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOemService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process returns the local Stub, so calls skip marshalling;
            // any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IOemService)) {
                return new Proxy(obj);
            }
            return (IOemService) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startTasks:
                    // Rejects the parcel unless it starts with the token Proxy writes first.
                    // Arguments are then read in the order Proxy writes them: string, callback
                    // binder, token binder.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = startTasks(data.readString(), TaskResultCallback.Stub.asInterface(data.readStrongBinder()), data.readStrongBinder());
                    // The reply holds a no-exception marker and then the int, which Proxy reads in
                    // that order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IOemService {
            public static IOemService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public int startTasks(String taskListJson, TaskResultCallback resultCallback, IBinder token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskListJson);
                    _data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
                    _data.writeStrongBinder(token);
                    // transact returns false when the remote does not handle the code; only then,
                    // and only if a default is set, the call goes to the default instead.
                    if (!mRemote.transact(Stub.TRANSACTION_startTasks, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startTasks(taskListJson, resultCallback, token);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Once a default is set, any later call throws; before that, null is refused with false.
         */
        public static boolean setDefaultImpl(IOemService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IOemService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements IOemService {
        public IBinder asBinder() {
            return null;
        }

        public int startTasks(String taskListJson, TaskResultCallback resultCallback, IBinder token) throws RemoteException {
            return 0;
        }
    }

    IBinder asBinder();

    int startTasks(String taskListJson, TaskResultCallback resultCallback, IBinder token) throws RemoteException;
}
