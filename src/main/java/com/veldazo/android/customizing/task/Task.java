/*
 * Base class for one configuration step: each subclass is built from a single string value, a JSON
 * array or a JSON object, and implements doTask to apply it, returning true on success. Every
 * instance takes the BluebirdServiceManager singleton when constructed. Its order value defaults
 * to 100 and subclasses change it with the ORDER_VALUE constants. The abort flag is static, so
 * calling abort on any task makes isAborted true for all tasks until resetAbort is called.
 */
package com.veldazo.android.customizing.task;

import android.text.TextUtils;

import com.veldazo.android.customizing.BluebirdServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Task {
    protected static final boolean D = true;

    protected static final boolean ON_BOOL = true;
    protected static final boolean OFF_BOOL = false;
    protected static final int ON_INT = 1;
    protected static final int OFF_INT = 0;

    protected static final int ORDER_VALUE_PRIMARY = 0;
    protected static final int ORDER_VALUE_NORMAL = 100;
    /**
     * Derived order values: app state 200, download 1100 and app setting 1200, alongside Wi-Fi at
     * 1000 and last at 2000.
     */
    protected static final int ORDER_VALUE_APP_STATE_TASK = ORDER_VALUE_NORMAL + ORDER_VALUE_NORMAL;
    protected static final int ORDER_VALUE_WIFI_TASK = 1000;
    protected static final int ORDER_VALUE_DOWNLOAD_TASK = ORDER_VALUE_WIFI_TASK + ORDER_VALUE_NORMAL;
    protected static final int ORDER_VALUE_APP_SETTING_TASK = ORDER_VALUE_DOWNLOAD_TASK + ORDER_VALUE_NORMAL;
    protected static final int ORDER_VALUE_LAST = 2000;

    private int orderValue = ORDER_VALUE_PRIMARY + ORDER_VALUE_NORMAL;
    protected String key;
    protected String value;
    protected JSONObject jsonObject;
    protected JSONArray jsonArray;
    protected BluebirdServiceManager serviceManager;
    private static boolean isAbort = false;

    public Task() {
        this(null, null, null);
    }

    public Task(String value) {
        this(value, null, null);
    }

    public Task(JSONArray jsonArray) {
        this(null, jsonArray, null);
    }

    public Task(JSONObject jsonObject) {
        this(null, null, jsonObject);
    }

    public Task(String value, JSONArray jsonArray, JSONObject jsonObject) {
        this.value = value;
        this.jsonArray = jsonArray;
        this.jsonObject = jsonObject;
        serviceManager = BluebirdServiceManager.getInstance();
    }

    public boolean getBooleanValue() {
        return getBooleanValue(value);
    }

    public boolean getBooleanValue(String value) {
        // Only "On" or "True", ignoring case, give true; null, empty, "1" or "yes" all give false.
        return !TextUtils.isEmpty(value) && (value.equalsIgnoreCase("On") || value.equalsIgnoreCase("True"));
    }

    public abstract boolean doTask();

    protected void abort() {
        isAbort = true;
    }

    public boolean isAborted() {
        return isAbort;
    }

    public static void resetAbort() {
        isAbort = false;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
