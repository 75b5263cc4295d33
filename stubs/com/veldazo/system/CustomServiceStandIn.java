/*
 * Stand-in for the device's CustomService (com.veldazo.config.CustomService), the bound service
 * that installs applications silently. installApplication reads the package from the APK at the
 * path and keeps it as installed; a file that is no APK gives -1.
 */
package com.veldazo.system;

import android.app.ActivityThread;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomServiceStandIn extends ICustomService.Stub {
    public final List<String> installed = new CopyOnWriteArrayList<String>();

    @Override
    public int installApplication(String path, boolean grantPermissions, boolean launch) {
        PackageInfo info = ActivityThread.currentApplication().getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            return -1;
        }
        installed.add(info.packageName);
        return 0;
    }
}
