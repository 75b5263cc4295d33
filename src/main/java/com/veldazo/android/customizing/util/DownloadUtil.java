/*
 * Downloads a URL into a local file with HttpURLConnection, sending the file name and percentage
 * progress to a Handler, and can wait for a usable network beforehand. A single lazily created
 * instance is shared. doDownload holds its monitor while it runs and keeps the connection, input
 * stream and output file in fields, so that close() can release them; each exit of the
 * two-argument doDownload calls close(). waitConnection requests a network from
 * ConnectivityManager and sleeps on netLocker until networkCallback records one and notifies. It
 * asks first for an unmetered network and then for any network. getFileName returns the path saved
 * by the last successful download.
 */
package com.veldazo.android.customizing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.common.LogMsg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private static final boolean DEBUG = true;
    private static DownloadUtil mInstance = null;
    /**
     * Resolved once when the class loads.
     */
    public static final String DOWNLOAD_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private static final int BUFFER_SIZE = 4096;
    public static final int DOWNLOAD_RESULT_FAIL =-1;
    public static final int DOWNLOAD_RESULT_NETWORK_ERROR = -2;
    public static final int DOWNLOAD_RESULT_SUCCESS = 100;
    public static final int INSTALL_RESULT_SUCCESS = 0;
    public static final int INSTALL_RESULT_FAIL = -2;
    private static final int DOWNLOAD_PROGRESS_INTERVAL = 20;
    private static final int NOT_METERED_NETWORK_TIMEOUT = 10000; // 10 sec
    /**
     * Polling period of waitForWifiEnabled, in milliseconds.
     */
    private static final long WAIT_INTERVAL = 100l;
    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    private static final int NETWORK_INTERVAL = 500;

    /**
     * Holds the resources of the download in progress so close() can release them; each is set
     * back to null once closed.
     */
    private HttpURLConnection mConnection = null;
    private InputStream mInputStream = null;
    private RandomAccessFile mRandomAccessFile = null;
    private Context context;
    private Handler handler;
    private ConnectivityManager connectivityManager;
    private String mFilePath;
    /**
     * Monitor shared by waitConnection and networkCallback. obtainedNetwork is the network the
     * callback last reported and stays null until one arrives.
     */
    private Object netLocker = new Object();
    private Network obtainedNetwork;

    private DownloadUtil(Context context, Handler handler) {
        this.context =context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.handler = handler;
    }

    /**
     * The context and handler from the first call are kept, and arguments passed to later calls
     * are ignored.
     */
    public synchronized static DownloadUtil getInstance(Context context, Handler handler) {
        if (mInstance == null) {
            mInstance = new DownloadUtil(context, handler);
        }
        
        return mInstance;
    }


    /**
     * Saves into the public Downloads directory under the URI's last path segment, so a path
     * ending in /a/app.apk is saved as app.apk there. A URI with no path segments fails before any
     * request is made.
     */
    public int doDownload(String uriString) {
        Utils.log(Utils.LV_D, true, TAG, "doDownload ==> " + uriString);
        
        List<String> fileNameSegmentList = Uri.parse(uriString).getPathSegments();
        if ( (fileNameSegmentList == null) || (fileNameSegmentList.size() == 0) ) {
            Utils.log(Utils.LV_W, true, TAG, "Invalid URI ---- " + uriString );
            return DOWNLOAD_RESULT_FAIL;
        }
        
        String fileName = fileNameSegmentList.get(fileNameSegmentList.size()-1);
        Utils.log(Utils.LV_D, true, TAG, "Download File Name - " + fileName);
        
        String downloadFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        downloadFilePath += (File.separator + fileName);
        
        return doDownload(uriString, downloadFilePath );
    }

    /**
     * Returns DOWNLOAD_RESULT_SUCCESS or DOWNLOAD_RESULT_FAIL, and replaces any existing file at
     * saveFile.
     */
    public int doDownload(String url, String saveFile) {
        // Downloads on the shared instance run one at a time because they share the resource
        // fields.
        synchronized (this) {
            int status = DOWNLOAD_RESULT_FAIL;
            RandomAccessFile os = null;

            File file = new File(saveFile);

            if (file.exists()) {
                file.delete();
            }

            try {
                if (file.getParentFile() != null) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                }
                // A false result means the path could not be created as a new file.
                if (!file.createNewFile()) {
                    close();
                    return status;
                }
            } catch (IOException e) {
                close();
                return status;
            }

            long remain = 0;
            try {
                os = new RandomAccessFile(file.getAbsolutePath(), "rw");
                mRandomAccessFile = os;
                // The file was just created empty, so remain is 0 and the Range below starts at
                // byte 0.
                remain = os.length();
                os.seek(remain);
            } catch (FileNotFoundException e) {
                if (DEBUG)
                    LogMsg.d(TAG, "FileNotFoundException");
                close();
                return status;
            } catch (IOException e) {
                if (DEBUG)
                    LogMsg.d(TAG, "IOException");
                close();
                return status;
            }

            byte[] buf = new byte[BUFFER_SIZE];
            int read = 0;

            URL u = null;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                if (DEBUG)
                    LogMsg.d(TAG, "MalformedURLException");
                close();
                return status;
            }

            HttpURLConnection conn;
            try {
                // Turns off HTTP connection reuse for the whole process, not only for this
                // request.
                System.setProperty("http.keepAlive", "false");

                if (url.startsWith("https")) {
                    conn = (HttpsURLConnection) u.openConnection();
                } else {
                    conn = (HttpURLConnection) u.openConnection();
                }

                mConnection = conn;
                if (mConnection != null) {
                    // The identity encoding keeps the body uncompressed, so the reported length
                    // matches the bytes written to the file.
                    mConnection.setRequestProperty("Accept-Encoding", "identity");
                    // For example "bytes=0-" when remain is 0.
                    mConnection.setRequestProperty("Range", "bytes=" + String.valueOf(remain) + "-");
                    mConnection.setConnectTimeout(DEFAULT_TIMEOUT);
                    mConnection.setReadTimeout(DEFAULT_TIMEOUT);
                    mConnection.setDoOutput(false);
                    mConnection.connect();

                    if (mConnection != null) {
                        long totalSize = 0;
                        try {
                            // getContentLengthLong exists from API 24. Older releases, or a length
                            // the connection reports as unknown, fall back to the raw header, and
                            // a missing header gives -1, meaning the size is unknown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                totalSize = mConnection.getContentLengthLong();
                            }

                            if (totalSize <= 0) {
                                String contentLength = mConnection.getHeaderField("content-length");
                                totalSize = (TextUtils.isEmpty(contentLength) ? -1 : Long.parseLong(contentLength));
                            }
                        } catch (Exception e) {
                            if (DEBUG)
                                LogMsg.d(TAG, "Remain Exception");

                            // This return passes through the finally below, so close() still runs.
                            return status;
                        }

                        // With remain at 0, fullSize equals totalSize, or -1 when the size is
                        // unknown.
                        long fullSize = totalSize + remain;

                        long totalSizeForProgressHandler = fullSize / 1024;

                        handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_CURRENT_FILE, file.getName()).sendToTarget();

                        // Nothing left to fetch: done when the local file already has the full size
                        if (totalSize >= 0 && remain >= fullSize) {
                            // Because fullSize is totalSize plus remain, this block is reached
                            // only when totalSize is 0. A body of length 0 therefore succeeds at
                            // once with an empty file.
                            if (remain == fullSize) {
                                mFilePath = file.getAbsolutePath();
                                return DOWNLOAD_RESULT_SUCCESS;
                            } else {
                                return status;
                            }
                        }

                        try {
                            if (mConnection != null && (mInputStream = mConnection.getInputStream()) != null) {
                                // Each chunk is appended at the file pointer; read returns -1 at
                                // end of stream, which ends the loop.
                                while ((read = mInputStream.read(buf)) != -1) {
                                    os.write(buf, 0, read);

                                    if (DEBUG)
                                        LogMsg.d(TAG, "Downloaded size = " + os.length());

                                    // With an unknown size the body is still written in full, but
                                    // no progress is sent.
                                    if (totalSize < 0) {
                                        continue;
                                    }

                                    // Progress is counted in whole KiB: 512000 bytes written of a
                                    // 2048000-byte file is 500 of 2000 KiB, sent as arg1 25 with
                                    // 100 as arg2.
                                    long percentage = os.length() / 1024;

                                    int percentageProgress = (int) ((double) percentage / (double) totalSizeForProgressHandler
                                            * 100);

                                    handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_PROGRESS_FIRST, percentageProgress, 100).sendToTarget();
                                }
                            } else {
                                return status;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return status;
                        }
                    } else {
                        if (DEBUG)
                            LogMsg.d(TAG, "HttpUrlConnection NULL1");

                        return status;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return status;
            } finally {
                // Releases the stream, the file and the connection on every path through the try,
                // including success.
                close();
            }

            // Set only on success, so after a failed download getFileName still returns the
            // earlier path.
            mFilePath = file.getAbsolutePath();

            return DOWNLOAD_RESULT_SUCCESS;
        }
    }

    /**
     * Each resource is closed and cleared on its own, so a second call, or a call with nothing
     * open, changes nothing.
     */
    public void close() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
            }
            mInputStream = null;
        }

        if (mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
            }
            mRandomAccessFile = null;
        }

        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }
    
    public String getFileName() {
        return mFilePath;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean checkConnection() {
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        return ((ni != null) && ni.isConnected());
    }

    /**
     * Turns Wi-Fi on, then waits up to 10 s for an unmetered network with internet, then for any
     * internet network for the rest of timeout, and returns whether a network was obtained. With a
     * timeout of 30000 this gives 10 s and then up to 20 s. At exactly 10000 the second wait
     * becomes wait(0), which lasts until a notify. Below 10000, wait throws
     * IllegalArgumentException, which the empty catch swallows.
     */
    public boolean waitConnection(long timeout) {        
        boolean result = true;
        
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        // Cleared so that a network from an earlier call is not taken as a new one.
        obtainedNetwork=null;

        NetworkRequest request;
        request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.requestNetwork(request, networkCallback);
        LogMsg.d(TAG, "Waiting for not-metered network");

        synchronized (netLocker) {
            try {
                // The callback may have come before this wait
                if (obtainedNetwork == null) netLocker.wait(NOT_METERED_NETWORK_TIMEOUT);
            } catch (Exception e) {}
        }
        // Unregistering ends the first request, so the same callback object can be registered
        // again for the second one.
        connectivityManager.unregisterNetworkCallback(networkCallback);

        if (obtainedNetwork == null) {
            LogMsg.d(TAG, "Waiting for ANY network");
            request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            connectivityManager.requestNetwork(request, networkCallback);

            synchronized (netLocker) {
                try {
                    if (obtainedNetwork == null) netLocker.wait(timeout - NOT_METERED_NETWORK_TIMEOUT);
                } catch (Exception e) {}
            }
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        if (obtainedNetwork == null) result = false;

        return result;
    }

    /**
     * Returns at once if Wi-Fi is already in the wanted state. Otherwise it requests the change
     * and polls every WAIT_INTERVAL ms until the state matches; intermediate states such as
     * enabling keep the loop going. Returns false once more than timeout ms have passed, so a
     * timeout of 5000 allows about 50 checks.
     */
    public static boolean waitForWifiEnabled(Context context, boolean enabled, long timeout) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int enableStatus = (enabled) ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED;

        if (wm.getWifiState() == enableStatus) {
            return true;
        }

        wm.setWifiEnabled(enabled);
        long timeBegin = System.currentTimeMillis();
        while (wm.getWifiState() != enableStatus) {
            if (System.currentTimeMillis() - timeBegin > timeout) {
                return false;
            }

            try {
                Thread.sleep(WAIT_INTERVAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Shared by both requests in waitConnection; each notifyAll wakes the thread waiting on
     * netLocker.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            LogMsg.d(TAG, "onAvailable  network: " + network);
            // Set before notifying, so the woken waiter already sees the network.
            obtainedNetwork = network;
            synchronized (netLocker) { netLocker.notifyAll(); }
        }

        @Override
        public void onUnavailable() {
            LogMsg.d(TAG, "onUnavailable");
            // Wakes the waiter with obtainedNetwork still null, which ends that wait stage without
            // a network.
            synchronized (netLocker) { netLocker.notifyAll(); }
        }
    };
}
