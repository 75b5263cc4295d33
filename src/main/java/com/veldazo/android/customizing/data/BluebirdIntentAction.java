package com.veldazo.android.customizing.data;

public class BluebirdIntentAction {
    public static final String ACTION_CUSTOMIZING_RUN = "com.veldazo.customizing.action.RUN";

    public static final String CUSTOMIZING_HOST_PACKAGE = "bospro://package/";
    public static final String CUSTOMIZING_HOST_CUSTOM = "bospro://customizing/";
    /**
     * Ends in "=", so an argument value appends directly after it.
     */
    public static final String CUSTOMIZING_ARG_NODE = "arg1=";

    public static final String CUSTOMIZING_API_SKIP_SETUP_WIZARD = "skipSetupWizard";
    public static final String CUSTOMIZING_API_SET_LAUNCHER = "setPreferredLauncher";
    public static final String CUSTOMIZING_API_SET_IME = "setPreferredIME";
    public static final String CUSTOMIZING_API_REMOVE_SSID = "removeSSid";
}
