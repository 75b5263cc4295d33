/*
 * Key-mapping service calls are wrapped so that none of them throws RemoteException. Each method
 * forwards once to the service handle; on RemoteException it logs and returns
 * RESULT.ERROR_SERVICE_NOT_AVAILABLE for int results, null for lookups, or nothing for
 * clearKeyMapping. The three setKeyMapping overloads are told apart by the type of their second
 * argument.
 */
package com.veldazo.keymapper;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.veldazo.keymapper.data.KeyMapperData;

import java.util.ArrayList;

public class KeyMapperManager {
    public class KEYMAP_TYPE {
        public static final int TYPE_KEY = 1;
        public static final int TYPE_APP = 2;
        public static final int TYPE_ENABLE = 3;
    }

    /**
     * Zero for success and negatives for errors; only ERROR_SERVICE_NOT_AVAILABLE is produced in
     * this class, other values are passed through unchanged from the service.
     */
    public class RESULT {
        public static final int SUCCESS = 0;
        public static final int ERROR_SOURCE_KEY_NOT_FOUND = -1;
        public static final int ERROR_TARGET_KEY_NOT_FOUND = -2;
        public static final int ERROR_PACKAGE_NOT_FOUND = -3;
        public static final int ERROR_SOURCE_KEY_NOT_REMAPPED = -4;
        public static final int ERROR_SERVICE_NOT_AVAILABLE = -5;
    }

    public static final int MAP_KEY_NOT_MAPPED = 0;
    public static final int MAP_KEY_TO_OTHER_KEY = 1;
    public static final int MAP_KEY_CONSUME_ONLY_APPLICATION = 2;
    public static final int MAP_KEY_TO_LAUNCH_APP = 3;

    private static final String TAG = "KeyMapperManager";

    private final Context mContext;
    /**
     * Must be non-null: every method dereferences it directly and only RemoteException is caught.
     */
    private final IKeyMapperManagerService mService;

    public KeyMapperManager(Context context, IKeyMapperManagerService service) {
        mContext = context;
        mService = service;
    }

    /**
     * Set key mapping's target key
     *
     * @param keyCode source's keyCode
     * @param targetKeyCode target's keyCode
     *
     * @return error code
     */
    public int setKeyMapping(int keyCode, int targetKeyCode) {
        try {
            return mService.setKeyMapping(keyCode, targetKeyCode);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        // Reached only after a RemoteException; a completed call has already returned the
        // service's own code.
        return RESULT.ERROR_SERVICE_NOT_AVAILABLE;
    }

    /**
     * Set key mapping's target app
     *
     * @param keyCode source's keyCode
     * @param packageName target's package name
     *
     * @return error code
     */
    public int setKeyMapping(int keyCode, String packageName) {
        try {
            return mService.setKeyMappingPackage(keyCode, packageName);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        return RESULT.ERROR_SERVICE_NOT_AVAILABLE;
    }

    /**
     * Set key mapping's enable or disable setting
     *
     * @param keyCode keyCode value for mapping (enable or disable)
     * @param enable enable or disable key mapping
     *
     * @return error code
     */
    public int setKeyMapping(int keyCode, boolean enable) {
        // A boolean second argument picks this overload, which sets whether keyCode's mapping is
        // enabled instead of changing its target.
        try {
            return mService.setKeyMappingEnable(keyCode, enable);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        return RESULT.ERROR_SERVICE_NOT_AVAILABLE;
    }

    /**
     * Get specific key mapping data
     *
     * @param keyCode keyCode value
     * @return mapping data
     */
    public KeyMapperData getKeyMapping(int keyCode) {
        try {
            return mService.getKeyMapping(keyCode);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        // Null here can mean either that the service returned no mapping or that the call failed;
        // callers cannot tell which.
        return null;
    }

    /**
     * Get all key mapping data
     *
     * @return mapping data set
     */
    public ArrayList<KeyMapperData> getKeyMappings() {
        try {
            // Through a Proxy the list is the ArrayList built by createTypedArrayList, which this
            // cast relies on; a null list passes through the cast as null.
            return (ArrayList<KeyMapperData>) mService.getKeyMappings();
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        return null;
    }

    /**
     * Remove the key mapping setting
     *
     * @param keyCode target's keyCode
     *
     * @return error code
     */
    public int removeKeyMapSetting(int keyCode) {
        try {
            return mService.removeKeyMapSetting(keyCode);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
        return RESULT.ERROR_SERVICE_NOT_AVAILABLE;
    }

    /**
     * Clear mapping keyCode and package name
     *
     */
    public void clearKeyMapping() {
        // Failures are only logged; the caller gets no sign that the clear did not happen.
        try {
            mService.clearKeyMapping();
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to contact the remote KeyMapperManagerService");
        }
    }

}
