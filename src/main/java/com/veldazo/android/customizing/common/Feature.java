/*
 * Fixed build switches: logging on, and custom MDM always enabled.
 */
package com.veldazo.android.customizing.common;

public class Feature {

    public static final boolean FEATURE_LOG_ENABLED = true;

    public static boolean useCustomMDM() {
        return true;
    }
}
