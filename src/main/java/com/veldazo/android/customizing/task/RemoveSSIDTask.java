/*
 * Removes each Wi-Fi network listed in the JSON array through the custom setting service,
 * converting security names with AddSSIDTask's mapping.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.common.LogMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveSSIDTask extends Task {
    private static final String TAG="RemoveSSIDTask";

    public RemoveSSIDTask(JSONArray jsonArray) {
        super(jsonArray);
        setOrderValue(1003);
    }

    @Override
    public boolean doTask() {
        try {
            int length = jsonArray.length();
            // Entries are removed in order. A bad entry, for example one without Security, stops
            // the loop and returns false, and earlier removals stay in place.
            for(int i=0; i<length; i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("SSID");
                String security = object.getString("Security");

                serviceManager.getiCustomSetting().removeSSid(name, AddSSIDTask.getSecurityNumber(security));

                LogMsg.d(TAG,"Remove SSID - "+name+" Security - "+security);
            }

            LogMsg.d(TAG,"Success!");
            return true;
        } catch (Exception e){
            LogMsg.d(TAG,"error-------");
            e.printStackTrace();
        }

        return false;
    }
}
