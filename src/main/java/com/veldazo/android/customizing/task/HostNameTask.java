/*
 * Sets the net.hostname system property to the task's raw value, with order value 1000. Any
 * exception from the write is printed and becomes a false result.
 */
package com.veldazo.android.customizing.task;

import android.os.SystemProperties;

/**
 * Set hostname
 */
public class HostNameTask extends Task {
    public static final String PROP_HOST_NAME = "net.hostname";
    public HostNameTask(String value){
        super(value);
        setOrderValue(ORDER_VALUE_WIFI_TASK);
    }

    @Override
    public boolean doTask() {
        try {
            SystemProperties.set(PROP_HOST_NAME, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
