/*
 * Hides or shows the navigation bar by calling the custom setting service's hideNavibar(boolean)
 * by name. It returns false if finding or invoking that method throws.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.BluebirdServiceManager;
import com.veldazo.system.ICustomSetting;

import java.lang.reflect.Method;

public class HideNavigationTask extends Task{

    public HideNavigationTask(String value) {
        super(value);
    }

    @Override
    public boolean doTask() {
        final boolean hide = getBooleanValue();

        try
        {
            // hideNavibar is looked up by reflection
            ICustomSetting customSetting = BluebirdServiceManager.getInstance().getiCustomSetting();
            // getMethod finds only public methods; a NoSuchMethodException here lands in the catch
            // below.
            Method hideNavibar = customSetting.getClass().getMethod("hideNavibar", boolean.class);
            hideNavibar.invoke(customSetting, hide);
            return true;
        }catch (Throwable t)
        {
            t.printStackTrace();
        }
        return false;
    }
}
