/*
 * Stages an MDM agent on the device from the task's JSON object. It downloads and installs a main
 * APK, grants that package's dangerous runtime permissions and activates its device admin
 * receiver. It then installs any sub-application APKs, prepares an optional service package,
 * downloads the enrollment configuration file and stores the MDM name in shared preferences. The
 * MDM name selects packages, receivers and config file names through the lookup methods, which
 * return an empty string for an unknown name. With Offline true, the main APK and configuration
 * downloads are skipped and the already installed package is configured instead; sub-applications
 * are still downloaded. Progress and failures reach MainActivity through the handler as dialog and
 * toast messages.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.webkit.URLUtil;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMStagingTask extends Task {
    private static final String TAG = "MDMStagingTask";
    /**
     * Supplies the package manager for installation and permission checks, and is passed to
     * DownloadUtil and to the shared-preference store.
     */
    private Context context;
    private Handler handler;
    /**
     * Launch packages and activity classes, returned by getPackageName and getClassName for the
     * matching MDM name.
     */
    public static final String MDM_LAUNCH_SOTI_PACKAGE = "net.soti.mobicontrol.pidion";
    public static final String MDM_LAUNCH_SOTI_CLASS = "net.soti.mobicontrol.startup.SplashActivity";
    public static final String MDM_LAUNCH_MAAS360_PACKAGE = "com.fiberlink.maas360.android.control";
    public static final String MDM_LAUNCH_MAAS360_CLASS = "com.fiberlink.maas360.android.control.ui.SplashActivity";
    public static final String MDM_LAUNCH_MAAS360_SERVICE_PACKAGE = "com.fiberlink.maas360.android.oem.bluebird";
    /**
     * Device admin receiver classes, resolved inside the launch package or the service package
     * when activated.
     */
    public static final String MDM_MAAS360_DEVICEADMIN_RECEIVER = "com.fiberlink.maas360.android.control.receivers.Maas360DeviceAdminReceiver";
    public static final String MDM_MAAS360_SERVICE_DEVICEADMIN_RECEIVER = "com.fiberlink.maas360.android.receiver.BluebirdDeviceAdminReceiver";
    public static final String MDM_SOTI_DEVICEADMIN_RECEIVER = "net.soti.mobicontrol.admin.DeviceAdminAdapter";

    private static final String MDM_EMM_PACKAGE_NAME = "com.bluebirdcorp.emm.agent";
    private static final String MDM_EMM_CONFIGURATION_FILE = "BosEMM_config.ini";
    /**
     * The receiver and launch component are built by appending class paths to the package name
     * constant.
     */
    private static final String MDM_EMM_ADMIN_RECEIVER = MDM_EMM_PACKAGE_NAME+".services.AgentDeviceAdminReceiver";
    private static final String MDM_EMM_LAUNCH_COMPONENT = MDM_EMM_PACKAGE_NAME+".activities.SplashActivity";

    /**
     * MDM names are compared with equals, so the JSON MDM value must match exactly, including case
     * and spacing.
     */
    public static final String MDM_NAME_SOTI = "SOTI";
    public static final String MDM_NAME_MAAS360 = "MAAS360";
    public static final String MDM_CONFIG_NAME_SOTI = "mcsetup.ini";
    public static final String MDM_CONFIG_NAME_MAAS360 = "maas360_config.xml";
    private static final String MDM_NAME_EMM = "BOS EMM";
    public MDMStagingTask(Context context, Handler mHandler, JSONObject object) {
        super(object);
        this.context = context;
        setOrderValue(ORDER_VALUE_DOWNLOAD_TASK);
        this.handler = mHandler;
        // On API 24 and later, installApplication goes through getCustomService, so the custom
        // service is bound here when the task is created, before doTask runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            serviceManager.bindCustomService(context);
        }
    }

    @Override
    public boolean doTask() {
        try {
            int retCode = 0;
            String mdm = "";
            boolean offline = false;
            String mainApplication = "";
            List<String> subApplication = new ArrayList<String>();
            String profile = "";

            // Each field has a default when its key is absent: empty MDM name, online mode, empty
            // main URL, no sub-applications, empty profile.
            if (jsonObject.has("MDM")) {
                mdm = jsonObject.getString("MDM");
            }
            if (jsonObject.has("Offline")) {
                // Offline is read as a string and interpreted by Task's getBooleanValue.
                offline = getBooleanValue(jsonObject.getString("Offline"));
            }

            if (jsonObject.has("MainApplication")) {
                mainApplication = jsonObject.getString("MainApplication");
            }
            // Get SubApplication JSONArray list
            if (jsonObject.has("SubApplication")) {
                JSONArray array_sub = null;
                // A SubApplication value that is not an array throws, and the whole task fails.
                array_sub = jsonObject.getJSONArray("SubApplication");
                if (array_sub != null) {
                    for (int i = 0; i < array_sub.length(); i++) {
                        subApplication.add(array_sub.getString(i));
                        Utils.log(Utils.LV_W, true, TAG,"MDM SUB APPLICATION = " + array_sub.getString(i));
                    }
                }
            }

            if (jsonObject.has("Profile")) {
                profile = jsonObject.getString("Profile");
            }

            // Only the MDM name is checked up front. A non-empty unknown name passes, and the
            // lookups then give empty strings.
            if (mdm.isEmpty()) {
                Utils.log(Utils.LV_W, true, TAG,"JSON ERROR! - MDM Name is empty");
                return false;
            }

            // ========================= Main Application =========================
            String mainAppFilename = URLUtil.guessFileName(mainApplication, null, null);  // get filename from url
            // The install path is rebuilt from the file name guessed from the URL plus
            // DownloadUtil.DOWNLOAD_DIRECTORY. It must match where doDownload(url) saves the file,
            // or the install targets a missing file.
            String mainAppFullFilename = Utils.makePath(DownloadUtil.DOWNLOAD_DIRECTORY, mainAppFilename);

            boolean isInstall = false;
            if(!offline){
                // The download dialog is shown and its second progress bar hidden before
                // downloading. Each failure branch below dismisses the dialog before returning
                // false.
                handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_DOWNLOAD_DIALOG, "Download MDM Application").sendToTarget();
                handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_HIDE_SECOND_PROGRESS).sendToTarget();

                int downloadResult = DownloadUtil.getInstance(context, handler).doDownload(mainApplication);
                if(downloadResult == DownloadUtil.DOWNLOAD_RESULT_SUCCESS) { // download success
                    // installApplication has already normalised the service result, so 0 here
                    // means success.
                    retCode = installApplication(mainAppFullFilename);
                    if (retCode == 0) {
                        isInstall = true;
                    } else {
                        handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "[MDM] Staging Fail : Install Failed(" + retCode + ")").sendToTarget();
                        handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                        return false;
                    }
                }else{
                    handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Download MDM Fail..").sendToTarget();
                    handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                    return false;
                }
            }

            // Online, this block runs only after a successful install, because every failure above
            // has already returned. Offline, it configures whatever is already installed.
            if(isInstall || offline){
                String launchPackage = getPackageName(mdm);
                String adminReceiver = getAdminReceiver(mdm);

                // For an unknown MDM name the launch package is "", which the package manager does
                // not find, so the whole block is skipped.
                if (isPackageInstalled(launchPackage)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(launchPackage, PackageManager.GET_PERMISSIONS);
                        String permissions[] = packageInfo.requestedPermissions;

                        for (String perm : permissions) {
                            // Only names containing "permission" are looked up. Each is granted
                            // only when its base protection level, masked with
                            // PROTECTION_MASK_BASE, equals PROTECTION_DANGEROUS, so normal and
                            // signature permissions are left alone. An unknown permission is
                            // logged, and other failures are printed, without stopping the loop.
                            if (perm.contains("permission")) {
                                try {
                                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(perm, PackageManager.GET_META_DATA);
                                    short protectionLevel = (short) (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);
                                    if (protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                                        LogMsg.d(TAG,"Granting permission " + perm);
                                        // The grant goes through the package-manager service for
                                        // the current user, so the user does not have to accept a
                                        // runtime permission prompt.
                                        serviceManager.getiPackageManager().grantRuntimePermission(launchPackage, permissionInfo.name, UserHandle.myUserId());
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    LogMsg.w(TAG, "Unknown permission " + perm);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    // Enable Location "High accuracy" option
                    serviceManager.getiCustomSetting().putSettingsValueInt(Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

                    Utils.log(Utils.LV_D, true, TAG," main install -> Success");

                    // Activation needs a receiver name; for an unknown MDM name, getAdminReceiver
                    // gives "" and this step is skipped.
                    if (adminReceiver != null && !adminReceiver.equals("")) {
                        ComponentName comp = new ComponentName(launchPackage, adminReceiver);
                        serviceManager.getiDevicePolicyManager().setActiveAdmin(comp, true, UserHandle.myUserId());
                    }
                }
            }

            // Delete main apk
            File mainApkFile = new File(mainAppFullFilename);
            // The main APK is deleted whether or not the install block ran. Offline, the file may
            // simply not exist, which the existence check covers.
            if (mainApkFile.exists()) {
                mainApkFile.delete();
            }


            // ========================= Sub Application =========================
            for (String subAppUrl : subApplication) {
                String subAppFilename = URLUtil.guessFileName(subAppUrl, null, null);
                // Same path rule as for the main APK: it must match where doDownload saves the
                // file.
                String subAppFullFilename = Utils.makePath(DownloadUtil.DOWNLOAD_DIRECTORY, subAppFilename);

                int downloadResult = DownloadUtil.getInstance(context, handler).doDownload(subAppUrl);
                if (downloadResult == DownloadUtil.DOWNLOAD_RESULT_SUCCESS) {
                    // call install
                    retCode = installApplication(subAppFullFilename);
                    if (retCode == 0) {
                        Utils.log(Utils.LV_D, true, TAG,"Sub app install -> Success");
                        File subApkFile = new File(subAppFullFilename);
                        // The APK is removed only after a successful install.
                        if (subApkFile.exists()) {
                            subApkFile.delete();
                        }
                    } else {
                        Utils.log(Utils.LV_E, true, TAG,"Sub app install -> Fail " + retCode);
                        handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "[MDM] Staging Fail : Install Failed(" + retCode + ")").sendToTarget();
                        handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                        return false;
                    }

                } else {
                    handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Download Sub MDM Fail : " + subAppFilename).sendToTarget();
                    handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                    return false;
                }
            }


            // Only one MDM name has a service package. For the others getServicePackageName
            // returns "", the package is not found, and this step is skipped. Storage permissions
            // are granted explicitly, and a RemoteException here is printed without failing the
            // task.
            String servicePackage = getServicePackageName(mdm);
            String serviceAdminReceiver = getServiceAdminReceiver(mdm);
            if (isPackageInstalled(servicePackage)) {
                try {
                    serviceManager.getiPackageManager().grantRuntimePermission(servicePackage, android.Manifest.permission.READ_EXTERNAL_STORAGE, UserHandle.myUserId());
                    serviceManager.getiPackageManager().grantRuntimePermission(servicePackage, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, UserHandle.myUserId());

                    if (serviceAdminReceiver != null && !serviceAdminReceiver.equals("")) {
                        ComponentName comp = new ComponentName(servicePackage, serviceAdminReceiver);
                        serviceManager.getiDevicePolicyManager().setActiveAdmin(comp, true, UserHandle.myUserId());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            // ========================= Enroll Configuration File ========================
            String enrollConfigFile = getEnrollConfigName(mdm);

            // Offline skips the download. Online, the profile URL is saved under the public
            // Downloads directory with the MDM's fixed config file name. For an unknown name the
            // file name is "", so the target is the Downloads path plus a trailing separator.
            if(!offline){
                boolean ret = DownloadUtil.getInstance(context, handler).doDownload(profile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                        File.separator + enrollConfigFile) == DownloadUtil.DOWNLOAD_RESULT_SUCCESS;
                if (!ret) {
                    handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "Download MDM Fail..").sendToTarget();
                    handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
                    return false;
                }
            }

            // =================== Store mdm name ========================
            SharedPreferenceAccess.getInstance().setStagingAfterOTA(context, mdm);


            // Final dismissal of the download dialog on the success path, sent in both online and
            // offline modes.
            handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG).sendToTarget();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Installs the APK at the given path. API 24 and later use the custom service with two true
	 * flags; earlier versions use the custom-setting service. The result is normalised: a raw 1
	 * and a raw 0 both come back as 0, which callers treat as success. Any other code is returned
	 * unchanged; for example -3 stays -3 and appears in the failure toast.
	 */
	private int installApplication(String pkg) throws RemoteException {
		int retCode = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			retCode = serviceManager.getCustomService().installApplication(pkg, true, true);
		} else {
			retCode = serviceManager.getiCustomSetting().installApplication(pkg);
		}

		Utils.log(Utils.LV_W, true, TAG,"installApplication = " + retCode);
        return (retCode == 1) ? 0: retCode;
	}

	/**
	 * Probes the package manager and treats NameNotFoundException as not installed, so an unknown
	 * or empty package name reads as false.
	 */
	public boolean isPackageInstalled(String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Joins DownloadUtil.DOWNLOAD_DIRECTORY with the known MDM's config file name, or returns ""
	 * for any other name.
	 */
	private String getEnrollConfigPath(String mdmName) {

        if(mdmName.equals(MDM_NAME_MAAS360)) {
            return Utils.makePath(DownloadUtil.DOWNLOAD_DIRECTORY, MDM_CONFIG_NAME_MAAS360);

        }else if(mdmName.equals(MDM_NAME_SOTI)) {
            return Utils.makePath(DownloadUtil.DOWNLOAD_DIRECTORY, MDM_CONFIG_NAME_SOTI);
        }else if(mdmName.equals( MDM_NAME_EMM)){
            return Utils.makePath(DownloadUtil.DOWNLOAD_DIRECTORY,MDM_EMM_CONFIGURATION_FILE);
        }

        return "";
    }

	/**
	 * Returns the fixed config file name for a known MDM name, or "" otherwise. doTask uses it as
	 * the target file name for the profile download.
	 */
	private String getEnrollConfigName(String mdmName) {
		if(mdmName.equals(MDM_NAME_MAAS360)) {
			return MDM_CONFIG_NAME_MAAS360;

		}else if(mdmName.equals(MDM_NAME_SOTI)) {
			return MDM_CONFIG_NAME_SOTI;
		}else if(mdmName.equals(MDM_NAME_EMM)){
		    return MDM_EMM_CONFIGURATION_FILE;
        }

		return "";
	}


    /**
     * doTask uses this launch package to check installation, to grant permissions and to build the
     * admin component. An unknown name gives "".
     */
    public String getPackageName(String mdmName){
        if(mdmName.equals(MDM_NAME_MAAS360)){
            return MDM_LAUNCH_MAAS360_PACKAGE;

        }else if(mdmName.equals(MDM_NAME_SOTI)) {
            return MDM_LAUNCH_SOTI_PACKAGE;
        }else if(mdmName.equals(MDM_NAME_EMM)){
            return MDM_EMM_PACKAGE_NAME;
        }

        return "";
    }

   /**
    * Returns the launch activity class for a known MDM name, or "" otherwise.
    */
   public String getClassName(String mdmName){
        if(mdmName.equals(MDM_NAME_MAAS360)){
            return MDM_LAUNCH_MAAS360_CLASS;

        }else if(mdmName.equals(MDM_NAME_SOTI)) {
            return MDM_LAUNCH_SOTI_CLASS;
        }else if(mdmName.equals(MDM_NAME_EMM)){
            return MDM_EMM_LAUNCH_COMPONENT;
        }

        return "";
    }

    /**
     * An empty result here makes doTask skip device admin activation for the launch package.
     */
    private String getAdminReceiver(String mdmName){
        if(mdmName.equals(MDM_NAME_MAAS360)){
            return MDM_MAAS360_DEVICEADMIN_RECEIVER;

        }else if(mdmName.equals(MDM_NAME_SOTI)) {
            return MDM_SOTI_DEVICEADMIN_RECEIVER;
        }else if(mdmName.equals(MDM_NAME_EMM)){
            return MDM_EMM_ADMIN_RECEIVER;
        }

        return "";
    }

    /**
     * Returns a service package for only one of the MDM names. Every other name, known or unknown,
     * gets "", which makes doTask skip the service step.
     */
    private String getServicePackageName(String mdmName){
        String receiver = "";

        if (mdmName.equals(MDM_NAME_MAAS360)) {
            receiver = MDM_LAUNCH_MAAS360_SERVICE_PACKAGE;
        } else if (mdmName.equals(MDM_NAME_SOTI)) {

        } else if (mdmName.equals(MDM_NAME_EMM)) {

        }

        return receiver;
    }

    /**
     * Pairs with getServicePackageName: a receiver is returned only for the same MDM name, and ""
     * for every other name.
     */
    private String getServiceAdminReceiver(String mdmName) {
        String receiver = "";

        if (mdmName.equals(MDM_NAME_MAAS360)) {
            receiver = MDM_MAAS360_SERVICE_DEVICEADMIN_RECEIVER;
        } else if (mdmName.equals(MDM_NAME_SOTI)) {

        } else if (mdmName.equals(MDM_NAME_EMM)) {

        }

        return receiver;
    }

}
