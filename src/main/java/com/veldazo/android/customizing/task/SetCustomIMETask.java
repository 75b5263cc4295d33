/*
 * Resolves an input-method package name to its IME service component and makes that the device
 * input method through the custom-setting service. doTask calls getIMECompName, which queries
 * services answering the "android.view.InputMethod" action, including components disabled until
 * used, and returns the short flattened component name of the match. A null result ends the task
 * with false. On Android P and later the same component string is also written to the secure
 * default input method setting, and any exception is printed and yields false.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.provider.Settings;

import com.veldazo.android.customizing.common.LogMsg;

import java.util.List;

public class SetCustomIMETask extends Task {
    private static final String TAG = "SetCustomIMETask";
    private Context context;

    public SetCustomIMETask(Context context, String ime) {
        super(ime);
        setOrderValue(ORDER_VALUE_APP_SETTING_TASK);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            String strIME = getIMECompName(value);
            if (strIME == null) {
                return false;
            }
            serviceManager.getiCustomSetting().setInputMethod(strIME);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serviceManager.getiCustomSetting().putSettingsValueString(Settings.Secure.DEFAULT_INPUT_METHOD, strIME);
            }
            LogMsg.d(TAG, "=== Success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get ime component name
     *
     * @param pkgname :ime package name
     * @return ime component short name if installed, or null
     */
    private String getIMECompName(String pkgname) {
        String imeComponentName = null;

        // A null or empty package name skips the query and returns null.
        if (pkgname != null && pkgname.length() != 0) {
            Intent intent = new Intent("android.view.InputMethod");

            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> list =
                    packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS);
            // If the package declares several IME services, each match overwrites the previous
            // one, so the last listed service is the one used.
            for (int i = 0; i < list.size(); i++) {
                ServiceInfo serviceInfo = list.get(i).serviceInfo;
                if (serviceInfo.packageName.equals(pkgname)) {
                    ComponentName componentName =
                            new ComponentName(serviceInfo.packageName, serviceInfo.name);
                    // The short form abbreviates a class inside its own package, e.g.
                    // "com.example.ime" with "com.example.ime.Svc" gives "com.example.ime/.Svc".
                    imeComponentName = componentName.flattenToShortString();
                }
            }
        }
        return imeComponentName;
    }

}
