/*
 * Lazily created singleton holding handles to system services and to one bound service. The
 * constructor looks up the customizing, package and device policy binders through ServiceManager
 * and wraps each non-null one in its interface; an exception is printed and leaves that handle and
 * any later ones null. The custom service is bound on demand by explicit component, and its getter
 * returns null until the connection callback has run and again after unbinding or disconnection.
 */
package com.veldazo.android.customizing;

import android.app.admin.IDevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.IPackageManager;
import android.os.IBinder;
import android.os.ServiceManager;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.system.ICustomService;
import com.veldazo.system.ICustomSetting;

public class BluebirdServiceManager {

    private static final String CUSTOM_SERVICE_PACKAGE_NAME = "com.veldazo.config";
    private static final String CUSTOM_SERVICE_NAME = "com.veldazo.config.CustomService";

    private static final String TAG = "BluebirdServiceManager";

    private static BluebirdServiceManager mInstance;
    private ServiceConnection mConnection;

    private ICustomService mCustomService;
    private IPackageManager iPackageManager                     = null;
    private ICustomSetting iCustomSetting                       = null;
    private IDevicePolicyManager iDevicePolicyManager           = null;

    private BluebirdServiceManager() {
        // get service references
        try {

            IBinder iBinderCS = ServiceManager.getService("customizing");
            if (iBinderCS != null) {

                iCustomSetting = ICustomSetting.Stub.asInterface(iBinderCS);
            }

            IBinder iBinderPM = ServiceManager.getService("package");
            if (iBinderPM != null) {

                iPackageManager = IPackageManager.Stub.asInterface(iBinderPM);
            }

            IBinder iBinderDPM = ServiceManager.getService(Context.DEVICE_POLICY_SERVICE);
            if (iBinderDPM != null) {

                iDevicePolicyManager = IDevicePolicyManager.Stub.asInterface(iBinderDPM);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized keeps two threads from building separate instances on first use.
     */
    public static synchronized BluebirdServiceManager getInstance() {
        if (mInstance == null)
            mInstance = new BluebirdServiceManager();
        return mInstance;
    }

    public ICustomSetting getiCustomSetting() {
        return iCustomSetting;
    }

    public IPackageManager getiPackageManager() {
        return iPackageManager;
    }

    public IDevicePolicyManager getiDevicePolicyManager() {
        return iDevicePolicyManager;
    }

    public ICustomService getCustomService() {
        return mCustomService;
    }

    /**
     * some of jobs is needed to access more powerful service.
     *
     * @param context Context
     */
    public void bindCustomService(Context context) {
        // Returns early when the service is already bound, connected or not.
        if (mConnection != null) {
            LogMsg.w(TAG, "CustomService is already bound");
            return;
        }

        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogMsg.d(TAG, "onServiceConnected");
                // Sets the handle under the connection's monitor and calls notify, waking one
                // thread waiting on that object for the service to arrive.
                synchronized (mConnection) {
                    mCustomService = ICustomService.Stub.asInterface(service);
                    mConnection.notify();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On a disconnect the handle is cleared but the connection object is kept, so the
                // system can reconnect and call onServiceConnected again.
                mCustomService = null;
            }
        };

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(CUSTOM_SERVICE_PACKAGE_NAME, CUSTOM_SERVICE_NAME));
        // The binding belongs to the application context, not the caller; unBindCustomService
        // unbinds through the same application context.
        context.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindCustomService(Context context) {
        // Does nothing unless bound; both fields are cleared after unbinding so a later
        // bindCustomService starts over.
        if (mConnection != null) {
            context.getApplicationContext().unbindService(mConnection);
            mConnection = null;
            mCustomService = null;
        }
    }
}
