/*
 * Builds a microphone block from the task's JSON object and hands it to the extended policy
 * service. It reads two flags, block_mic_use_package and block_mic_use_call_package, each false
 * when its key is absent, plus an optional mic_block_exclude_whitelist of exempt package names.
 * The task needs the custom MDM feature. Without it, with malformed JSON, or with a policy service
 * lacking disableMicAndWhitelist, the task returns false.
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

public class OEMCMicDisableTask extends Task {
    private static final String TAG = OEMCMicDisableTask.class.getSimpleName();
    private Context context;

    public OEMCMicDisableTask(JSONObject jsonObject, Context context) {
        super(jsonObject);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            List<String> exclude_wl = new ArrayList<>();
            boolean mic_block_use = false;
            boolean mic_block_use_call = false;

            if (jsonObject.has("block_mic_use_package")) {
                mic_block_use = getBooleanValue(
                        jsonObject.getString("block_mic_use_package"));
            }
            // Read independently of the first flag, so either one can be true while the other
            // stays false.
            if (jsonObject.has("block_mic_use_call_package")) {
                mic_block_use_call = getBooleanValue(
                        jsonObject.getString("block_mic_use_call_package"));
            }

            // A JSON null whitelist counts as absent; without the isNull check, getJSONArray would
            // throw.
            if (jsonObject.has("mic_block_exclude_whitelist") && !jsonObject.isNull("mic_block_exclude_whitelist")) {
                JSONArray wlArray = jsonObject.getJSONArray("mic_block_exclude_whitelist");
                for (int i = 0; i < wlArray.length(); i++) {
                    exclude_wl.add(wlArray.getString(i));
                }
            }

            if (Feature.useCustomMDM()) {
                BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager) context
                        .getSystemService("blue_extended_policy");
                ComponentName admin = new ComponentName(context, getClass());
                try {
                    // The arguments go in the order general flag, call flag, whitelist; swapping
                    // the two booleans would apply each setting to the other case.
                    dpm.disableMicAndWhitelist(admin, mic_block_use, mic_block_use_call, exclude_wl);
                } catch (NoSuchMethodError e) {
                    Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                    return false;
                }
            } else {
                // There is no fallback without the custom MDM feature, so the task fails.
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
