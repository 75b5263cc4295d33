/*
 * Runs a device-customizing job from a single launch. onCreate reads the intent action and picks a
 * JSON source: an inline string, a file path, an MES path, a default file, or scanned QR data when
 * launched with ACTION_VIEW. It hands that source to TaskManager, which is given MainHandler. The
 * messages MainHandler handles drive a spinner dialog, a two-bar download dialog, toasts and
 * finishing. The activity waits until both the local and the network finish messages have arrived,
 * merges their result codes and lists, shows one summary toast, and finishes.
 */
package com.veldazo.android.customizing;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.data.BarcodeData;
import com.veldazo.android.customizing.oem.TaskResult;
import com.veldazo.android.customizing.task.TaskManager;
import com.veldazo.android.customizing.util.Utils;
import com.veldazo.android.customizing.view.DoubleProgressDialog;
import com.veldazo.systemupdate.SystemUpdateListener;
import com.veldazo.systemupdate.SystemUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Passed as the flag argument of every Utils.log call in this class.
     */
    private static final boolean D = true;

    /**
     * The three START actions and the MES action are matched in onCreate's first switch. Each one
     * maps to a case number there, and any unmatched action takes the default-file path.
     */
    public static final String ACTION_START_BOSPRO_FROM_JSON_DATA = "com.veldazo.android.customizing.START_WITH_JSON";
    public static final String ACTION_JSON_FILE_DELETE = "com.veldazo.action.JSONFILE_DELETE";
    public static final String ACTION_JSON_FILE_WRITE = "com.veldazo.action.JSONFILE_WRITE";
    public static final String ACTION_START_BOSPRO_FROM_FILE_STAGING = "com.veldazo.android.customizing.START_BOSPRO_FROM_STAGING";
    public static final String ACTION_START_BLUEPRO_FROM_MDM = "com.veldazo.android.customizing.START_BLUEPRO_FROM_MDM";
    public static final String ACTION_START_BOSPRO_FROM_KIOSK = "com.veldazo.android.customizing.START_BOSPRO_FROM_KIOSK";
    public static final String ACTION_MES_CUSTOMIZED_DISPLAY = "com.bluebirdcorp.android.customizing.MES_CUSTOMIZED_DISPLAY";

    /**
     * Extra keys read in onCreate: the inline JSON string for case 1, the file path for case 2 and
     * the MES path for case 3.
     */
    public static final String EXTRA_KEY_JSON_DATA = "json.data";
    public static final String EXTRA_KEY_JSON_FILE = "json.file.path";
    public static final String EXTRA_KEY_MES_PATH = "mes.path";

    /**
     * handler message
     */
    public static final int HANDLER_CODE_FINISH_ACTIVITY = 0;
    public static final int HANDLER_CODE_FINISH_PROCESS = 1;
    public static final int HANDLER_CODE_FINISH_TASK_LOCAL = 3;
    public static final int HANDLER_CODE_FINISH_TASK_NETWORK = 4;

    public static final int HANDLER_CODE_REGISTER_LISTENER = 1000;

    /**
     * Download codes carry the current value in arg1 and the maximum in arg2, or a String in obj,
     * and act only on doubleProgressDialog.
     */
    public static final int HANDLER_CODE_DOWNLOAD_PROGRESS_FIRST = 100;
    public static final int HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND = 101;
    public static final int HANDLER_CODE_DOWNLOAD_CURRENT_FILE = 102;
    public static final int HANDLER_CODE_DOWNLOAD_HIDE_SECOND_PROGRESS = 103;
    public static final int HANDLER_CODE_DOWNLOAD_SET_TITLE = 104;
    public static final int HANDLER_CODE_SHOW_DOWNLOAD_DIALOG = 110;
    public static final int HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG = 90;

    public static final int HANDLER_CODE_SHOW_TOAST = 120;

    public static final int HANDLER_CODE_SIMPLE_PROGRESS_SHOW = 200;
    public static final int HANDLER_CODE_SIMPLE_PROGRESS_DISMISS = 201;
    public static final int HANDLER_CODE_SIMPLE_PROGRESS_SET_TITLE = 202;
    /**
     * Delay in milliseconds (10 seconds) before HANDLER_CODE_FINISH_PROCESS is posted, once both
     * task groups have finished.
     */
    public static final int FINISH_DELAY_TIME = 10 * 1000;

    /**
     * Both dialogs are created only by handler show messages, and each show message replaces the
     * previous reference. onDestroy dismisses whichever one is still showing.
     */
    private ProgressDialog progressDialog;
    private DoubleProgressDialog doubleProgressDialog;

    private MainHandler mainHandler;
    private TaskManager taskManager;

    private Context context;

    /**
     * Tracks registration so that register and unregister can each be called repeatedly. Android
     * throws IllegalArgumentException when unregistering a receiver that was never registered.
     */
    private boolean mIsRegisterReceiver = false;

    /**
     * Guards the two finish flags below together with MainHandler's merged result code and result
     * list.
     */
    private Object mLocker = new Object();

    /**
     * Each flag is set by its finish message, and the summary runs only once both are true, in
     * either order.
     */
    private boolean isLocalTaskFinished = false;
    private boolean isNetworkTaskFinished = false;

    /**
     * Registered only on the ACTION_VIEW path, so scanner broadcasts start tasks only in that
     * launch mode.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            /*************************************************************************************/
            //1. BARCODE_CALLBACK_DECODING_DATA
            /*************************************************************************************/
            if (action.equals(BarcodeData.ACTION_BARCODE_CALLBACK_DECODING_DATA)) {
                // A missing byte extra becomes an empty string, which fails both checks below and
                // ends in the invalid-QR toast.
                byte[] res = intent.getByteArrayExtra(BarcodeData.EXTRA_BARCODE_DECODING_DATA);
                String qrcodeData = res != null ? new String(res) : "";
                // The whole decoded text, markers included, is passed on when it contains
                // "#Encrypt" or both the start and end markers. For example, text holding only the
                // start marker is rejected.
                if (qrcodeData.contains("#Encrypt") || (qrcodeData.contains("START BBPro Json") && qrcodeData.contains("END BBPro Json"))) {
                    Utils.log(Utils.LV_D, D, TAG, "Json file");
                    taskManager.startTasks(qrcodeData);
                } else {
                    Utils.log(Utils.LV_W, D, TAG, "Invalid QR : Maybe Other string");
                    Utils.toast(context, "Invalid QRcode");
                }
            }

            /*************************************************************************************/
            //2. BARCODE_CALLBACK_REQUEST_FAILED
            /*************************************************************************************/
            if (action.equals(BarcodeData.ACTION_BARCODE_CALLBACK_REQUEST_FAILED)) {
                // A missing extra yields EXTRA_DEFAULT_VALUE, which is reported as the not-opened
                // message. Any code not listed falls through to the generic failure message.
                int error_cause = intent.getIntExtra(BarcodeData.EXTRA_INT_DATA2, BarcodeData.EXTRA_DEFAULT_VALUE);

                if (error_cause == BarcodeData.ERROR_BARCODE_DECODING_TIMEOUT) {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_decode_timeout));
                    Utils.toast(context, getString(R.string.fail_decode_timeout));
                } else if (error_cause == BarcodeData.ERROR_BARCODE_ERROR_USE_TIMEOUT) {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_timeout));
                    Utils.toast(context, getString(R.string.fail_timeout));
                } else if (error_cause == BarcodeData.ERROR_BATTERY_LOW) {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_low_battery));
                    Utils.toast(context, getString(R.string.fail_low_battery));
                } else if (error_cause == BarcodeData.ERROR_NOT_SUPPORTED) {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_not_supported));
                    Utils.toast(context, getString(R.string.fail_not_supported));
                } else if (error_cause == BarcodeData.EXTRA_DEFAULT_VALUE) {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_not_opened));
                    Utils.toast(context, getString(R.string.fail_not_opened));
                } else {
                    Utils.log(Utils.LV_E, D, TAG, getString(R.string.fail_others));
                    Utils.toast(context, getString(R.string.fail_others));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMsg.d(TAG, "onCreate");

        // The handler must exist before TaskManager, which receives it. Because it is built here
        // on the main thread, its messages are handled on the main thread.
        mainHandler = new MainHandler();
        taskManager = new TaskManager(this, mainHandler);

        context = this;
        // Both finish flags start false so that the summary waits for two fresh finish messages.
        isLocalTaskFinished = false;
        isNetworkTaskFinished = false;

        Intent inputIntent = getIntent();
        String action = inputIntent.getAction();

        Utils.log(Utils.LV_W, D, TAG, "action=" + action);

        // A "call" extra equal to this fixed caller name shows a toast and finishes. The return
        // skips setContentView and any task start.
        if (inputIntent.getExtras() != null && inputIntent.getExtras().getString("call") != null && inputIntent.getExtras().getString("call").equals("BBSettings")) {
            Utils.log(Utils.LV_W, D, TAG, "● BBSettings");
            Toast.makeText(getApplicationContext(), "Not Support Anymore", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        // Stays -1 for any action not listed below, so that launch goes to the default branch of
        // the second switch.
        int resultAction = -1;

        // A null action is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch (action == null ? "" : action) {
            case ACTION_START_BOSPRO_FROM_JSON_DATA:
                resultAction = 1;
                break;
            case ACTION_START_BOSPRO_FROM_FILE_STAGING:
                resultAction = 2;
                break;
            case ACTION_MES_CUSTOMIZED_DISPLAY:
                resultAction = 3;
                break;
            // Code 5 here, and code 4 for the kiosk action, have no case in the second switch.
            // Both therefore run the default-file branch, just like an unknown action.
            case ACTION_START_BLUEPRO_FROM_MDM:
                resultAction = 5;
                break;
            case ACTION_START_BOSPRO_FROM_KIOSK:
                resultAction = 4;
                break;
            case Intent.ACTION_VIEW:
                resultAction = 0;
                break;
        }

        switch (resultAction) {
            case 0:
                Utils.log(Utils.LV_W, D, TAG, "● QRCode");
                // Only the receiver is set up here. Tasks start later, from onReceive, once a
                // valid QR code is scanned.
                registerReceiver();
                break;

            case 1:
                String jsonData = inputIntent.getStringExtra(EXTRA_KEY_JSON_DATA);
                taskManager.startTasks(jsonData);
                break;
            case 2:
                String jsonFilePath = inputIntent.getStringExtra(EXTRA_KEY_JSON_FILE);
                // Without a path, only the toast is shown and no task is started.
                if (jsonFilePath == null) {
                    Toast.makeText(getApplicationContext(), "Json File not provided", Toast.LENGTH_LONG).show();
                } else {
                    // On API levels above 29, a "/mnt/sdcard/" prefix is rewritten once. For
                    // example, "/mnt/sdcard/a.json" becomes "/sdcard/a.json".
                    if (Build.VERSION.SDK_INT > 29 && jsonFilePath.startsWith("/mnt/sdcard/")) {
                        jsonFilePath = jsonFilePath.replaceFirst("/mnt/sdcard/", "/sdcard/");
                    }
                    taskManager.startTasks(new File(jsonFilePath));
                }
                break;

            case 3:
                String mesTaskPath = inputIntent.getStringExtra(EXTRA_KEY_MES_PATH);
                LogMsg.d(TAG, "MES have requested to set boot animation & default wallpaper : path=" + mesTaskPath);
                taskManager.startMesTask(mesTaskPath);

                break;

            default:
                // With no default file, the activity shows a toast and finishes without starting
                // any task.
                File defaultJsonFile = taskManager.getDefaultJsonFile();
                if (defaultJsonFile == null) {
                    Toast.makeText(getApplicationContext(), "Json File does not exists!", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    taskManager.startTasks(defaultJsonFile);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept on only while the activity is in the foreground; onPause clears the
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This is a no-op unless the QR path registered the receiver, thanks to
        // mIsRegisterReceiver.
        unregisterReceiver();

        // Dialogs still showing are dismissed here so they do not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (doubleProgressDialog != null && doubleProgressDialog.isShowing()) {
            doubleProgressDialog.dismiss();
        }

        // Calls the service manager singleton's unbind with this activity as the last teardown
        // step.
        BluebirdServiceManager.getInstance().unBindCustomService(this);

    }

    private void registerReceiver() {
        Utils.log(Utils.LV_I, D, TAG, "registerReceiver");

        // A repeat call returns here, so the same receiver is never registered twice.
        if (mIsRegisterReceiver)
            return;

        IntentFilter filter = new IntentFilter();

        //scanner action
        filter.addAction(BarcodeData.ACTION_BARCODE_CALLBACK_DECODING_DATA);   //SCANNER DATA
        filter.addAction(BarcodeData.ACTION_BARCODE_CALLBACK_REQUEST_FAILED);  //SCANNER FAILED

        registerReceiver(mReceiver, filter);
        mIsRegisterReceiver = true;
    }

    private void unregisterReceiver() {
        Utils.log(Utils.LV_I, D, TAG, "unregisterReceiver");

        if (!mIsRegisterReceiver)
            return;

        unregisterReceiver(mReceiver);
        mIsRegisterReceiver = false;
    }

    private class MainHandler extends Handler {
        /**
         * Each finish message ORs its arg1 into finishedResultCode, so the code stays 0 only if
         * both groups reported 0. finishedResults gathers the lists from both messages.
         */
        private int finishedResultCode = 0;
        private final List<TaskResult> finishedResults = new ArrayList<TaskResult>();

        public MainHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case HANDLER_CODE_DOWNLOAD_PROGRESS_FIRST:
                    int current = msg.arg1;
                    int max1 = msg.arg2;

                    // Returning here ends handling the same way break would, since nothing follows
                    // the switch.
                    if (doubleProgressDialog == null)
                        return;

                    doubleProgressDialog.setFirstProgress(current);
                    // The first bar's maximum is updated only when arg2 is above 1. For example,
                    // arg2 of 0 moves the progress but keeps the earlier maximum.
                    if (max1 > 1) {
                        doubleProgressDialog.setFirstProgressMax(max1);
                    }
                    break;
                case HANDLER_CODE_DOWNLOAD_PROGRESS_SECOND:
                    current = msg.arg1;
                    int max = msg.arg2;

                    if (doubleProgressDialog == null)
                        return;

                    doubleProgressDialog.setSecondProgress(current);
                    // Unlike the first bar, the second bar's maximum is set on every message.
                    doubleProgressDialog.setSecondProgressMax(max);
                    break;

                case HANDLER_CODE_SHOW_TOAST:
                    String toastMessage = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
                    break;

                case HANDLER_CODE_FINISH_ACTIVITY:
                    finish();
                    break;
                case HANDLER_CODE_FINISH_PROCESS:

                    break;
                case HANDLER_CODE_FINISH_TASK_LOCAL:
                    // A worked trace: local arrives with arg1 0 and list [A ok], so only its flag
                    // is set and nothing is shown. Network then arrives with arg1 1 and list [B
                    // failed], so the code becomes 0|1 = 1 and the list becomes [A, B]. The
                    // failure toast then ends with "\nB".
                    synchronized (mLocker) {
                        isLocalTaskFinished = true;
                        // Both queues report; the results shown are those of both.
                        int result = (finishedResultCode |= msg.arg1);
                        List<TaskResult> resultList = finishedResults;
                        // msg.obj must be a list of TaskResult. A null obj makes addAll throw
                        // NullPointerException, and other element types fail with
                        // ClassCastException in the loop below.
                        finishedResults.addAll((ArrayList) msg.obj);
                        if (isLocalTaskFinished && isNetworkTaskFinished) {
                            if (result == 0) {
                                Toast.makeText(getApplicationContext(), "Device Setting Completed", Toast.LENGTH_LONG).show();
                            } else {
                                String argument = "";
                                // Appends a newline and the task of each entry with a nonzero
                                // result, covering both groups' lists.
                                for (TaskResult j : resultList) {
                                    if (j.getResult() != 0) {
                                        argument = argument + "\n" + j.getTask();
                                    }
                                }
                                Toast.makeText(getApplicationContext(), "Some of Tasks are Failed..." + argument, Toast.LENGTH_LONG).show();
                            }
                            // The activity finishes first; the delayed FINISH_PROCESS message is
                            // then queued on this same handler.
                            finish();
                            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(HANDLER_CODE_FINISH_PROCESS), FINISH_DELAY_TIME);
                        }
                    }
                    break;
                case HANDLER_CODE_FINISH_TASK_NETWORK:
                    // Mirrors the local case. Setting the flag after merging, rather than before,
                    // does not change the outcome, because the check runs last under the same
                    // lock.
                    synchronized (mLocker) {
                        int localResult = (finishedResultCode |= msg.arg1);
                        List<TaskResult> localResultList = finishedResults;
                        finishedResults.addAll((ArrayList) msg.obj);
                        isNetworkTaskFinished = true;
                        if (isLocalTaskFinished && isNetworkTaskFinished) {
                            if (localResult == 0) {
                                Toast.makeText(getApplicationContext(), "Device Setting Completed", Toast.LENGTH_LONG).show();
                            } else {
                                String argument = "";
                                for (TaskResult j : localResultList) {
                                    if (j.getResult() != 0) {
                                        argument = argument + "\n" + j.getTask();
                                    }
                                }
                                Toast.makeText(getApplicationContext(), "Some of Tasks are Failed..." + argument, Toast.LENGTH_LONG).show();
                            }
                            finish();
                            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(HANDLER_CODE_FINISH_PROCESS), FINISH_DELAY_TIME);
                        }
                    }
                    break;
                case HANDLER_CODE_REGISTER_LISTENER:
                    // msg.obj must be the SystemUpdateManager to listen to; any other type throws
                    // ClassCastException.
                    SystemUpdateManager systemUpdateManager = (SystemUpdateManager) msg.obj;
                    systemUpdateManager.registerListener(new SystemUpdateListener() {
                        @Override
                        public void onReadUpdateInfo(String version, String device, boolean isExistFile, float fileSize) {
                            Utils.log(Utils.LV_I, D, TAG, "onReadUpdateInfo");
                        }

                        @Override
                        public void onChangeDownloadProgress(int current, int max) {
                            Utils.log(Utils.LV_I, D, TAG, "onChangeDownloadProgress");
                            // Download progress is re-posted as a FIRST-progress message, current
                            // in arg1 and max in arg2, so the dialog update runs in handleMessage.
                            MainHandler.this.obtainMessage(HANDLER_CODE_DOWNLOAD_PROGRESS_FIRST, current, max).sendToTarget();
                        }

                        @Override
                        public void onStatusUpdate(int code, float value) {

                        }

                        @Override
                        public void onReadReleaseNote(String versionInfo) {
                            Utils.log(Utils.LV_I, D, TAG, "onReadReleaseNote");
                        }

                        @Override
                        public void onReadVersionList(List<String> deletableVersionList, List<String> rollbackableVersionList) {
                            Utils.log(Utils.LV_I, D, TAG, "onReadVersionList");
                        }

                        @Override
                        public void onVerifyProgress(int percentage) {

                        }

                        @Override
                        public void onPayloadApplicationComplete(int result) {

                        }
                    });

                    break;
                case HANDLER_CODE_DOWNLOAD_CURRENT_FILE:
                    String fileName = (String) msg.obj;
                    if (doubleProgressDialog == null)
                        return;

                    doubleProgressDialog.setFileName(fileName);
                    break;
                case HANDLER_CODE_SHOW_DOWNLOAD_DIALOG:
                    // No dialog is created once the activity is finishing, for example after the
                    // summary step has called finish().
                    if (!isFinishing()) {
                        Utils.log(Utils.LV_D, D, TAG, "Show Download Dialog");
                        String title = (String) msg.obj;
                        doubleProgressDialog = new DoubleProgressDialog(context, title);
                        doubleProgressDialog.show();
                    }
                    break;

                case HANDLER_CODE_DISMISS_DOWNLOAD_DIALOG:
                    Utils.log(Utils.LV_D, D, TAG, "Dismiss Download Dialog");
                    // The reference is kept after dismissal, so later progress messages still
                    // reach this dialog object.
                    if (doubleProgressDialog != null) {
                        if (doubleProgressDialog.isShowing()) {
                            doubleProgressDialog.dismiss();
                        }
                    }
                    break;

                case HANDLER_CODE_DOWNLOAD_HIDE_SECOND_PROGRESS:
                    if (doubleProgressDialog != null) {
                        // Only applies to a download dialog that already exists; otherwise the
                        // message is ignored.
                        doubleProgressDialog.hideSecondProgress();
                    }
                    break;
                case HANDLER_CODE_DOWNLOAD_SET_TITLE:
                    String title = (String) msg.obj;
                    if (doubleProgressDialog != null) {
                        doubleProgressDialog.setTitle(title);
                    }
                    break;

                case HANDLER_CODE_SIMPLE_PROGRESS_SHOW:
                    if (!isFinishing()) {
                        String message = (String) msg.obj;
                        // The spinner is not cancelable, so the user cannot close it. Only the
                        // dismiss message or onDestroy closes it.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setTitle(message);
                        progressDialog.setMessage(message);
                        progressDialog.setCancelable(false);

                        progressDialog.show();
                    }
                    break;

                case HANDLER_CODE_SIMPLE_PROGRESS_DISMISS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case HANDLER_CODE_SIMPLE_PROGRESS_SET_TITLE:
                    String setTitle = (String) msg.obj;
                    if (progressDialog == null)
                        return;

                    // The text is set as both title and message, matching how the show case uses
                    // its text.
                    progressDialog.setTitle(setTitle);
                    progressDialog.setMessage(setTitle);
                    break;
            }
        }
    }

}
