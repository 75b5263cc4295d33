/*
 * Stand-in for the device's system update service ("bluebird_system_update"), which the OTA
 * tasks get from getSystemService. It keeps the update URL that the code sets; the update check
 * fetches that URL and the update downloads it to the cache folder, telling each listener of the
 * progress. Applying an update is the device's work and is not done here.
 */
package com.veldazo.systemupdate;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemUpdateManager {
    private static final int UPDATE_AVAILABLE = 301;
    private static final int UPDATE_INFO_NOT_FOUND = 4;
    private static final int DOWNLOAD_FILE_FAIL = 203;
    private static final int HTTP_FAIL = 204;

    private final Context context;
    private final List<SystemUpdateListener> listeners = new CopyOnWriteArrayList<SystemUpdateListener>();
    private String updateUrl;

    public SystemUpdateManager(Context context) {
        this.context = context;
    }

    public void setUpdateUrl(String url) {
        updateUrl = url;
    }

    public void registerListener(SystemUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SystemUpdateListener listener) {
        listeners.remove(listener);
    }

    public int doUpdateCheck() {
        if (updateUrl == null || updateUrl.isEmpty()) {
            return UPDATE_INFO_NOT_FOUND;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(updateUrl).openConnection();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK ? UPDATE_AVAILABLE : UPDATE_INFO_NOT_FOUND;
        } catch (IOException e) {
            return HTTP_FAIL;
        }
    }

    public int doUpdate() {
        if (updateUrl == null || updateUrl.isEmpty()) {
            return UPDATE_INFO_NOT_FOUND;
        }
        File target = new File(context.getCacheDir(), "update.zip");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(updateUrl).openConnection();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    for (SystemUpdateListener listener : listeners) {
                        listener.onChangeDownloadProgress(done, total);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            target.delete();
            return e instanceof java.net.ConnectException ? HTTP_FAIL : DOWNLOAD_FILE_FAIL;
        }
    }
}
