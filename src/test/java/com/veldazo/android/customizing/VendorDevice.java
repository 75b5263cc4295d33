/*
 * The device around the app under Robolectric: hands the stand-ins in stubs/ out where the
 * device's system would, through getSystemService ("blue_extended_policy",
 * "bluebird_system_update") and ServiceManager ("customizing"). robolectric.properties installs
 * the two shadows below for every test and for AppLauncher.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.os.IBinder;
import android.os.ServiceManager;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.system.CustomSettingService;
import com.veldazo.systemupdate.SystemUpdateManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowServiceManager;

public final class VendorDevice {
    /** The customizing service runs as long as the device: one for the whole run. */
    public static final CustomSettingService CUSTOM_SETTING = new CustomSettingService();
    private static Application application;
    private static BlueExtendedPolicyManager policyManager;
    private static SystemUpdateManager updateManager;

    private VendorDevice() {
    }

    /** The policy and update services of the running application, new for each application. */
    public static synchronized Object service(String name) {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            policyManager = new BlueExtendedPolicyManager();
            updateManager = new SystemUpdateManager(application);
        }
        switch (name) {
            case "blue_extended_policy":
                return policyManager;
            case "bluebird_system_update":
                return updateManager;
            default:
                return null;
        }
    }

    @Implements(className = "android.app.ContextImpl")
    public static class ContextShadow extends ShadowContextImpl {
        @Override
        @Implementation
        protected Object getSystemService(String name) {
            Object service = service(name);
            return service != null ? service : super.getSystemService(name);
        }
    }

    @Implements(value = ServiceManager.class, isInAndroidSdk = false)
    public static class ServiceManagerShadow extends ShadowServiceManager {
        @Implementation
        protected static IBinder getService(String name) {
            return "customizing".equals(name) ? CUSTOM_SETTING : ShadowServiceManager.getService(name);
        }
    }
}
