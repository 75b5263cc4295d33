/*
 * Downloads one URL into a local file with resume support. download reuses a recent partial file,
 * asks the server for the remaining byte range, appends the body through a RandomAccessFile and
 * reports progress in kilobytes to the listener. The stream, file and connection are kept in
 * fields so that close can release them from the finally block and from the early exits. download
 * is synchronized, so each instance runs one download at a time, and another thread cancels it
 * through setDownloading(false), which the read loop checks between chunks.
 */
package com.veldazo.systemupdate.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    /**
     * Used as both the connect and the read timeout: 30 seconds each.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * Six hours in milliseconds; a partial file older than this is deleted, so the download
     * restarts from byte 0 instead of resuming.
     */
    private static final long FILE_VALIDATE_TIME = 1000 * 60 * 60 * 6;
    /**
     * Progress callbacks are spaced more than 2000 ms apart, so a 4 KB chunk loop does not call
     * the listener on every read.
     */
    private static final int PROGRESS_TIME_MIN = 2000;

    /**
     * Result codes; download itself returns SUCCESS, FAIL_FILE, FAIL_WEB_FILE_NOT_EXIST,
     * FAIL_URL_INVALID, FAIL_HTTP or FAIL_CANCEL.
     */
    public static final int BBUPDATE_DOWNLOAD_UNKNOWN = 200;
    public static final int BBUPDATE_DOWNLOAD_SUCCESS = 201;
    public static final int BBUPDATE_DOWNLOAD_FAIL_WEB_FILE_INVALID = 202;
    public static final int BBUPDATE_DOWNLOAD_FAIL_FILE = 203;
    public static final int BBUPDATE_DOWNLOAD_FAIL_HTTP = 204;
    public static final int BBUPDATE_DOWNLOAD_FAIL_CHECKSUM_NOT_MATCH = 205;
    public static final int BBUPDATE_DOWNLOAD_FAIL_RUNNING_DOWNLOAD = 206;
    public static final int BBUPDATE_DOWNLOAD_FAIL_CANCEL = 207;
    public static final int BBUPDATE_DOWNLOAD_FAIL_URL_INVALID = 208;
    public static final int BBUPDATE_DOWNLOAD_FAIL_WEB_FILE_NOT_EXIST = 209;
    public static final int BBUPDATE_DOWNLOAD_FAIL_LOW_SPACE = 210;

    public interface OnDownloadProgress {
        /**
         * Both values are in kilobytes: progress is the current file length divided by 1024, and
         * total includes bytes kept from an earlier run.
         */
        void onDownload(long progress, long total);
    }

    private static final int BUFFER_SIZE = 1024 * 4;
    private InputStream mInputStream;
    private RandomAccessFile mRandomAccessFile;
    private HttpURLConnection mConnection;
    private OnDownloadProgress listener;
    /**
     * Volatile so that a cancel from another thread is seen by the read loop; close also resets it
     * to false.
     */
    private volatile boolean downloading = false;

    public DownloadUtil(OnDownloadProgress listener) {
        this.listener = listener;
        // Replaces the process-wide default SSL socket factory, so every HttpsURLConnection opened
        // afterwards uses it, not just this instance's.
        trustAllHosts();
    }

    public synchronized int download(String url, String outPath, boolean isEnableProgress) {
        downloading = true;
        boolean canWrite = false;
        File fileOut = new File(outPath);
        // For example, a file last modified seven hours ago is older than the six-hour window and
        // is removed.
        if (fileOut.exists() && fileOut.lastModified() < (System.currentTimeMillis() - FILE_VALIDATE_TIME)) {
            fileOut.delete();
        }

        try {
            File parent = fileOut.getParentFile();
            if (parent != null && !parent.exists()) fileOut.getParentFile().mkdirs();
            if (!fileOut.exists()) {
                if (!fileOut.createNewFile()) {
                    close();
                    return BBUPDATE_DOWNLOAD_FAIL_FILE;
                }
            }
        } catch (IOException e) {
            close();
            return BBUPDATE_DOWNLOAD_FAIL_FILE;
        }

        long skipByte;
        try {
            mRandomAccessFile = new RandomAccessFile(fileOut.getAbsolutePath(), "rw");
            // The existing length becomes the resume offset; seeking to it makes every later write
            // append.
            skipByte = mRandomAccessFile.length();
            mRandomAccessFile.seek(skipByte);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "FileNotFoundException");
            close();
            // A RandomAccessFile that cannot be opened on the local path is reported with this
            // code.
            return BBUPDATE_DOWNLOAD_FAIL_WEB_FILE_NOT_EXIST;
        } catch (IOException e) {
            Log.d(TAG, "IOException");
            close();
            return BBUPDATE_DOWNLOAD_FAIL_HTTP;
        }
        byte buffer[] = new byte[BUFFER_SIZE];

        URL urlObject;
        try {
            urlObject = new URL(url);
        } catch (MalformedURLException e) {
            Log.d(TAG, "MalformedURLException");
            close();
            return BBUPDATE_DOWNLOAD_FAIL_URL_INVALID;
        }

        try {
            // This is a JVM-wide system property, so it affects other HTTP connections in the
            // process too.
            System.setProperty("http.keepAlive", "false");

            if(url.startsWith("https")) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlObject.openConnection();
                mConnection = httpsURLConnection;
            } else{
                mConnection = (HttpURLConnection) urlObject.openConnection();
            }

            if (mConnection == null) {
                return BBUPDATE_DOWNLOAD_FAIL_HTTP;
            }
            // Asking for no compression keeps Content-Length equal to the bytes that will be
            // written to the file.
            mConnection.setRequestProperty("Accept-Encoding", "identity");
            // An open-ended range starting at the resume offset; with offset 0 it asks for the
            // whole file.
            mConnection.setRequestProperty("Range", "bytes=" + skipByte + "-");
            mConnection.setConnectTimeout(DEFAULT_TIMEOUT);
            mConnection.setReadTimeout(DEFAULT_TIMEOUT);
            mConnection.setDoOutput(false);
            mConnection.connect();
            // A server that ignores the range sends the whole file, which replaces the partial one
            if (skipByte > 0 && mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                skipByte = 0;
                mRandomAccessFile.setLength(0);
            }

            // With 1000 bytes already on disk and a Content-Length of 4000, the total is 5000; an
            // unknown length gives -1, so the total falls below skipByte and the next branch
            // returns FAIL_HTTP.
            long totalSize = skipByte + mConnection.getContentLengthLong();
            long totalKB = totalSize / 1024;
            // Zero remaining bytes counts as a finished download without reading the body.
            if (skipByte == totalSize) {
                canWrite = true;
            } else if (skipByte >= totalSize) {
                return BBUPDATE_DOWNLOAD_FAIL_HTTP;
            } else {
                mInputStream = mConnection.getInputStream();
                if(mInputStream==null){
                    return BBUPDATE_DOWNLOAD_FAIL_HTTP;
                }
                long itemTime = 0;
                // The loop ends at end of stream or when downloading is cleared; a cleared flag
                // leads to the cancel result below.
                while (downloading) {
                    int bytesRead = mInputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    mRandomAccessFile.write(buffer, 0, bytesRead);
                    if(isEnableProgress) {
                        long currentTime = System.currentTimeMillis();
                        // itemTime starts at 0, so the first chunk always reports when progress is
                        // enabled.
                        if (listener != null && currentTime - itemTime > PROGRESS_TIME_MIN) {
                            listener.onDownload(mRandomAccessFile.length() / 1024, totalKB);
                            itemTime = System.currentTimeMillis();
                        }
                    }
                }
                // The final report is sent whenever a listener exists, even if isEnableProgress is
                // false.
                if (listener != null) listener.onDownload(mRandomAccessFile.length() / 1024, totalKB);
                canWrite = true;
            }

            // Checked before close() resets the flag
            if(!downloading)
                return BBUPDATE_DOWNLOAD_FAIL_CANCEL;
        } catch (IOException e) {
            // An I/O error leaves canWrite false, so the method returns FAIL_HTTP after close.
            e.printStackTrace();
        } finally {
            close();
        }

        if (canWrite)
            return BBUPDATE_DOWNLOAD_SUCCESS;
        else
            return BBUPDATE_DOWNLOAD_FAIL_HTTP;
    }

    public boolean isDownloading(){
        return downloading;
    }

    public void setDownloading(boolean downloading){
        this.downloading = downloading;
    }

    /**
     * Safe to call repeatedly: each resource is closed once and its field nulled; close errors are
     * ignored.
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
        downloading = false;
    }

    private void trustAllHosts() {
        // Install a TLS context that uses the platform's default trust managers
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
