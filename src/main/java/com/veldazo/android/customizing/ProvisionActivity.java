/*
 * Lets the user start device provisioning from a JSON file picked from storage or read from an NFC
 * tag, and can also write a chosen JSON file onto a tag. Foreground dispatch, turned on in
 * onResume, sends scanned tags to onNewIntent, which passes them to handleNdefDiscover on a worker
 * thread. The shared `content` field picks the mode: when it is non-null the next tag is written
 * with those bytes, otherwise the tag is read, validated and handed to startProvisioning.
 * Worker-thread results reach the user as toasts through the main-thread handler.
 */
package com.veldazo.android.customizing;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veldazo.android.customizing.access.SharedPreferenceAccess;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.databinding.ActivityProvisionBinding;
import com.veldazo.android.customizing.util.MUtils;
import com.veldazo.android.customizing.util.NfcHelper;

import ir.androidexception.filepicker.dialog.SingleFilePickerDialog;
import ir.androidexception.filepicker.interfaces.OnCancelPickerDialogListener;
import ir.androidexception.filepicker.interfaces.OnConfirmDialogListener;

import java.io.File;

public class ProvisionActivity extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        OnCancelPickerDialogListener
{
    private static final String TAG = ProvisionActivity.class.getSimpleName();

    /**
     * Message.what code that worker threads use to ask the handler to show msg.obj as a long
     * toast.
     */
    private static final int HANDLER_TOAST = 1;

    private ActivityProvisionBinding binding = null;
    private ProgressDialog progressDialog = null;

    private SharedPreferenceAccess pref = null;

    private NfcAdapter nfcAdapter = null;
    private PendingIntent pendingIntent = null;

    /**
     * Bytes of a validated JSON file waiting to be written to the next tag. The NFC file picker
     * sets it; a finished write or a cancelled progress dialog clears it, so null means the next
     * tag is read instead.
     */
    private byte[] content = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it, which is the
     * activity's main thread, so toasts posted from the NFC worker thread are shown on the UI
     * thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            if (msg.what == HANDLER_TOAST)
            {
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityProvisionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        pref = SharedPreferenceAccess.getInstance();

        // NfcAdapter.getDefaultAdapter returns null on devices without NFC. On those devices the
        // NFC controls are disabled and hidden, and every later adapter call checks for null
        // first.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_NFC))
        {
            binding.switchNfcStaging.setEnabled(false);
            binding.buttonSelectNfcFile.setEnabled(false);
            binding.nfcStagingLayout.setVisibility(View.GONE);
            binding.writeNfcLayout.setVisibility(View.GONE);
        }

        binding.switchNfcStaging.setOnCheckedChangeListener(this);
        binding.buttonSelectFile.setOnClickListener(this);
        binding.buttonSelectNfcFile.setOnClickListener(this);

        // Re-targets this same activity with SINGLE_TOP so that a tag scanned while it is in front
        // arrives through onNewIntent instead of starting a new instance.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        binding.textViewVersionSummary.setText("4.3.1");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The switch is restored from preferences on each resume. If the stored value differs from
        // the switch, onCheckedChanged also runs and stores the same value again.
        boolean isNfcStagingEnabled = pref.getNfcStagingEnabled();
        binding.switchNfcStaging.setChecked(isNfcStagingEnabled);
        refreshNfc(isNfcStagingEnabled);

        if (nfcAdapter != null)
        {
            // With null filters and tech lists, every tag discovered while the activity is resumed
            // comes here. Dispatch must be paired with the disable call in onPause, because it is
            // only allowed while the activity is resumed.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (nfcAdapter != null)
        {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void refreshNfc(boolean isNfcStagingEnabled)
    {
        Resources resources = getResources();
        binding.textViewNfcSummary.setText(resources.getString(isNfcStagingEnabled ? R.string.staging_nfc_summary_enabled : R.string.staging_nfc_summary_disabled));

        if (nfcAdapter != null)
        {
            // Turning staging on also tries to switch the NFC radio on when it is off. Turning
            // staging off leaves the radio as it is.
            if (isNfcStagingEnabled && !nfcAdapter.isEnabled())
            {
                nfcAdapter.enable();
            }
        }
    }

    private void handleNdefDiscover(Intent intent)
    {
        LogMsg.d(TAG, "handleNdefDiscover");

        // Tags are ignored while staging is off, even though foreground dispatch still delivers
        // them.
        if (!pref.getNfcStagingEnabled())
        {
            return;
        }

        // Tag I/O runs off the main thread; all user feedback from here goes through the handler.
        new Thread(() -> {

            NfcHelper nfcHelper = NfcHelper.getInstance();
            byte[] data = content;

            if (data != null)
            {
                LogMsg.d(TAG, "Start write");
                int writeResult = nfcHelper.writeNdefData(intent, data);
                LogMsg.d(TAG, "writeResult=" + writeResult);

                // Maps the numeric result from writeNdefData to a toast text; see
                // getWriteResultMessage.
                String message = getWriteResultMessage(writeResult);

                handler.obtainMessage(HANDLER_TOAST, message).sendToTarget();

                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                //NFC 카드 읽힌 후에는 내용 초기화
                content = null;
            }
            else
            {
                LogMsg.d(TAG, "Start Read");
                byte[] readData = nfcHelper.readNdefData(intent);

                LogMsg.d(TAG, "readData=" + readData);

                if (readData == null)
                {
                    handler.obtainMessage(HANDLER_TOAST, "Fail to read data from NFC card. Please check your NFC card").sendToTarget();

                    return;
                }

                // Only a non-empty result from validateAndFetchJsonData counts as provisioning
                // data. A tag that reads but holds anything else gets the "not BOS-Provisioning"
                // toast and stops here.
                String jsonData = MUtils.INSTANCE.validateAndFetchJsonData(readData);
                if (TextUtils.isEmpty(jsonData))
                {
                    handler.obtainMessage(HANDLER_TOAST, "It is not BOS-Provisioning data.").sendToTarget();
                    return;
                }
                startProvisioning(jsonData);
            }
        }).start();
    }

    /**
     * Passes the JSON text to MainActivity through the START_WITH_JSON action and the "json.data"
     * extra. It uses the application context, so it can be called from the worker thread as well
     * as from the UI.
     */
    private void startProvisioning(String jsonData)
    {
        Context context = getApplicationContext();
        Intent i = new Intent(context, MainActivity.class);
        i.setAction("com.veldazo.android.customizing.START_WITH_JSON");
        i.putExtra("json.data", jsonData);
        startActivity(i);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.buttonSelectFile:
            {
                // Only the first picked file is used; a null or empty selection does nothing.
                openFilePicker(files -> {
                    if (files != null && files.length >= 1)
                    {
                        File file = files[0];
                        byte[] readBytes = MUtils.INSTANCE.readBytes(file);

                        String jsonData = MUtils.INSTANCE.validateAndFetchJsonData(readBytes);
                        if (TextUtils.isEmpty(jsonData))
                        {
                            Toast.makeText(getApplicationContext(), "Wrong json data file..", Toast.LENGTH_LONG).show();

                            return;
                        }
                        startProvisioning(jsonData);
                    }
                });
                break;
            }
            case R.id.buttonSelectNfcFile:
            {
                openFilePicker(files -> {

                    LogMsg.d(TAG, "OpenPicker - " + files);
                    if (files != null && files.length >= 1)
                    {
                        File file = files[0];

                        LogMsg.d(TAG, "file = " + file.getName());

                        byte[] readBytes = MUtils.INSTANCE.readBytes(file);

                        String jsonData = MUtils.INSTANCE.validateAndFetchJsonData(readBytes);
                        if (TextUtils.isEmpty(jsonData))
                        {
                            Toast.makeText(getApplicationContext(), "Wrong json data file..", Toast.LENGTH_LONG).show();

                            return;
                        }

                        // Stores the raw file bytes rather than the extracted JSON string, so the
                        // tag gets the file exactly as it was read once validation passes.
                        content = readBytes;

                        // The dialog stays up until a tag write finishes and dismisses it.
                        // Cancelling it clears content, so the next tag is read instead of
                        // written.
                        progressDialog = new ProgressDialog(this);

                        progressDialog.setTitle("NFC Write");
                        progressDialog.setMessage("Tag NFC card and hold..");
                        progressDialog.setCancelable(true);
                        progressDialog.setOnCancelListener((dialog) -> content = null);
                        progressDialog.show();
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        String action = intent.getAction();
        LogMsg.d(TAG, "onNewIntent action=" + action);

        // Only the three NFC discovery actions are handled; any other action is ignored.
        switch (action)
        {

            case NfcAdapter.ACTION_NDEF_DISCOVERED:
            case NfcAdapter.ACTION_TECH_DISCOVERED:
            case NfcAdapter.ACTION_TAG_DISCOVERED:
                handleNdefDiscover(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        switch (compoundButton.getId())
        {
            case R.id.switchNfcStaging:
            {
                // Persists the switch first so that handleNdefDiscover, which reads the
                // preference, sees the new value on the next tag.
                pref.setNfcStaging(isChecked);

                refreshNfc(isChecked);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are only logged; no request codes are acted on.
        LogMsg.d(TAG, String.format("onActivityResult requestCode=%d, resultCode=%d", requestCode, resultCode));
    }

    private void openFilePicker(OnConfirmDialogListener listener)
    {
        // This activity is passed as the cancel listener, and its onCanceled does nothing, so
        // dismissing the picker has no effect.
        new SingleFilePickerDialog(this, this, listener).show();
    }

    @Override
    public void onCanceled()
    {
    }

    /**
     * For example, writeResult 1 yields the "too small" text and 2 the "not writeable" text. Any
     * value outside 0–3 keeps "Unknown Error".
     */
    private String getWriteResultMessage(int writeResult)
    {
        String message = "Unknown Error";

        switch (writeResult)
        {
            case NfcHelper.WRITE_SUCCESS:
                message = "Write success";
                break;
            case NfcHelper.ERROR_TAG_IS_SMALL:
                message = "NFC Tag is too small to write. Please use another NFC card";
                break;
            case NfcHelper.ERROR_TAG_IS_NOT_WRITEABLE:
                message = "This NFC Tag is not writeable";
                break;
            case NfcHelper.ERROR_EXCEPTION:
                message = "Exception!";
                break;
        }

        return message;
    }
}
