/*
 * The device around the app under Robolectric: hands the stand-ins in stubs/ out where the
 * device's system would, through getSystemService ("blue_extended_policy",
 * "bluebird_system_update", "keymapper") and ServiceManager ("customizing"), and fills in the
 * wallpaper and Wi-Fi services. robolectric.properties installs the shadows below for every
 * test and for AppLauncher.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.ServiceManager;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.keymapper.KeyMapperManager;
import com.veldazo.keymapper.KeyMapperServiceStandIn;
import com.veldazo.system.CustomServiceStandIn;
import com.veldazo.system.CustomSettingService;
import com.veldazo.systemupdate.SystemUpdateManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

public final class VendorDevice {
    /** The customizing service runs as long as the device: one for the whole run. */
    public static final CustomSettingService CUSTOM_SETTING = new CustomSettingService();
    private static Application application;
    private static BlueExtendedPolicyManager policyManager;
    private static SystemUpdateManager updateManager;
    private static KeyMapperManager keyMapper;

    private VendorDevice() {
    }

    /** Hands a new stand-in to the app's binding of the CustomService (com.veldazo.config). */
    public static CustomServiceStandIn bindCustomService() {
        CustomServiceStandIn customService = new CustomServiceStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.veldazo.config", "com.veldazo.config.CustomService"), customService);
        return customService;
    }

    /** The policy and update services of the running application, new for each application. */
    public static synchronized Object service(String name) {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            policyManager = new BlueExtendedPolicyManager();
            updateManager = new SystemUpdateManager(application);
            keyMapper = new KeyMapperManager(application, new KeyMapperServiceStandIn());
        }
        switch (name) {
            case "blue_extended_policy":
                return policyManager;
            case "bluebird_system_update":
                return updateManager;
            case "keymapper":
                return keyMapper;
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

    /**
     * The wallpaper service: Robolectric 4.18.1's own wallpaper shadow needs a class that SDK 35
     * lacks, so this one takes its place and keeps the wallpaper set for each flag.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        public final Map<Integer, Bitmap> wallpapers = new ConcurrentHashMap<Integer, Bitmap>();

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            Bitmap bitmap = BitmapFactory.decodeStream(data);
            for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
                if ((which & flag) != 0) {
                    wallpapers.put(flag, bitmap);
                }
            }
            return 1;
        }
    }

    /** The Wi-Fi service keeps the networks that the app saves, as it keeps those it adds. */
    @Implements(WifiManager.class)
    public static class WifiShadow extends ShadowWifiManager {
        @Implementation
        protected void save(WifiConfiguration config, WifiManager.ActionListener listener) {
            addNetwork(config);
        }
    }
}
