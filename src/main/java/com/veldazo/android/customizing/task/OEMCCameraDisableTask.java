/*
 * Applies a camera block with a package whitelist, read from the task's JSON object, through the
 * extended policy service. The block flag comes from block_camera_use_package and stays false when
 * that key is absent. camera_block_exclude_whitelist, when present and not null, supplies the
 * exempt package names. The task returns false if the custom MDM feature is off, if the JSON is
 * malformed, or if the policy method is missing.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OEMCCameraDisableTask extends Task {
    private static final String TAG = OEMCCameraDisableTask.class.getSimpleName();
    private Context context;

    public OEMCCameraDisableTask(JSONObject jsonObject, Context context) {
        super(jsonObject);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            // Stays empty when no whitelist is given, and the empty list is still passed to the
            // policy call.
            List<String> exclude_wl = new ArrayList<>();
            boolean camera_block_use = false;

            if (jsonObject.has("block_camera_use_package")) {
                camera_block_use = getBooleanValue(
                        jsonObject.getString("block_camera_use_package"));
            }

            // A JSON null whitelist is treated like an absent key; without the isNull check,
            // getJSONArray would throw a JSONException.
            if (jsonObject.has("camera_block_exclude_whitelist") && !jsonObject.isNull("camera_block_exclude_whitelist")) {
                JSONArray wlArray = jsonObject.getJSONArray("camera_block_exclude_whitelist");
                for (int i = 0; i < wlArray.length(); i++) {
                    exclude_wl.add(wlArray.getString(i));
                }
            }

            if (Feature.useCustomMDM()) {
                BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                        .getSystemService("blue_extended_policy");
                ComponentName admin = new ComponentName(context, getClass());
                try {
                    dpm.disableCameraAndWhitelist(admin, camera_block_use, exclude_wl);
                } catch (NoSuchMethodError e) {
                    Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                    return false;
                }
            } else {
                // This task has no settings-based path, so without the custom MDM feature it logs
                // and fails.
                Utils.log(Utils.LV_D, true, TAG, "Fail!");
                return false;
            }
        } catch (JSONException e) {
            Utils.log(Utils.LV_E, true, TAG, "Fail!  e: " + e);
            return false;
        }

        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }
}
