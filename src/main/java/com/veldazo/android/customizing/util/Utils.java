/*
 * Static helpers for logging, paths, toasts, file copy and delete, and sleeping. log passes a
 * message to android.util.Log at the chosen level only when the caller's switch is true. makeMsg
 * reads the stack to find the caller, which only gives the right location when it is called from
 * log. The file helpers log their progress under the UT switch and report problems through a
 * return value or a log line instead of exceptions.
 */
package com.veldazo.android.customizing.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <h3>Utils</h3>
 * <p>
 * usage:<br>
 * () static setting [CLASS_WISE] : boolean UT = true;<br>
 * () define NEW log [CLASS_WISE] : log(LV_D, UT, TAG, "message");<br>
 * () argument : LOG LV, LOG-SWITCH, LOG-TAG, LOG-MSG
 *
 */
public class Utils {
    /**
     * [for all] : true - all on / false - x<br>
     * all debug log switch
     */
    public static final boolean ALL_DEBUG_SWITCH = true;

    /**
     * Per-area switches passed as the option argument of log; every one is true here, so every
     * area logs.
     */
    public static final boolean AA = true;
    public static final boolean AD = true;
    private static final boolean D = true;
    public static final boolean JM = true;
    public static final boolean JR = true;
    public static final boolean JW = true;
    public static final boolean MA = true;
    public static final boolean QR = true;
    public static final boolean SA = true;
    public static final boolean SD = true;
    public static final boolean SM = true;
    public static final boolean SP = true;
    public static final boolean UT = true;
    public static final boolean WA = true;
    public static final boolean WD = true;

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Levels from error at 0 to verbose at 4; log ignores any other value.
     */
    public static final int LV_E = 0;
    public static final int LV_W = 1;
    public static final int LV_I = 2;
    public static final int LV_D = 3;
    public static final int LV_V = 4;

    /**
     * system-log converter
     *
     * @param lv     log level
     * @param option log switch
     * @param tag    log tag
     * @param msg    log message
     */
    public static void log(int lv, boolean option, String tag, String msg) {
        // A false switch or an unknown level drops the message with no output.
        if (option) {
            switch (lv) {
                case LV_E:
                    Log.e(tag, makeMsg(msg));
                    break;

                case LV_W:
                    Log.w(tag, makeMsg(msg));
                    break;

                case LV_I:
                    Log.i(tag, makeMsg(msg));
                    break;

                case LV_D:
                    Log.d(tag, makeMsg(msg));
                    break;

                case LV_V:
                    Log.v(tag, makeMsg(msg));
                    break;
            }
        }
    }

    /**
     * log detail maker
     *
     * @param msg log message
     */
    private static String makeMsg(String msg) {
        StackTraceElement[] ste = new Throwable().getStackTrace();

        return String.format("      [%s:%d]  [%s()]      #[%s]#", ste[2].getFileName(), ste[2].getLineNumber(), ste[2].getMethodName(), msg);
    }

    public static String makePath(String dir, String fileName) {
        String path = dir;
        // Adds a separator only when one is missing, so /sdcard/a with x.txt and /sdcard/a/ with
        // x.txt both give /sdcard/a/x.txt.
        if(!dir.endsWith(File.separator)) {
            path = dir + File.separator;
        }
        path += fileName;
        return path;
    }

    public static void toast(Context con, String msg) {
        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastL(Context con, String msg) {
        Toast.makeText(con, msg, Toast.LENGTH_LONG).show();
    }

    public static boolean fileCopy(String inputFileName, String copyFileName) {
        boolean result = false;
        log(LV_I, UT, TAG, "fileCopy: in="+inputFileName+", out="+copyFileName);

        File inputFile = new File(inputFileName);
        // Fails early when the source is missing or the target name is null or empty, before
        // anything is created.
        if(!inputFile.exists() || copyFileName == null || copyFileName.isEmpty()) {
            log(LV_W, UT, TAG, "Wrong File Name: "+inputFile+" | "+copyFileName);
            return false;
        }

        File copyFile = new File(copyFileName);
        // Creates missing parent directories of the target before it is opened.
        if(!copyFile.getParentFile().exists()) {
            log(LV_W, UT, TAG, "Make dir: "+copyFile.getParentFile().getAbsolutePath());
            copyFile.getParentFile().mkdirs();
        }

        try (InputStream inputStream = new FileInputStream(inputFileName); OutputStream outputStream = new FileOutputStream(copyFileName)) {
            log(LV_D, UT, TAG, "copying");

            byte[] readBuffer = new byte[4096];

            // Copies in 4096-byte chunks until read returns zero or less. result becomes true only
            // after the whole stream is written, and an IOException from either stream gives
            // false.
            while (true) {
                int bytesRead = inputStream.read(readBuffer);
                if (bytesRead <= 0) {
                    break;
                }

                outputStream.write(readBuffer, 0, bytesRead);
            }

            result = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            result = false;
        }

        return result;
    }

    public static void fileDelete(String inputFileName) {
        log(LV_I, UT, TAG, "fileDelete: file=" + inputFileName);
        File f = new File(inputFileName);
        // Deletes only regular files; a directory or a missing path only logs a warning, and a
        // failed delete is not reported.
        if (f.isFile()) {
            f.delete();
            log(LV_D, UT, TAG, "delete");
        } else {
            log(LV_W, UT, TAG, "No file for delete");
        }
    }

    public static void dirDelete(String path) {
        log(LV_I, UT, TAG, "dirDelete");
        File dir = new File(path);

        if (dir.isDirectory()) {
            File[] children = dir.listFiles();

            // Children go first, with recursion into subdirectories, because a directory can only
            // be deleted once it is empty.
            for (File f : children) {
                if (f.isDirectory()) {
                    dirDelete(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }

            dir.delete();
            log(LV_D, UT, TAG, "delete folder");
        } else {
            log(LV_W, UT, TAG, "No folder for delete");
        }
    }

    public static void delay(long delayMillis) {
        // Negative delays return at once; an interrupt ends the sleep early, is logged as an error
        // and is kept on the thread.
        if (delayMillis >= 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                log(LV_E, ALL_DEBUG_SWITCH, TAG, "delay - error");
                Thread.currentThread().interrupt();
            }
        }
    }
}
