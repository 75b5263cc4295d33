/*
 * Asks a receiver to run the package named by the task value by broadcasting a RUN action whose
 * data is a package URI.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldazo.android.customizing.common.LogMsg;

public class RunAppTask extends Task {

    private static final String TAG = "RunAppTask";
    private Context context;

    public RunAppTask(Context context, String value) {
        super(value);
        this.context = context;
        setOrderValue(ORDER_VALUE_APP_SETTING_TASK);
    }

    @Override
    public boolean doTask() {
        // The value becomes the URI path, so "com.example.app" yields a URI ending in
        // /package/com.example.app. Success means only that the broadcast was sent, not that the
        // app started.
        Uri uri = Uri.parse("bospro://package/" + value);
        Intent intent = new Intent("com.veldazo.customizing.action.RUN");
        intent.setData(uri);
        context.sendBroadcast(intent);
        LogMsg.d(TAG, "Success!");
        return true;
    }
}
