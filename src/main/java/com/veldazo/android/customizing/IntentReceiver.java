/*
 * Broadcast receiver that starts the file-polling service at boot and after this app's package is
 * replaced. At boot it also runs MDMStartTask with a null second argument.
 */
package com.veldazo.android.customizing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.task.MDMStartTask;

/**
 * This class receives Intent passed by system,
 * and get processing against each of them.
 *
 * For example, when we use BroadcastReceiver which handles Boot Completed Action,
 * we are getting to know when device is just booting up.
 *
 */
public class IntentReceiver extends BroadcastReceiver {

    private static final String TAG = IntentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Switching on a String throws NullPointerException if the intent has no action; other
        // actions match no case and are ignored.
        switch (action) {

            case Intent.ACTION_BOOT_COMPLETED :

                context.startService(new Intent(context, FileObserverService.class));

                // Task Thread
                new MDMStartTask(context, null).doTask();

                break;

            case Intent.ACTION_PACKAGE_REPLACED :

                String currentPackageName = context.getApplicationContext().getPackageName();
                LogMsg.d(TAG, "PackageName: "+currentPackageName);

                Uri uri = intent.getData();
                // The data URI names the replaced package, so the service is started only when the
                // update is to this app; the match is a substring test on the whole URI string.
                if (uri.toString().contains(currentPackageName)) {

                    context.startService(new Intent(context, FileObserverService.class));
                }

                break;
        }
    }
}
