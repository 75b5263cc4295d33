/*
 * Static logger: each call goes to android.util.Log under the given tag while
 * Feature.FEATURE_LOG_ENABLED is on.
 */
package com.veldazo.android.customizing.common;

import android.util.Log;

public class LogMsg {
    private static final boolean D = Feature.FEATURE_LOG_ENABLED;

    public static void v(String tag, String msg) {
        if (D) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (D) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (D) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (D) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (D) Log.e(tag, msg);
    }
}
