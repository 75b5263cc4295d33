/*
 * Stand-in for the device's bound CustomService (com.veldazo.config), which BluebirdServiceManager binds: the AIDL interface as its callers use it. Stub is the
 * in-process service side; asInterface hands back the local service registered under DESCRIPTOR.
 */
package com.veldazo.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICustomService extends IInterface {
    abstract class Stub extends Binder implements ICustomService {
        public static final String DESCRIPTOR = "com.veldazo.system.ICustomService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomService asInterface(IBinder obj) {
            return obj == null ? null : (ICustomService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int installApplication(String path, boolean grantPermissions, boolean launch) throws RemoteException;
}
