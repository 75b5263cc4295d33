/*
 * Sends WLAN roaming channel lists for the 2.4 GHz and 5 GHz bands to the custom-setting service
 * from a JSON object whose "2.4g" and "5g" keys hold arrays of channel labels. Each label loses
 * its "Ch." prefix, so "Ch.36" becomes "36". The 2.4 GHz call always precedes the 5 GHz one, and
 * an exception in the first skips the second and returns false. Its order value is 1001, one above
 * the Wi-Fi task order.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetRoamingTask extends Task {
    private static final String TAG = "SetRoamingTask";

    public SetRoamingTask(JSONObject jsonObject) {
        super(jsonObject);
        setOrderValue(ORDER_VALUE_WIFI_TASK + 1);
    }

    @Override
    public boolean doTask() {

        try {

            if (jsonObject.has("2.4g")) {
                JSONArray jsonArray = jsonObject.getJSONArray("2.4g");
                String[] channels;
                channels = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    channels[i] = jsonArray.getString(i).replace("Ch.", "");
                    Utils.log(Utils.LV_D, D, TAG, "2.4ghz: " + i + " - " + channels[i]);
                }
                serviceManager.getiCustomSetting().setWlanRoamChannel("2.4ghz", channels);
            } else {
                // An absent key still issues the call, with one empty string rather than an empty
                // array.
                serviceManager.getiCustomSetting().setWlanRoamChannel("2.4ghz", new String[]{""});
            }

            if (jsonObject.has("5g")) {
                JSONArray jsonArray = jsonObject.getJSONArray("5g");
                String[] channels;
                channels = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    channels[i] = jsonArray.getString(i).replace("Ch.", "");
                    Utils.log(Utils.LV_D, D, TAG, "5ghz: " + i + " - " + channels[i]);
                }
                serviceManager.getiCustomSetting().setWlanRoamChannel("5ghz", channels);
            } else {
                serviceManager.getiCustomSetting().setWlanRoamChannel("5ghz", new String[]{""});
            }

            Utils.log(Utils.LV_D, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }
}
