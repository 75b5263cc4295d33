/*
 * Stores the task value as the product server URL in the Global setting
 * "custom_product_server_url". The value is normalized as in OTAControlUrlTask, but no scheme is
 * added and no path is cut. When the stored URL already matches, ignoring case, the task returns
 * true. Otherwise the system update manager's update URL is set to empty before the new URL is
 * written.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.provider.Settings;

import com.veldazo.android.customizing.util.Utils;
import com.veldazo.systemupdate.SystemUpdateManager;

public class OTAProductUrlTask extends Task{

    private static final String TAG = "OTAProductUrlTask";
    private static final String SERVER_URL_NAME = "custom_product_server_url";
    private static final String SELECT_PRODUCT_SERVER = "select_product";

    private static final String SYSTEM_UPDATE_SERVICE_NAME = "system_update";
    private static final String CLEAR_URL = "[CLEAR]";

    private Context context;

    public OTAProductUrlTask(Context context, String value) {
        super(value);
        this.setOrderValue(1995);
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
        // "select_product" is 0 for an empty value and 1 otherwise. It is written before the
        // comparison, so it updates even when the URL is already applied.
        if (value.isEmpty()) {
            Settings.Global.putInt(context.getContentResolver(), SELECT_PRODUCT_SERVER, 0);
        } else {
            Settings.Global.putInt(context.getContentResolver(), SELECT_PRODUCT_SERVER, 1);
        }
        String localUrl = Settings.Global.getString(context.getContentResolver(), SERVER_URL_NAME);
        if (localUrl != null && localUrl.trim().compareToIgnoreCase(value) == 0) {
            Utils.log(Utils.LV_D, true, TAG,"Already applied Product server URL");
            return true;
        }

        String serviceName = "";
        // From Android P on, the system update service is looked up under a different name.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            serviceName = "bluebird_system_update";
        } else {
            serviceName = SYSTEM_UPDATE_SERVICE_NAME;
        }
        SystemUpdateManager manager = (SystemUpdateManager)context.getSystemService(serviceName);
        manager.setUpdateUrl("");

        // The result of the Global setting write becomes the task result.
        return Settings.Global.putString(context.getContentResolver(), SERVER_URL_NAME, value);
    }
}
