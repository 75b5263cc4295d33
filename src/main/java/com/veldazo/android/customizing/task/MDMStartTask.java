/*
 * Launches the activity recorded in shared preferences as the staging-after-OTA target. It reads
 * the stored string, uses an MDMStagingTask helper to split it into package and class names, and
 * starts that activity in a new task if the package is installed. The task returns false when
 * nothing is stored or an exception is thrown. It returns true otherwise, even when the package is
 * missing and only a failure is logged.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.Intent;

import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.util.Utils;

import org.json.JSONObject;

public class MDMStartTask extends Task {
    private static final String TAG = "MDMStartTask";

    private Context context;

    public MDMStartTask(Context context, JSONObject jsonObject) {
        super(jsonObject);
        this.context = context;
        // Order value 2000 is handed to the base class, which decides how it ranks against other
        // tasks.
        setOrderValue(ORDER_VALUE_LAST);
    }

    @Override
    public boolean doTask() {
        try {

            // Built with null arguments only to reuse its name-splitting and install-check
            // helpers.
            MDMStagingTask mdmStagingTask = new MDMStagingTask(context,null,null);
            String stagingAfterOTA = SharedPreferenceAccess.getInstance().getStagingAfterOTA(context);

            // A null or empty stored value means there is nothing to launch, so the task fails
            // before any package lookup.
            if(stagingAfterOTA==null ||stagingAfterOTA.isEmpty())
                return false;

            String className=mdmStagingTask.getClassName(stagingAfterOTA);
            String packageName=mdmStagingTask.getPackageName(stagingAfterOTA);
            boolean isInstalled = mdmStagingTask.isPackageInstalled(packageName);
            if(isInstalled ) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.setClassName(packageName, className);
                // FLAG_ACTIVITY_NEW_TASK is required because the start below uses the application
                // context rather than an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.getApplicationContext().startActivity(i);
            }else
            {
                Utils.log(Utils.LV_W, true, TAG, "[MDM] Staging Fail : Not Installed Launch Application");
            }
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
            return false;
        }
    }

}
