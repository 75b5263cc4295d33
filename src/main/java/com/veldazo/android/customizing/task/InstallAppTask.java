/*
 * Downloads each APK URL in the task's JSON array, then installs the downloaded files silently and
 * deletes them, sending progress through optional Handler messages. Only files whose download
 * returned 100 reach filePathList and get installed. On API 24 and above, the constructor binds
 * the custom service that doTask installs through; older releases use the custom setting service.
 * The order value is 1100.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InstallAppTask extends Task {

    private Context context;
    private static final String TAG = "InstallAppTask";
    private static final int TIMEOUT = 30000;

    /**
     * May be null; every message send is guarded, so the task also runs without a receiver.
     */
    private Handler handler;

    public InstallAppTask(Context context, Handler h, JSONArray value) {
        super(value);
        this.context = context;
        setOrderValue(ORDER_VALUE_DOWNLOAD_TASK);
        handler = h;

        if(Build.VERSION.SDK_INT >= 24)
            serviceManager.bindCustomService(context);
    }

    @Override
    public boolean doTask()
    {

        List<String> filePathList = new ArrayList<>();
        DownloadUtil downloadUtil = DownloadUtil.getInstance(context, handler);

        // Without a connection nothing is downloaded, and the task fails at once after sending
        // the toast message.
        if(!downloadUtil.checkConnection()) {
            if(handler != null)
                handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Can not download APK - No Internet").sendToTarget();

            Utils.log(Utils.LV_W, true, TAG, "Can not download APK - No Internet");
            return false;
        }

        try
        {
            if(handler != null)
                handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_DOWNLOAD_DIALOG, "Download APK").sendToTarget();

            // A failed download clears isSuccess but does not stop the loop; the remaining URLs
            // are still tried.
            boolean isSuccess = true;
            for(int i = 0; i< jsonArray.length(); i++) {
                // The second-progress message carries the current index and the total in arg1 and
                // arg2. For 3 URLs it sends 0/3, 1/3 and 2/3, then 3/3 after the loop.
                if(handler != null)
                    handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND, i, jsonArray.length()).sendToTarget();

                String url = jsonArray.getString(i);
                int result = downloadUtil.doDownload(url);
                if(result != DownloadUtil.DOWNLOAD_RESULT_SUCCESS) {
                    Utils.log(Utils.LV_E, true, TAG, "doDownload fail!"+"  "+ url);
                    isSuccess = false;
                }
                else {
                    filePathList.add(downloadUtil.getFileName());
                }
            }

            if(handler != null) {
                handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND, jsonArray.length(), jsonArray.length()).sendToTarget();
                handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
            }

            if(handler != null)
                handler.obtainMessage(MainActivity.HANDLER_CODE_SIMPLE_PROGRESS_SHOW, "Install APK").sendToTarget();

            Utils.log(Utils.LV_I, true, TAG, "[APK] Download complete, execute silent-install");

            for(int i = 0; i<filePathList.size(); i++) {
                String filename = filePathList.get(i);
                String uri =  filename;
                String temp = uri.substring(uri.lastIndexOf('/') + 1);
                String apkName = temp.substring(0, temp.length());

                // Above API 29, a path under /mnt/sdcard/ is rewritten to /sdcard/ before the file
                // check and install; for example, /mnt/sdcard/a.apk becomes /sdcard/a.apk.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if(filename.startsWith("/mnt/sdcard/"))
                        filename = filename.replaceFirst("/mnt/sdcard/", "/sdcard/");
                }


                File file = new File(filename);
                if(!file.exists()) {
                    Utils.log(Utils.LV_E, true, TAG, "No APK File... Path: " + filename);
                    isSuccess = false;
                    continue;
                }

                if(handler != null)
                    handler.obtainMessage(MainActivity.HANDLER_CODE_SIMPLE_PROGRESS_SET_TITLE, "Install - " + apkName).sendToTarget();

                int result = -1;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    result = serviceManager.getiCustomSetting().installApplication(filename);
                else
                    result = serviceManager.getCustomService().installApplication(filename, true, true);

                // The file is deleted whatever the install result, so it is gone after either
                // outcome.
                if(file.exists())
                    file.delete();

                // Results 0 and 1 both count as success; any other result fails the task.
                if(result != 0 && result != 1) {
                    Utils.log(Utils.LV_E, true, TAG, " X -> Install APK FAIL = " + filename);
                    isSuccess = false;
                } else {
                    Utils.log(Utils.LV_D, true, TAG, " O -> Success"+"  "+ apkName);
                    continue;
                }
            }

            if(handler != null)
                handler.obtainMessage(MainActivity.HANDLER_CODE_SIMPLE_PROGRESS_DISMISS).sendToTarget();

            return isSuccess;

        }
        catch (Exception e)
        {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
