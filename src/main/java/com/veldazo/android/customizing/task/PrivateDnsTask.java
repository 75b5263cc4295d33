/*
 * Writes the private DNS mode into global settings from the task's JSON object, and for hostname
 * mode also the specifier.
 */
package com.veldazo.android.customizing.task;

import android.content.ContentResolver;
import android.provider.Settings;

import com.veldazo.android.customizing.GlobalApplication;

import org.json.JSONObject;

public class PrivateDnsTask extends Task {
    public PrivateDnsTask(JSONObject json) {
        super(json);
    }

    @Override
    public boolean doTask() {

        try {
            // A missing private_dns_mode throws, so the task returns false without writing
            // anything.
            String mode = jsonObject.getString("private_dns_mode");
            String specifier = jsonObject.has("private_dns_specifier") ? jsonObject.getString("private_dns_specifier") : null;

            ContentResolver resolver = GlobalApplication.globalContext.getContentResolver();

            Settings.Global.putString(resolver, "private_dns_mode", mode);
            // The specifier is written only when the mode is exactly "hostname"; if its key is
            // absent, null is written.
            if (mode.equals("hostname"))
                Settings.Global.putString(resolver, "private_dns_specifier", specifier);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
