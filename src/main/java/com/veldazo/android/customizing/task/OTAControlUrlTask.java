package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;

public class OTAControlUrlTask extends Task{

    private static final String TAG = "OTAControlUrlTask";
    private static final String SERVER_URL_NAME = "control_server_url";
    private static final String CLEAR_URL = "[CLEAR]";
    private static final String LOWER_HTTP = "http://";
    private static final String LOWER_HTTPS = "https://";

    private Context context;

    public OTAControlUrlTask(Context context, String value) {
        super(value);
        // Order value 1994 sits one below OTAProductUrlTask's 1995.
        this.setOrderValue(1994);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        if (value == null) {
            value = "";
        } else {
            if (value.equals(CLEAR_URL)) {
                value = "";
            } else {
                value = value.trim();
            }
        }
        if (!value.isEmpty() && !value.toLowerCase().startsWith(LOWER_HTTP)
                && !value.toLowerCase().startsWith(LOWER_HTTPS)) {
            value = LOWER_HTTPS + value;
        }
        // Keep only scheme and host, dropping any path after the "https://" prefix
        if (value.indexOf("/", 8) > 0) {
            value = value.substring(0, value.indexOf("/", 8));
        }
        Utils.log(Utils.LV_D, true, TAG, "Control server get Terminal Info = " + value);

        String localUrl = Settings.Global.getString(context.getContentResolver(), SERVER_URL_NAME);
        if (localUrl != null && localUrl.trim().compareToIgnoreCase(value) == 0) {
            Utils.log(Utils.LV_D, true, TAG,"Already applied Control server URL");
            return true;
        }
        return Settings.Global.putString(context.getContentResolver(), SERVER_URL_NAME, value);
    }
}
