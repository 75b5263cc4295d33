/*
 * Installs a boot animation zip. It either downloads the file from a "Url" field into a temporary
 * external-storage file or takes a local path from a "Src" field, then copies it to the fixed boot
 * animation path. The optional Handler gets toast and download-dialog messages for the UI, and
 * every use of it is null-checked. After the copy, the file is made readable by all users and the
 * source file is deleted. Returns false when both fields are missing, when there is no connection,
 * when the download fails or when any exception occurs.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;

import org.json.JSONObject;

public class CustomBootAnimationTask extends Task {

    /**
     * The tag is taken from WallpaperSettingTask's class name, so this task's log lines appear
     * under that name.
     */
    private static final String TAG = WallpaperSettingTask.class.getSimpleName();

    private final Context context;
    private final Handler handler;
    private static final String BOOT_ANI_PATH = "/oem/media/bootanimation.zip";
    private static final String TEMP_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bootanimation.zip";

    public CustomBootAnimationTask(Context context, Handler handler, String src) {
        super(src);
        // Both constructors give this task the same order value, 1103.
        setOrderValue(1103);
        this.context = context;
        this.handler = handler;
    }

    public CustomBootAnimationTask(Context context, Handler handler, JSONObject jsonObject) {
        super(jsonObject);
        setOrderValue(1103);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public boolean doTask() {
        try {
            String uri = null;
            // "Url" takes precedence, so when both keys are present "Src" is ignored.
            if (jsonObject.has("Url")) {
                DownloadUtil downloadUtil = DownloadUtil.getInstance(context, handler);
                if (!downloadUtil.checkConnection()) {
                    if (handler != null) {
                        handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Can not download Boot Animation file - No Internet").sendToTarget();
                    }
                    Utils.log(Utils.LV_W, true, TAG, "Can not download Boot Animation file - No Internet");
                    // Without connectivity no download is attempted and nothing is copied.
                    return false;
                }

                String url = jsonObject.getString("Url");
                uri = TEMP_FILE_PATH;
                if (handler != null) {
                    handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_DOWNLOAD_DIALOG, "Download Boot Animation file").sendToTarget();
                }
                int result = downloadUtil.doDownload(url, uri);
                if (result != DownloadUtil.DOWNLOAD_RESULT_SUCCESS) {
                    Utils.log(Utils.LV_E, true, TAG, "doDownload failed!!! : URL=" + url);
                    return false;
                }

                if (handler != null) {
                    handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                }
            } else if (jsonObject.has("Src")) {
                uri = jsonObject.getString("Src");
            } else {
                return false;
            }

            Utils.fileCopy(uri, BOOT_ANI_PATH);
            File file = new File(BOOT_ANI_PATH);
            // Passing false for ownerOnly grants read permission to every user, not only the
            // owner; the result is only logged and does not affect the return value.
            boolean result = file.setReadable(true, false);
            LogMsg.d(TAG, "setReadable(" + BOOT_ANI_PATH + ") result=" + result );

            // The source is deleted after copying, and this includes a caller-supplied "Src" file,
            // not only the downloaded temporary file.
            Utils.fileDelete(uri);
            Utils.log(Utils.LV_D, true, TAG, "Boot animation setup is complete.");

            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_W, true, TAG, "Exception " + " ex: " + e);
        }
        return false;
    }

}
