/*
 * Checks for a system update through the platform update manager and starts it, reporting progress
 * and errors in a single notification. doTask picks the update service name by SDK level and
 * builds the notification. It then gates on network type, runs an update check and validates the
 * device. For an OemServiceHandler it drives the download itself, with retries and listener
 * callbacks; for any other handler it posts a series of messages and runs one update. The listener
 * callbacks reuse the builder and notification manager that doTask creates, and every notification
 * uses one id, so each replaces the last.
 */
package com.veldazo.android.customizing.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.R;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.oem.OemService;
import com.veldazo.android.customizing.util.BlockChecker;
import com.veldazo.android.customizing.util.Utils;
import com.veldazo.systemupdate.SystemUpdateListener;
import com.veldazo.systemupdate.SystemUpdateManager;

import java.util.List;

public class OTAStartTask extends Task implements SystemUpdateListener {
    private static final String TAG = "OTAStartTask";

    private static final String OTA_DATA_NETWORK_STATE = "ota_data_network_state";

    /**
     * Passed to notifyError when the active network is mobile and data use is off;
     * convertToExplanation maps it to the ota_data_error string.
     */
    public static final int ERROR_MOBILE_DATA = -1;
    /**
     * Engine status that convertEngineCodeToExplanation maps to the payload timestamp message.
     */
    public static final int PAYLOAD_TIMESTAMP_ERROR = 51;
    private Context context;
    private Handler handler;
    private NotificationManager notificationManager;
    /**
     * Created in doTask and then changed by every callback. Content text, style and progress
     * persist between notify calls, so an error message posted after a download keeps the progress
     * bar set earlier.
     */
    private Notification.Builder builder;

    /**
     * When false, no update is attempted while the active network is mobile.
     */
    private boolean useData;
    /**
     * Upper bound on doUpdate calls in the retry loop: at most ten attempts, each 204 followed by
     * a one-second pause, so about ten seconds of waiting at worst.
     */
    private static final int DOWNLOAD_MAX_TRY = 10;

    public OTAStartTask(Context context, Handler handler, String value, boolean useData) {
        super(value);
        this.context = context;
        this.handler = handler;
        this.useData = useData;
        // Fixed order value; OTAUrlTask, which sets the update URL, uses 1997.
        setOrderValue(1998);
    }

    private static final String NOTIFICATION_OTA_TITLE = "System Update";

    @Override
    public boolean doTask() {

        // A false task value disables the task; returning true reports it as done without any
        // update check.
        if (getBooleanValue() == false) {
            return true;
        }

        // From SDK 28 the prefixed service name is used, and older builds use the plain one; the
        // cast assumes the returned object is a SystemUpdateManager.
        String service_name = Build.VERSION.SDK_INT >= 28 ? "bluebird_system_update" : "system_update";
        SystemUpdateManager systemUpdateManager = (SystemUpdateManager) context.getSystemService(service_name);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new Notification.Builder(context);
        // Channel ids exist only from API 26, and a notification posted to a channel that has not
        // been created is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(GlobalApplication.NOTIFICATION_CHANNEL_ID);

        }
        builder.setContentTitle(NOTIFICATION_OTA_TITLE);
        builder.setSmallIcon(R.drawable.settings);

        // On mobile data the update only runs when data use is allowed
        int networkType = getNetworkType();
        // getNetworkType returns -1 when no network is active, which is not TYPE_MOBILE, so the
        // update check still runs with no connection.
        if (networkType != ConnectivityManager.TYPE_MOBILE || useData) {
            int result = systemUpdateManager.doUpdateCheck();
            // Only result 301, which the code logs as update available, continues; every other
            // result is shown through notifyError and the task returns true.
            if (result == 301) {
                Utils.log(Utils.LV_D, true, TAG, "networkUpdateCheck Result = " + result);

                Utils.log(Utils.LV_D, true, TAG, "BBUPDATE_UPDATE_AVAILABLE");

                BlockChecker checker = new BlockChecker();
                // A device that fails this check gets ERROR_WRONG_EMMC_SIZE instead of an update.
                if (checker.isValidDevice()) {
                    // An OemServiceHandler gets the notification-driven path with retries; any
                    // other handler receives status messages instead.
                    if (handler instanceof OemService.OemServiceHandler) {
                        // Registration is posted, so it runs on the handler's thread whenever it
                        // is dequeued, not synchronously here; it is not guaranteed to happen
                        // before the first doUpdate call below.
                        handler.post(() ->
                                systemUpdateManager.registerListener(OTAStartTask.this)
                        );

                        // Always overwritten, because the loop runs at least once.
                        int updateResult = -1;

                        for (int tryCount = 0; tryCount < DOWNLOAD_MAX_TRY; tryCount++) {
                            updateResult = systemUpdateManager.doUpdate();
                            // Result 204, which convertToExplanation maps to http_fail, triggers a
                            // retry: wait one second, repeat the update check, call doUpdate
                            // again. Any other result ends the loop. Example: 204, 204, then 0
                            // gives three calls and leaves updateResult at 0.
                            if (updateResult == 204) {
                                try {
                                    // An interruption is swallowed, so the retry goes ahead
                                    // without the full pause and the thread's interrupt flag stays
                                    // cleared.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                }
                                LogMsg.d(TAG, "Retry update " + tryCount);
                                systemUpdateManager.doUpdateCheck();
                            } else {
                                break;
                            }
                        }

                        // Result 0 is a started update, which the listener reports; any other
                        // result is posted as an error.
                        if (updateResult != 0) {
                            notifyError(updateResult);
                        }
                        // Posted to the same handler as the registration, so it is queued after
                        // it.
                        this.handler.post(() -> systemUpdateManager.unregisterListener(OTAStartTask.this));
                        return false;
                    } else {
                        handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_DOWNLOAD_DIALOG).sendToTarget();
                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_HIDE_SECOND_PROGRESS).sendToTarget();
                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_REGISTER_LISTENER,
                                systemUpdateManager).sendToTarget();
                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_SET_TITLE, "Download Update Package...").sendToTarget();
                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_DOWNLOAD_CURRENT_FILE, "update.zip").sendToTarget();

                        // A single blocking attempt; a 204 result is not retried on this path.
                        result = systemUpdateManager.doUpdate();

                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG, systemUpdateManager).sendToTarget();
                        Utils.log(Utils.LV_E, true, TAG, "[Update result] = " + result);
                        this.handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST,
                                "[Update result] = " + result).sendToTarget();
                        return false;
                    }

                } else {
                    // ERROR_WRONG_EMMC_SIZE maps to invalid_emmc_message in convertToExplanation.
                    // It is shown as a notification or sent as a toast message with the same
                    // formatted text, depending on the handler type.
                    int errorCode = BlockChecker.ERROR_WRONG_EMMC_SIZE;
                    if (handler instanceof OemService.OemServiceHandler) {
                        notifyError(errorCode);
                    } else {
                        handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST,
                                String.format("Error(%d): %s", errorCode, convertToExplanation(errorCode, context))).sendToTarget();
                    }
                    return false;
                }
            } else {
                // Example: a check returning 305 shows "Error(305): " followed by the
                // newest_version text.
                notifyError(result);
                Utils.log(Utils.LV_W, true, TAG, "UPDATE_NOT_AVAILABLE " + result);
                return true;
            }
        } else {
            // Mobile network with data use off: the notification shows the ota_data_error text and
            // the task returns true without contacting the update service.
            notifyError(ERROR_MOBILE_DATA);
            return true;
        }
    }

    /**
     * Formats the code and its explanation as "Error(n): text", sets it as both the short and the
     * expanded text, and posts it under the fixed GlobalApplication.NOTIFICATION_ID, replacing any
     * earlier notification from this task.
     */
    private void notifyError(int errorCode) {
        String errorText = String.format("Error(%d): %s", errorCode, convertToExplanation(errorCode, context));
        builder.setContentText(errorText);
        builder.setStyle(new Notification.BigTextStyle().bigText(errorText));
        notificationManager.notify(GlobalApplication.NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onStatusUpdate(int status, float percent) {
        builder.setContentText("Applying update..");
        builder.setProgress(100, (int) (100 * percent), false);
        notificationManager.notify(GlobalApplication.NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onPayloadApplicationComplete(int status) {
        String errorText = convertEngineCodeToExplanation(status, context);
        builder.setContentText(errorText);
        builder.setStyle(new Notification.BigTextStyle().bigText(errorText));
        notificationManager.notify(GlobalApplication.NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onVerifyProgress(int progress) {
        builder.setContentText("Verifying Package...");
        builder.setProgress(100, progress, false);
        notificationManager.notify(GlobalApplication.NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onChangeDownloadProgress(int downloaded, int total) {
        // Reports with zero or negative counts are ignored. Example: 512 of 2048 fills a quarter
        // of the bar.
        if (downloaded > 0 && total > 0) {
            builder.setContentText("Downloading OTA package");
            builder.setProgress(total, downloaded, false);
            notificationManager.notify(GlobalApplication.NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void onReadVersionList(List<String> deletableVersionList, List<String> rollbackableVersionList) {

    }

    @Override
    public void onReadReleaseNote(String versionInfo) {

    }

    @Override
    public void onReadUpdateInfo(String version, String device, boolean isExistFile, float fileSize) {

    }

    /**
     * Maps update manager result codes to localized strings through the context. Code 1 and any
     * unlisted code return an empty string, so callers print "Error(n): " with nothing after it.
     * convertEngineCodeToExplanation also uses it as its fallback.
     */
    public static String convertToExplanation(int code, Context context) {
        String errorMsg = "";
        switch (code) {
            case -1:
                errorMsg = context.getString(R.string.ota_data_error);
                break;
            case 1:

                break;
            case 2:
                errorMsg = context.getString(R.string.ext_updateinfo_error);
                break;
            case 3:
                errorMsg = context.getString(R.string.ext_updatefile_not_found);
                break;
            case 4:
                errorMsg = context.getString(R.string.ext_updateinfo_not_found);
                break;
            case 5:
                errorMsg = context.getString(R.string.ext_versionlist_not_found);
                break;
            case 6:
                errorMsg = context.getString(R.string.ext_different_fota_version);
                break;
            case 7:
                errorMsg = context.getString(R.string.ext_update_newest);
                break;
            case 8:
                errorMsg = context.getString(R.string.ext_not_supported_fota);
                break;
            case 9:
                errorMsg = context.getString(R.string.ext_file_copy_error);
                break;
            case 10:
                errorMsg = context.getString(R.string.ext_checksum_not_match);
                break;
            case 101:
                errorMsg = context.getString(R.string.low_space);
                break;
            case 102:
                errorMsg = context.getString(R.string.low_battery);
                break;
            case 103:
                errorMsg = context.getString(R.string.invalid_serial_number);
                break;
            case 104:
                errorMsg = context.getString(R.string.wifi_off);
                break;
            case 105:
                errorMsg = context.getString(R.string.disallow);
                break;
            case 106:
                errorMsg = context.getString(R.string.SystemUpdatePolicy_msg);
                break;
            case 202:
                errorMsg = context.getString(R.string.web_file_invalid);
                break;
            case 203:
                errorMsg = context.getString(R.string.download_file_fail);
                break;
            case 204:
                errorMsg = context.getString(R.string.http_fail);
                break;
            case 205:
                errorMsg = context.getString(R.string.checksum_not_match);
                break;
            case 206:
                errorMsg = context.getString(R.string.running_download);
                break;
            case 207:
                errorMsg = context.getString(R.string.download_cancel);
                break;
            case 208:
                errorMsg = context.getString(R.string.invalid_url);
                break;
            case 209:
                errorMsg = context.getString(R.string.web_file_not_exist);
                break;
            case 210:
                errorMsg = context.getString(R.string.download_fail_low_space);
                break;
            case 303:
                errorMsg = context.getString(R.string.update_fail);
                break;
            case 304:
                errorMsg = context.getString(R.string.invalid_file);
                break;
            case 305:
                errorMsg = context.getString(R.string.newest_version);
                break;
            case 306:
                errorMsg = context.getString(R.string.timeout);
                break;
            case BlockChecker.ERROR_WRONG_EMMC_SIZE:
                errorMsg = context.getString(R.string.invalid_emmc_message);
                break;
        }
        return errorMsg;
    }

    /**
     * Looks codes up in the engine table first, so 1001 reads here as ab_fail_file_not_found
     * rather than the device-check message, while codes such as 2 or 3 fall back to the ext_*
     * strings.
     */
    public static String convertEngineCodeToExplanation(int code, Context context) {
        String explanation = "";
        switch (code) {
            case 0:
                explanation = context.getString(R.string.ab_update_success);
                break;
            case 1:
                explanation = context.getString(R.string.ab_fail_general);
                break;

            case 52:
                explanation = context.getString(R.string.ab_fail_slot);
                break;
            case 4:
                explanation = context.getString(R.string.ab_fail_file_copy);
                break;
            case 5:
                explanation = context.getString(R.string.ab_fail_install_runner);
                break;
            case 6:
                explanation = context.getString(R.string.ab_fail_mismatch_type);
                break;
            case 7:
                explanation = context.getString(R.string.ab_fail_open_device);
                break;
            case 8:
                explanation = context.getString(R.string.ab_fail_kernel_open);
                break;
            case 9:
                explanation = context.getString(R.string.ab_fail_download);
                break;
            case 10:
                explanation = context.getString(R.string.ab_fail_payload_hash_mismatch);
                break;
            case 11:
                explanation = context.getString(R.string.ab_fail_payload_size_mismatch);
                break;
            case 12:
                explanation = context.getString(R.string.ab_fail_payload_verification);
                break;
            case PAYLOAD_TIMESTAMP_ERROR:
                explanation = context.getString(R.string.ab_fail_payload_timestamp);
                break;

            case 1001:
                explanation = context.getString(R.string.ab_fail_file_not_found);
                break;
            case 1002:
                explanation = context.getString(R.string.ab_fail_package_verify);
                break;
            case 1003:
                explanation = context.getString(R.string.ab_fail_start_engine);
                break;
            case 1004:
                explanation = context.getString(R.string.ab_fail_connect_service);
                break;

            // Unlisted codes take their text from convertToExplanation; for example 204 gets the
            // http_fail string.
            default:

                if (TextUtils.isEmpty(explanation))
                    explanation = convertToExplanation(code, context);
                break;
        }

        // Nonzero codes get an "Error(n) " prefix without the colon that notifyError uses. For
        // example 51 gives "Error(51) " plus the timestamp text, and an unknown code gives
        // "Error(n) " with nothing after it.
        if (code != 0)
            return String.format("Error(%d) %s", code, explanation);

        return explanation;

    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when none is active;
     * doTask compares the result only against TYPE_MOBILE.
     */
    private int getNetworkType() {
        ConnectivityManager manager;
        NetworkInfo network;
        manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network = manager.getActiveNetworkInfo();
        if (network == null) {
            return -1;
        }

        return network.getType();
    }

}
