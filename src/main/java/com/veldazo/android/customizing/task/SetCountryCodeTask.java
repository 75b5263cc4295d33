package com.veldazo.android.customizing.task;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.veldazo.android.customizing.common.Constants;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class SetCountryCodeTask extends Task {
    private static final String TAG = "SetCountryCodeTask";

    private static final String COUNTRY_US = "US";
    private static final String COUNTRY_USL = "USL";
    private static final String COUNTRY_USL_VALUE = "TN";
    private static final String COUNTRY_CN = "CN";
    private static final String COUNTRY_JP = "JP";
    private static final String COUNTRY_EU = "EU";
    private static final String COUNTRY_EU_VALUE = "FR";
    private static final String COUNTRY_USH = "USH";
    private static final String COUNTRY_USH_VALUE = "TZ";
    private static final String COUNTRY_BR = "BR";
    private static final String COUNTRY_AUTO = "AUTO";
    private static final String COUNTRY_AUTO_VALUE = "00";
    private static final String COUNTRY_RUSSIA = "RU";
    private static final String COUNTRY_KR = "KR";
    private static final long DEFAULT_TIMEOUT = 5000L;


    private Context context;
    private Set<String> countryCodeSet = new HashSet<>();

    public SetCountryCodeTask(Context context, String countryCode) {
        super(countryCode);
        setOrderValue(ORDER_VALUE_WIFI_TASK);
        this.context = context;
        countryCodeSet.add(COUNTRY_CN);
        countryCodeSet.add(COUNTRY_EU);
        countryCodeSet.add(COUNTRY_EU_VALUE);
        countryCodeSet.add(COUNTRY_JP);
        countryCodeSet.add(COUNTRY_KR);
        countryCodeSet.add(COUNTRY_US);
        countryCodeSet.add(COUNTRY_USL);
        countryCodeSet.add(COUNTRY_USL_VALUE);
        countryCodeSet.add(COUNTRY_USH);
        countryCodeSet.add(COUNTRY_USH_VALUE);
        countryCodeSet.add(COUNTRY_BR);
        countryCodeSet.add(COUNTRY_AUTO);
        countryCodeSet.add(COUNTRY_AUTO_VALUE);
        countryCodeSet.add(COUNTRY_RUSSIA);
    }

    @Override
    public boolean doTask() {
        Utils.log(Utils.LV_D, D, TAG, " Start");
        try {
            switch (value) {
                case COUNTRY_USH:
                    value = COUNTRY_USH_VALUE;
                    break;
                case COUNTRY_EU:
                    value = COUNTRY_EU_VALUE;
                    break;
                case COUNTRY_AUTO:
                    value = COUNTRY_AUTO_VALUE;
                    break;
                case COUNTRY_USL:
                    value = COUNTRY_USL_VALUE;
                    break;
                default:
            }

            if (countryCodeSet.contains(value)) {
                Utils.log(Utils.LV_D, D, TAG, "CountryCode = " + value);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    DownloadUtil.waitForWifiEnabled(context, false, DEFAULT_TIMEOUT);
                    if (Constants.isCF550()) {
                        Class[] paramTypes = new Class[]{String.class, boolean.class};
                        Object[] paramValues = new Object[]{value, true};
                        Settings.Global.putString(context.getContentResolver(), "wifi_country_code", value);
                        invokeInstanceMethod(wifiManager, "setCountryCode", paramTypes, paramValues);
                        Settings.Global.putInt(context.getContentResolver(), "countrycode_changed", 1);
                    } else {
                        invokeInstanceMethod(wifiManager, "setCountryCode", new Class[]{String.class}, new Object[]{value});
                        Settings.Global.putString(context.getContentResolver(), "wifi_country_code", value);
                    }
                } else
                    serviceManager.getiCustomSetting().setWlanCountryCode(value);
                Utils.log(Utils.LV_D, D, TAG, " O -> Success");
                return true;
            } else {
                LogMsg.e(TAG, String.format("Not allowed country code - %s", value));
            }
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Invokes the specified instance method with no parameters on the specified object.
     *
     * @param instance   object on which to invoke the method
     * @param methodName name of the method
     * @return return value of the invoked method, or null on failure
     */
    public Object invokeInstanceMethod(Object instance, String methodName) {
        return invokeInstanceMethod(instance, methodName, new Class[0], new Object[0]);
    }

    /**
     * Invokes the specified declared instance method on the specified instance with the specified parameter types and
     * arguments, making it accessible first.
     *
     * @param instance   object on which to invoke the method
     * @param methodName name of the method
     * @param paramTypes array of {@link Class} objects identifying the parameter types of the method
     *                   (use primitive type classes for auto-boxed types, e.g. int.class instead of Integer.class)
     * @param paramValues array of objects to pass as arguments to the method
     * @return return value of the invoked method, or null if the instance is null or the call fails
     */
    public Object invokeInstanceMethod(Object instance, String methodName, Class[] paramTypes, Object[] paramValues) {

        if (instance == null) {
            return null;
        }

        try {
            Method method = instance.getClass().getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(instance, paramValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
