/*
 * Applies a kiosk launcher configuration from the task's JSON object through the custom-setting
 * service. doTask first handles two State shortcuts, both reported as success: "Disable" clears
 * the launcher and passes only a password, and "None" changes nothing. Any other State, or none at
 * all, leads to collecting blocks, components, customer, password, clips and bundle extras, which
 * are pushed in one call. A missing customer name stops the task and posts a toast through the
 * handler given at construction. Any exception makes doTask return false.
 */
package com.veldazo.android.customizing.task;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KioskTask extends Task {

    private static final String TAG = "KioskTask";
    /**
     * Used only to post the toast shown when the customer name is missing.
     */
    private Handler handler = null;

    public KioskTask(JSONObject object, Handler handler) {
        super(object);
        this.handler = handler;

        setOrderValue(1110);
    }

    @Override
    public boolean doTask() {
        // Kiosk configuration needs API 23. On older devices the task returns false without
        // touching any setting.
        if (Build.VERSION.SDK_INT < 23) {
            Utils.log(Utils.LV_D, true, TAG,"Kiosk support from Marshmallow");
            return false;
        }

        try {
            String mode = "";
            String id = "";
            String password = "";
            String clips = "";
            List<String> blocks = new ArrayList<String>();
            List<String> components = new ArrayList<String>();
            List<String> settings_shortcuts = new ArrayList<String>();

            if (jsonObject.has("State")) {
                mode = jsonObject.getString("State");
                // State is compared without regard to case, so "disable" and "DISABLE" both clear
                // the kiosk. Any other State value falls through to the full configuration below.
                if (mode.equalsIgnoreCase("Disable")) {
                    // A plain Password wins over EPassword, which the custom-setting service
                    // decrypts first. If neither key is present, the empty string is passed.
                    if (jsonObject.has("Password")) {
                        password = jsonObject.getString("Password");
                    } else if (jsonObject.has("EPassword")) {
                        password = serviceManager.getiCustomSetting().getDecryptedPassword(jsonObject.getString("EPassword"));
                    }
                    // API 28 and later use the variant that takes a bundle. In both calls every
                    // field except the password is null.
                    if (Build.VERSION.SDK_INT >= 28) {
                        serviceManager.getiCustomSetting().setCustomKioskLauncherWithBundle(null, null, null, null, password, null);
                    } else {
                        serviceManager.getiCustomSetting().setCustomKioskLauncher(null, null, null, null, password);
                    }
                    Utils.log(Utils.LV_D, true, TAG,"----- Success!!");
                    return true;
                } else if (mode.equalsIgnoreCase("None")) {
                    Utils.log(Utils.LV_D, true, TAG,"----- Success!!");
                    return true;
                }
            }

            // Block entries are lowercased, while Component entries below are kept exactly as
            // given. A JSON null skips the key, but a value that is not an array throws, and
            // doTask then returns false.
            if (jsonObject.has("Blocks") && !jsonObject.isNull("Blocks")) {
                JSONArray array_blocks = jsonObject.getJSONArray("Blocks");
                for (int i = 0; i < array_blocks.length(); i++) {
                    String s = array_blocks.getString(i);
                    blocks.add(s.toLowerCase());
                }
            }
            if (jsonObject.has("Component") && !jsonObject.isNull("Component")) {
                JSONArray array_component = jsonObject.getJSONArray("Component");
                for (int i = 0; i < array_component.length(); i++) {
                    String s = array_component.getString(i);
                    components.add(s);
                }
            }

            if (jsonObject.has("Customer")) {
                id = jsonObject.getString("Customer");
            }

            // Same precedence as in the Disable branch, read again here for the full
            // configuration.
            if (jsonObject.has("Password")) {
                password = jsonObject.getString("Password");
            } else if (jsonObject.has("EPassword")) {
                password = serviceManager.getiCustomSetting().getDecryptedPassword(jsonObject.getString("EPassword"));
            }

            if (jsonObject.has("Clips")) {
                // Clips is lowercased before use, like the block entries.
                clips = jsonObject.getString("Clips").toLowerCase();
            }

            // The bundle only gets keys that are actually present, and it is passed on only for
            // API 28 and later. On older devices the shortcut and search-widget settings are
            // dropped.
            Bundle bundle = new Bundle();
            if (jsonObject.has("settings_shortcut") && !jsonObject.isNull("settings_shortcut")) {
                JSONArray settings_shortcut = jsonObject.getJSONArray("settings_shortcut");
                for (int i = 0; i < settings_shortcut.length(); i++) {
                    String s = settings_shortcut.getString(i);
                    settings_shortcuts.add(s.toLowerCase());
                }
                // An empty array leaves the key out of the bundle rather than storing an empty
                // list.
                if (!settings_shortcuts.isEmpty()) {
                    bundle.putStringArrayList("settings_shortcut", (ArrayList<String>) settings_shortcuts);
                }
            }
            if (jsonObject.has("google_search_widget") && !jsonObject.isNull("google_search_widget")) {
                String search = jsonObject.getString("google_search_widget");
                // "On" or "True" in any case gives true; any other text, including an empty
                // string, stores false.
                boolean searchBoolean = !TextUtils.isEmpty(search) && search.equalsIgnoreCase("On") || search.equalsIgnoreCase("True");
                bundle.putBoolean("google_search_widget", searchBoolean);
            }

            // This check runs only after all parsing, so a missing Customer key fails the task
            // even when every other field is valid. id starts as an empty string, so here it is
            // never null.
            if (id == null || id.isEmpty()) {
                handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "[Kiosk] Customer Name is not defined...").sendToTarget();
                return false;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                serviceManager.getiCustomSetting().setCustomKioskLauncherWithBundle(id, components, blocks, clips, password, bundle);
            } else {
                serviceManager.getiCustomSetting().setCustomKioskLauncher(id, components, blocks, clips, password);
            }
            Utils.log(Utils.LV_D, true, TAG,"----- Success!!");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
