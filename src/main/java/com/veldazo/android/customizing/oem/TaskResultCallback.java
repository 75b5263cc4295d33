/*
 * Binder interface through which the service hands a finished run's results back to the caller as
 * one List of TaskResult. It mirrors IOemService: the caller implements Stub to receive
 * onTaskComplete in onTransact, the service calls it through a Proxy from asInterface, and Default
 * is a do-nothing fallback. The list is marshalled as a typed list and rebuilt on the receiving
 * side with TaskResult.CREATOR.
 */
package com.veldazo.android.customizing.oem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface TaskResultCallback extends IInterface {
    public static abstract class Stub extends Binder implements TaskResultCallback {
        private static final String DESCRIPTOR = "com.veldazo.android.customizing.oem.TaskResultCallback";
        /**
         * Code 1 must agree between Proxy and onTransact.
         */
        static final int TRANSACTION_onTaskComplete = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TaskResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process binders yield the local object directly; others get a Proxy that
            // marshals each call.
            if (iin == null || !(iin instanceof TaskResultCallback)) {
                return new Proxy(obj);
            }
            return (TaskResultCallback) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTaskComplete:
                    data.enforceInterface(DESCRIPTOR);
                    // Builds a new ArrayList from the parcel, so the receiver gets its own list of
                    // results, not the sender's.
                    onTaskComplete(data.createTypedArrayList(TaskResult.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements TaskResultCallback {
            public static TaskResultCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public void onTaskComplete(List<TaskResult> taskResultList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(taskResultList);
                    // Flags 0 makes this a two-way call: the service's thread waits until the
                    // caller's onTaskComplete returns, and an exception it reports is rethrown by
                    // readException below.
                    if (!mRemote.transact(Stub.TRANSACTION_onTaskComplete, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTaskComplete(taskResultList);
                        return;
                    }
                    _reply.readException();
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
         * Only the first non-null default is kept; any call after that throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(TaskResultCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static TaskResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements TaskResultCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onTaskComplete(List<TaskResult> taskResultList) throws RemoteException {
        }
    }

    IBinder asBinder();

    void onTaskComplete(List<TaskResult> list) throws RemoteException;
}
