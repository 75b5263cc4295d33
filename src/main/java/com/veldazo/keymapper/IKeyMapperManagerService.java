/*
 * The key-mapping service contract is defined here and carried over Binder IPC. A caller turns an
 * IBinder into the interface with Stub.asInterface: in the service's own process this yields the
 * Stub object itself, elsewhere a Proxy that writes the interface token and arguments into a
 * Parcel, sends them with a transaction code, then reads an exception marker and the result back.
 * The service side extends Stub, whose onTransact checks the token, reads the arguments in the
 * same order, calls the real method and writes the reply. Proxy and Stub must agree on DESCRIPTOR,
 * the transaction codes and the argument order. When a transaction is not handled, a Proxy may
 * fall back to a process-wide default implementation.
 */
package com.veldazo.keymapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.veldazo.keymapper.data.KeyMapperData;

import java.util.List;

public interface IKeyMapperManagerService extends IInterface {
    /**
     * Remove the key mapping setting
     *
     * @param keyCode target's keyCode
     *
     * @return error code
     */
    int removeKeyMapSetting(int keyCode) throws RemoteException;

    /**
     * Set key mapping
     *
     * @param keyCode source's keyCode
     * @param targetKeyCode target's keyCode
     *
     * @return error code
     */
    int setKeyMapping(int keyCode, int targetKeyCode) throws RemoteException;

    /**
     * Set package mapping
     *
     * @param keyCode source's keyCode
     * @param packageName remap app's package name
     *
     * @return error code
     */
    int setKeyMappingPackage(int keyCode, String packageName) throws RemoteException;

    /**
     * Get specific key mapping data
     *
     * @param keyCode keyCode value
     * @return mapping data
     */
    KeyMapperData getKeyMapping(int keyCode) throws RemoteException;

    /**
     * Get all key mapping data
     *
     * @return mapping data set
     */
    List<KeyMapperData> getKeyMappings() throws RemoteException;

    /**
     * Map a key event
     *
     * @param event KeyMapping Event
     * @param mappingType mapping type
     *
     * @return mapping result
     */
    int mapKey(KeyEvent event, int mappingType) throws RemoteException;

    /**
     * Clear mapping keyCode and package name
     *
     */
    void clearKeyMapping() throws RemoteException;

    /**
     * Enable/Disable key mapping
     *
     * @param keyCode keyCode that want to change
     * @param enable set Enable or Disable
     */
    int setKeyMappingEnable(int keyCode, boolean enable) throws RemoteException;

    /**
     * Default implementation for IKeyMapperManagerService.
     */
    class Default implements IKeyMapperManagerService {
        /**
         * Each method of this class returns 0, null or does nothing, and asBinder returns null, so
         * an instance only serves as a fallback such as the one setDefaultImpl installs; 0 equals
         * RESULT.SUCCESS in KeyMapperManager.
         */
        @Override public int removeKeyMapSetting(int keyCode) throws RemoteException { return 0; }
        @Override public int setKeyMapping(int keyCode, int targetKeyCode) throws RemoteException { return 0; }
        @Override public int setKeyMappingPackage(int keyCode, String packageName) throws RemoteException { return 0; }
        @Override public KeyMapperData getKeyMapping(int keyCode) throws RemoteException { return null; }
        @Override public List<KeyMapperData> getKeyMappings() throws RemoteException { return null; }
        @Override public int mapKey(KeyEvent event, int mappingType) throws RemoteException { return 0; }
        @Override public int setKeyMappingEnable(int keyCode, boolean enable) throws RemoteException { return 0; }
        @Override public void clearKeyMapping() throws RemoteException { }

        /**
         * No Binder stands behind this object, so there is nothing to return.
         */
        @Override public IBinder asBinder() { return null; }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IKeyMapperManagerService {
        /**
         * Interface token written first into every request and checked by enforceInterface on the
         * receiving side; a mismatch makes the receiver reject the call with an exception, so both
         * ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.veldazo.keymapper.IKeyMapperManagerService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface, called
            // in the same process, returns it directly and calls skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.veldazo.keymapper.IKeyMapperManagerService interface,
         * generating a proxy if needed.
         */
        public static IKeyMapperManagerService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a local Binder that attached this descriptor, as the Stub
            // constructor does.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IKeyMapperManagerService))) {
                return ((IKeyMapperManagerService)iin);
            }
            // A remote binder gets a new Proxy on every call; nothing is cached here.
            return new Proxy(obj);
        }

        /**
         * The Stub is itself the Binder, so it hands itself to the IPC layer.
         */
        @Override public IBinder asBinder() {
            return this;
        }

        /**
         * Maps a transaction code to its method name, or null for codes not listed in
         * getDefaultTransactionName.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Runs on the service side for each incoming transaction; returning true tells Binder the
         * code was handled and the reply is filled.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The standard interface query is answered with the descriptor alone, before any
                // token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            switch (code) {
                case TRANSACTION_removeKeyMapSetting: {
                    // Each case first checks the token, then reads arguments in exactly the order
                    // the matching Proxy method wrote them; writeNoException must come before the
                    // result because the Proxy calls readException before reading it.
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    int result = removeKeyMapSetting(keyCode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setKeyMapping: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    int targetKeyCode = data.readInt();
                    int result = setKeyMapping(keyCode, targetKeyCode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setKeyMappingPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    // A null package name sent by the caller arrives as null and is passed on
                    // unchanged.
                    String packageName = data.readString();
                    int result = setKeyMappingPackage(keyCode, packageName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getKeyMapping: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    KeyMapperData result = getKeyMapping(keyCode);
                    reply.writeNoException();
                    // A presence flag precedes the object: 1 followed by its data, or a lone 0 for
                    // a null result, which the Proxy turns back into null.
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getKeyMappings: {
                    data.enforceInterface(DESCRIPTOR);
                    List<KeyMapperData> result = this.getKeyMappings();
                    reply.writeNoException();
                    // writeTypedList writes the element count, -1 for a null list, then each
                    // entry; the Proxy rebuilds it with createTypedArrayList.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_mapKey: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyEvent event;
                    // Mirror of the Proxy's presence flag: 0 means the caller passed a null event,
                    // so no KeyEvent data follows.
                    if ((0 == data.readInt())) {
                        event = null;
                    } else {
                        event = KeyEvent.CREATOR.createFromParcel(data);
                    }
                    int mappingType = data.readInt();
                    int result = mapKey(event, mappingType);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_clearKeyMapping: {
                    data.enforceInterface(DESCRIPTOR);
                    clearKeyMapping();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKeyMappingEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    // Booleans travel as ints; any nonzero value reads as true.
                    boolean enable = data.readInt() != 0;
                    int result = setKeyMappingEnable(keyCode, enable);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default: {
                    // Codes not listed above fall to Binder's base handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IKeyMapperManagerService {
            /**
             * Binder of the remote service; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Exposes the token this Proxy writes into each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public int removeKeyMapSetting(int keyCode) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, on the normal path,
                // on the early fallback return and when readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyCode);
                    // Flags 0 make this a two-way call that waits for the reply; transact returns
                    // false when the receiving side did not handle the code, and then the default
                    // implementation answers if one is set.
                    boolean status = mRemote.transact(Stub.TRANSACTION_removeKeyMapSetting, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().removeKeyMapSetting(keyCode);
                    }
                    // Rethrows any exception the service side wrote in place of writeNoException;
                    // only after that is the result read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override public int setKeyMapping(int keyCode, int targetKeyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Argument order must match the reads in onTransact: source key first, then
                    // target key.
                    data.writeInt(keyCode);
                    data.writeInt(targetKeyCode);
                    boolean status = mRemote.transact(Stub.TRANSACTION_setKeyMapping, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().setKeyMapping(keyCode, targetKeyCode);
                    }
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override public int setKeyMappingPackage(int keyCode, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyCode);
                    data.writeString(packageName);
                    boolean status = mRemote.transact(Stub.TRANSACTION_setKeyMappingPackage, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().setKeyMappingPackage(keyCode, packageName);
                    }
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public KeyMapperData getKeyMapping(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                KeyMapperData result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyCode);
                    boolean status = mRemote.transact(Stub.TRANSACTION_getKeyMapping, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getKeyMapping(keyCode);
                    }
                    reply.readException();
                    // Reads the presence flag written by onTransact; 0 yields null without reading
                    // further.
                    if ((0!=reply.readInt())) {
                        result = KeyMapperData.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public List<KeyMapperData> getKeyMappings() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<KeyMapperData> result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_getKeyMappings, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getKeyMappings();
                    }
                    reply.readException();
                    // Rebuilds the list written by writeTypedList into a new ArrayList; a count of
                    // -1 gives null.
                    result = reply.createTypedArrayList(KeyMapperData.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public int mapKey(KeyEvent event, int mappingType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null event is sent as a single 0 so the Stub can pass null on; otherwise 1
                    // is written and the event's fields follow.
                    if ((event != null)) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(mappingType);
                    boolean status = mRemote.transact(Stub.TRANSACTION_mapKey, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().mapKey(event, mappingType);
                    }
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public int setKeyMappingEnable(int keyCode, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyCode);
                    // true goes out as 1 and false as 0.
                    data.writeInt(((enable)?(1):(0)));
                    boolean status = mRemote.transact(Stub.TRANSACTION_setKeyMappingEnable, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().setKeyMappingEnable(keyCode, enable);
                    }
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public void clearKeyMapping() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(Stub.TRANSACTION_clearKeyMapping, data, reply, 0);
                    // There is no result to return, so the fallback just runs the default and
                    // stops.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().clearKeyMapping();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy, set through setDefaultImpl.
             */
            public static IKeyMapperManagerService sDefaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method, e.g. mapKey is
         * FIRST_CALL_TRANSACTION + 5; both ends dispatch on these numbers, so changing one on one
         * side alone routes calls to the wrong method.
         */
        static final int TRANSACTION_removeKeyMapSetting = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setKeyMapping = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setKeyMappingPackage = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getKeyMapping = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getKeyMappings = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_mapKey = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_clearKeyMapping = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setKeyMappingEnable = IBinder.FIRST_CALL_TRANSACTION + 7;

        /**
         * Sets the default implementation of an interface
         *
         * @param impl the default implementation.
         *
         * @return true if the default implementation was set.
         */
        public static boolean setDefaultImpl(IKeyMapperManagerService impl) {
            // The default implementation can only be set once.
            if (Proxy.sDefaultImpl == null && impl != null) {
                // Stored only when no default exists yet and impl is non-null; a later call or a
                // null impl returns false and changes nothing.
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the default implementation.
         */
        public static IKeyMapperManagerService getDefaultImpl() {
            // Null until setDefaultImpl succeeds, and while null the Proxy methods skip the
            // fallback.
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns the method name for a known code, e.g. FIRST_CALL_TRANSACTION + 6 gives
         * "clearKeyMapping"; INTERFACE_TRANSACTION and every other code give null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_removeKeyMapSetting: {
                    return "removeKeyMapSetting";
                }
                case TRANSACTION_setKeyMapping: {
                    return "setKeyMapping";
                }
                case TRANSACTION_setKeyMappingPackage: {
                    return "setKeyMappingPackage";
                }
                case TRANSACTION_getKeyMapping: {
                    return "getKeyMapping";
                }
                case TRANSACTION_getKeyMappings: {
                    return "getKeyMappings";
                }
                case TRANSACTION_mapKey: {
                    return "mapKey";
                }
                case TRANSACTION_clearKeyMapping: {
                    return "clearKeyMapping";
                }
                case TRANSACTION_setKeyMappingEnable: {
                    return "setKeyMappingEnable";
                }
                default: {
                    return null;
                }
            }
        }
    }
}
