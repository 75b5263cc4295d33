/*
 * Resets the device to a baseline when the task value is true. It asks the custom setting service
 * to initialise, reruns a fixed set of other tasks with default values and reinitialises disable
 * preferences. For the oemc_initialize key only, it also lifts device policy restrictions. It
 * carries order value 0; a false value skips everything and still returns true, while exceptions
 * end the task as false.
 */
package com.veldazo.android.customizing.task;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.Utils;
import com.veldazo.system.hardware.DeviceInfo;

public class InitializeTask extends Task {

    private Context context;
    private static final String TAG = "InitializeTask";

    public InitializeTask(Context context)
    {
        this(null, context);
    }

    public InitializeTask(String value, Context context) {
        super(value);
        setOrderValue(ORDER_VALUE_PRIMARY);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        try {
            Utils.log(Utils.LV_D, true, TAG, "Start InitializeTask");

            if(getBooleanValue()) {
                serviceManager.getiCustomSetting().doInitialize();

                initInApp();

                SharedPreferenceAccess.getInstance().initDisablePreference();

                // OEMConfig only mode, initialize policy
                if("oemc_initialize".equals(key))
                    initOEMConfigOnly();

                Utils.log(Utils.LV_D, true, TAG, " Success");
            }
            else
            {
                Utils.log(Utils.LV_D, true, TAG, "Init is not performed");
            }
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, true, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This is the voice call stream volume applied by initOEMConfigOnly. It is a public mutable
     * static, so a change made anywhere affects later initialisations.
     */
    public static int VOICE_CALL_DEFAULT = 4;

    /**
     * Sets the voice call volume, then lifts policy restrictions through the blue_extended_policy
     * service, using a component built from this task's class. The calls run in sequence, so one
     * that throws an exception aborts the rest; doTask then catches it.
     */
    private void initOEMConfigOnly()
    {
        Utils.log(Utils.LV_D, true, TAG, "initOEMConfigOnly()");
        BlueExtendedPolicyManager mDPM = (BlueExtendedPolicyManager)context.getSystemService("blue_extended_policy");
        ComponentName cn = new ComponentName(context, this.getClass());

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // voice call volume
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                VOICE_CALL_DEFAULT, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        //bluetooth enable
        mDPM.setBluetoothDisabled(cn, false);
        // default notification
        mDPM.setDefaultNotification(cn, true);
        // USB enable
        mDPM.setUSBDisabled(cn, false);
        // Wifi enable
        mDPM.setWiFiDisabled(cn, false);
        // SD Card Use
        mDPM.setExternalCardDisabled(cn, false);
        // OTG enable
        mDPM.setOTGDisabled(cn, false);
        // Setting access enable
        mDPM.blockSettingsQuery(cn, false);
        // mic whitelist clear + mic enable
        mDPM.disableMicAndWhitelist(cn, false, false, null);
        // camera whitelist clear + camera enable
        mDPM.disableCameraAndWhitelist(cn, false, null);

        // The recovery and fastboot calls are guarded separately for NoSuchMethodError. A policy
        // manager lacking one of them logs the error and still tries the other.
        try
        {
            mDPM.setRecoveryModeDisabled(cn, false);
        }
        catch(NoSuchMethodError e)
        {
            Utils.log(Utils.LV_E, true, TAG, "e: " + e);
        }

        try
        {
            mDPM.setFastbootModeDisabled(cn, false);
        }
        catch(NoSuchMethodError e)
        {
            Utils.log(Utils.LV_E, true, TAG, "e: " + e);
        }

    }

    /**
     * Reapplies in-app defaults: theme, original resolution, empty Wi-Fi white list and key
     * remapping, OEMCOTAUpdateDisableTask with False, pointer speed 0, accidental-touch protection
     * by model, data roaming off and Wi-Fi visibility not forced. Sub-task results are ignored, so
     * a failed one does not fail initialisation.
     */
    private void initInApp()
    {
        Utils.log(Utils.LV_D, true, TAG, "initInApp()");

        // On API 28 exactly, the theme is reset through the theme_mode setting; on later releases,
        // through UiModeManager night mode off. Earlier releases change nothing here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                serviceManager.getiCustomSetting().putSettingsValueInt("theme_mode", 0);
            } catch (RemoteException e) {
                Utils.log(Utils.LV_E, true, TAG, "@@@ error"+"  e: "+e);
                e.printStackTrace();
            }

        } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
            uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        }


        // ResolutionTask back to origin.
        new ResolutionTask("Origin", context).doTask();


        new WifiWhiteListTask(null).doTask();
        Settings.Global.putString(context.getContentResolver(), "key_remapping", "");

        new OEMCOTAUpdateDisableTask("False", context).doTask();

        new PointerSpeedTask("0", context).doTask();

        LogMsg.d(TAG, "Model="+ DeviceInfo.ModelInfo.getModel());
        // Model codes 10, 11 and 13 get protection off; every other code gets it on.
        if(DeviceInfo.ModelInfo.getModel() == 11
                || DeviceInfo.ModelInfo.getModel() == 10
                || DeviceInfo.ModelInfo.getModel() == 13)
            new AccidentalTouchProtectionTask("False", context).doTask();
        else
            new AccidentalTouchProtectionTask("True", context).doTask();

        // DataRoaming enabled=false
        new SetDataRoamingTask(context, "False").doTask();

        // ForceWifiVisible enabled=false
        new ForceWifiVisibleTask(context, "False").doTask();

    }
}
