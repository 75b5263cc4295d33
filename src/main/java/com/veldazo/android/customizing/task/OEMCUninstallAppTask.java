/*
 * Uninstalls the package named by the task value. With the custom MDM feature, the policy
 * manager's uninstallApplication does it. Otherwise the package is looked up, force-stopped and
 * passed to the package manager for deletion, whose outcome arrives later in
 * PackageDeleteObserver. doTask returns true once the request is made, so a deletion that fails
 * later shows only in the log.
 */
package com.veldazo.android.customizing.task;

import android.app.ActivityManager;
import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCUninstallAppTask extends Task{

    public static final String TAG = OEMCUninstallAppTask.class.getSimpleName();
    private Context context;

    public OEMCUninstallAppTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager)context.getSystemService ("blue_extended_policy");
            ComponentName admin = new ComponentName(context, this.getClass());
            try {
                dpm.uninstallApplication(admin, value);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            PackageInfo packageInfo = null;
            String packageName = value;
            try {
                // A null result means no such package, and the task then returns false without
                // logging.
                packageInfo = AppGlobals.getPackageManager().getPackageInfo(packageName, 0, 0);
                if (packageInfo == null) {
                    return false;
                }
                // Stopping the app first means it is not running while its package is removed.
                ActivityManager.getService().forceStopPackage(packageName, 0);
                AppGlobals.getPackageManager().deletePackageAsUser(packageName, -1, new PackageDeleteObserver(), 0, 2);
            } catch (RemoteException e) {
                Utils.log(Utils.LV_E, true, TAG, "Fail!  e: " + e);
                return false;
            }
        }
        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }

    /**
     * Callback for the deletion request. It only logs DELETE_SUCCEEDED or the failing return code,
     * and it does not change the task's result.
     */
    private static class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        @Override
        public void packageDeleted(String pkgName, int returnCode) {
            if (returnCode == PackageManager.DELETE_SUCCEEDED )
                Utils.log(Utils.LV_D, true, TAG, "uninstallApplication succedded ");
            else
                Utils.log(Utils.LV_D, true, TAG, "uninstallApplication failed : "+returnCode);
        }
    }
}
