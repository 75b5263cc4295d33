/*
 * Passes the task value, an update URL, to the update app by broadcast and stores it on the system
 * update manager. A null or empty value skips both steps, yet the task still reports success.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.veldazo.systemupdate.SystemUpdateManager;

public class OTAUrlTask extends Task {

    private static final String TAG = "OTATask";
    private Context context;
    private Handler handler;

    private static final String ACTION_OTA = "com.veldazo.ota";
    private static final String INTENT_KEY_OTA = "ota";

    private static final String OSUPDATE_APP_PKG = "com.bluebirdcorp.android.osupdate";
    private static final String OSUPDATE_APP_CLS = "com.bluebirdcorp.android.osupdate.OtaReceiver";

    public OTAUrlTask(Context context, Handler handler, String value) {
        super(value);
        this.context = context;
        this.handler = handler;
        setOrderValue(1997);
    }

    @Override
    public boolean doTask() {

        if (value != null && !value.isEmpty()) {

            Intent intent = new Intent(ACTION_OTA);
            intent.putExtra(INTENT_KEY_OTA, value);

            // From API 26 the broadcast names its receiver explicitly, because implicit broadcasts
            // no longer reach most manifest-declared receivers.
            if (Build.VERSION.SDK_INT >= 26)
                intent.setComponent(new ComponentName(OSUPDATE_APP_PKG, OSUPDATE_APP_CLS));


            context.sendBroadcast(intent);

        }

        // Same SDK-based choice of service name as OTAStartTask.
        String service_name = Build.VERSION.SDK_INT >= 28 ? "bluebird_system_update" : "system_update";
        SystemUpdateManager systemUpdateManager = (SystemUpdateManager) context.getSystemService(service_name);
        if (value != null && !value.isEmpty()) {
            systemUpdateManager.setUpdateUrl(value);
        }

        return true;
    }
}
