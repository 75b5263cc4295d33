/*
 * Drives a barcode scanner entirely through broadcast intents. The buttons send open, close and
 * trigger-on/off requests that carry a handle and a sequence number as extras. mReceiver handles
 * the decoded-data, request-success and request-failure callbacks and updates the text views. The
 * handle from a success callback is kept in mBarcodeHandle and reused by later requests, and
 * mIsOpened records that an open was sent so that destroyEvent can send a close. The receiver is
 * registered in onCreate and onResume and unregistered in onPause and onDestroy; the
 * mIsRegisterReceiver flag makes a repeated call a no-op.
 */
package com.veldazo.android.customizing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldazo.android.customizing.util.Utils;

public class QRCodeActivity extends Activity
{
	
	private static final String TAG = QRCodeActivity.class.getSimpleName();

	
	/**
	 * Labels appended to the status text after each button action.
	 */
	private final static String CUR_OPEN = "OPEN";
	private final static String CUR_CLOSE = "CLOSE";
	private final static String CUR_T_ON = "TRIGGER ON";
	private final static String CUR_T_OFF = "TRIGGER OFF";

	//---------------------------------------------------------------------------------
	private final static String ACTION_BARCODE_OPEN = "kr.co.bluebird.android.bbapi.action.BARCODE_OPEN";
	/**
	 * Request actions sent by the buttons; each one carries EXTRA_HANDLE and a sequence number in
	 * EXTRA_INT_DATA3.
	 */
	private final static String ACTION_BARCODE_CLOSE = "kr.co.bluebird.android.bbapi.action.BARCODE_CLOSE";
	private final static String ACTION_BARCODE_SET_TRIGGER = "kr.co.bluebird.android.bbapi.action.BARCODE_SET_TRIGGER";

	/**
	 * Callback actions that registerReceiver adds to the filter and that mReceiver tells apart.
	 */
	private final static String ACTION_BARCODE_CALLBACK_DECODING_DATA = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA";
	private final static String ACTION_BARCODE_CALLBACK_REQUEST_SUCCESS = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_REQUEST_SUCCESS";
	private final static String ACTION_BARCODE_CALLBACK_REQUEST_FAILED = "kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_REQUEST_FAILED";

	/**
	 * In requests, EXTRA_INT_DATA2 carries the trigger value. In failure callbacks it carries the
	 * reason code, and EXTRA_INT_DATA3 is read back as the sequence number of the request being
	 * answered.
	 */
	private static final String EXTRA_HANDLE = "EXTRA_HANDLE";
	private static final String EXTRA_INT_DATA2 = "EXTRA_INT_DATA2";
	private static final String EXTRA_INT_DATA3 = "EXTRA_INT_DATA3";
	private static final String EXTRA_STR_DATA1 = "EXTRA_STR_DATA1";
	private static final String EXTRA_BARCODE_DECODING_DATA = "EXTRA_BARCODE_DECODING_DATA";


	/**
	 * Sequence numbers that tag each request. The receiver checks only the open and close values
	 * when a success callback arrives.
	 */
	private final static int SEQ_BARCODE_OPEN =  100;
	private final static int SEQ_BARCODE_CLOSE =  200;
	private final static int SEQ_BARCODE_GET_STATUS =  300;
	private final static int SEQ_BARCODE_SET_TRIGGER_ON =  400;
	private final static int SEQ_BARCODE_SET_TRIGGER_OFF =  500;

	/**
	 * Values sent in EXTRA_INT_DATA2 with ACTION_BARCODE_SET_TRIGGER to start or stop a scan.
	 */
	private final static int EXTRA_DEFAULT_VALUE = 0x00;
	private final static int EXTRA_TRIGGER_OFF = 0x00;
	private final static int EXTRA_TRIGGER_ON = 0x01;

	/**
	 * Passed as the enable argument to each Utils.log call in this class.
	 */
	private static final boolean D = true; 


	/**
	 * Values stored in mCurrentStatus when an open or close request succeeds.
	 */
	private final static String STATUS_OPEN  = "STATUS_OPEN";
	private final static String STATUS_CLOSE  = "STATUS_CLOSE";
	private final static String STATUS_TRIGGER_ON  = "STATUS_TRIGGER_ON";

	  /**
	   * Failure reasons matched in the receiver. Any other non-zero reason shows the generic
	   * failure text.
	   */
	  private static final int ERROR_FAILED =  -1;
	    private static final int ERROR_NOT_SUPPORTED =  -2;
	    private static final int ERROR_BATTERY_LOW =  -5;
	    private static final int ERROR_BARCODE_DECODING_TIMEOUT =  -6;
	    private static final int ERROR_BARCODE_ERROR_USE_TIMEOUT =  -7;


	/* UI members */
	private Button btOpen;
	private Button btClose;
	private Button btTriggerOn;
	private Button btTriggerOff;

	/**
	 * etStatusText shows the last requested state, etSuccessText the decode outcome, and
	 * etResultText the decoded text.
	 */
	private TextView etStatusText;
	private TextView etSuccessText;
	private EditText etResultText;

	/**
	 * Scanner handle from the last success callback. It stays 0 until one arrives, and it is also
	 * 0 when the extra is missing.
	 */
	private int mBarcodeHandle;
	private String mCurrentStatus;
	/**
	 * Set as soon as Open is clicked, before any confirmation, and cleared when Close is clicked.
	 */
	private boolean mIsOpened = false;
	
	/* Register Broadcast Receiver */
	private boolean mIsRegisterReceiver ;

	/* OnCreate */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// init resets mIsRegisterReceiver to false, so it must run before registerReceiver; in the
		// other order the flag would be lost and a later unregister would be skipped.
		super.onCreate(savedInstanceState);
		Utils.log(Utils.LV_I, D, TAG, "onCreate");
		
		setContentView(R.layout.activity_qr);

		init();
		
		registerReceiver();
	}
	/**
	 *  onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		registerReceiver();
	}
	/**
	 *  onPause()
	 */
	@Override
	protected void onPause() 
	{
		Utils.log(Utils.LV_I, D, TAG, "onPause");
		// Unregistering here means callbacks are no longer received while the activity is out of
		// the foreground; onResume registers again.
		unregisterReceiver();
		
		super.onPause();
	}	
	
	/**
	 *  onDestroy()
	 */
	@Override
	protected void onDestroy() 
	{
		Utils.log(Utils.LV_I, D, TAG, "onDestroy");
		destroyEvent();
		super.onDestroy();
	}
	
	/**
	 * Destroy Event function
	 */
	private void destroyEvent()
	{
		Utils.log(Utils.LV_I, D, TAG, "destroyEvent");
        // A close request is sent only if an open was sent, and it uses the last known handle.
        if(mIsOpened == true){
            Intent intent = new Intent();
            intent.setAction(ACTION_BARCODE_CLOSE);
            intent.putExtra(EXTRA_HANDLE, mBarcodeHandle);
            intent.putExtra(EXTRA_INT_DATA3, SEQ_BARCODE_CLOSE);
            sendBroadcast(intent);
        }
		// This is a no-op when onPause has already unregistered the receiver.
		unregisterReceiver();
	}
	
	/* Broadcast Receiver class  */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Utils.log(Utils.LV_I, D, TAG,  "@@@_QR_BROADCAST_RECEIVER");
            String action = intent.getAction();
            // Defaults to 0 when the callback carries no sequence number.
            int seqNumber = intent.getIntExtra(EXTRA_INT_DATA3, 0);
            String decodingData = "";
            
             // The decoded bytes are turned into a String with the platform default charset;
             // missing bytes give an empty result. A decode ends the scan, so trigger-on is
             // re-enabled and trigger-off disabled.
             if(action.equals(ACTION_BARCODE_CALLBACK_DECODING_DATA)){
                 byte[] decodingDataByte = intent.getByteArrayExtra(EXTRA_BARCODE_DECODING_DATA);
                 if(decodingDataByte!=null)
                     decodingData = new String(decodingDataByte);
                 Utils.log(Utils.LV_D, D, TAG,  "========================================= result : "+decodingData );
                 setQRData(decodingData);
                 setSuccessFailState(getString(R.string.QRResultTxt) + " Decode SUCCESS");
                 btTriggerOn.setEnabled(true);
                 btTriggerOff.setEnabled(false);
             }else if(action.equals(ACTION_BARCODE_CALLBACK_REQUEST_SUCCESS)){
                 // Every success callback overwrites the handle, whatever request it answers.
                 mBarcodeHandle = intent.getIntExtra(EXTRA_HANDLE, 0);

                 // Only open and close successes change mCurrentStatus; trigger successes leave it
                 // as it was.
                 if(seqNumber == SEQ_BARCODE_OPEN){
                     mCurrentStatus = STATUS_OPEN;
                 }else if(seqNumber == SEQ_BARCODE_CLOSE){
                     mCurrentStatus = STATUS_CLOSE;
                 }
             }else if(action.equals(ACTION_BARCODE_CALLBACK_REQUEST_FAILED)){
                 // Reason 0 is also the default when the extra is missing, and it is reported with
                 // the "not opened" text.
                 int reason = intent.getIntExtra(EXTRA_INT_DATA2, 0);
 
                 if(reason== ERROR_BARCODE_DECODING_TIMEOUT){
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_decode_timeout));
                 }else if (reason == ERROR_BARCODE_ERROR_USE_TIMEOUT){
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_timeout));
                 }else if (reason == ERROR_BATTERY_LOW){
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_low_battery));
                 }else if (reason == ERROR_NOT_SUPPORTED){
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_not_supported));
                 }else if (reason == 0){
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_not_opened));
                 }else{
                     setSuccessFailState(getString(R.string.QRResultTxt) + " " + getString(R.string.fail_others));
                 }

                 // A failed request also ends any scan in progress, so the trigger buttons return
                 // to their idle state, with trigger-on only while the scanner is open.
                 btTriggerOn.setEnabled(mIsOpened);
                 btTriggerOff.setEnabled(false);
             }
		}
	}; 
	
	/**
	 * register receiver function
	 */
	private void registerReceiver()
	{
		// Prevents a double registration of the same receiver.
		if(mIsRegisterReceiver == true)
			return;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BARCODE_CALLBACK_DECODING_DATA);
		filter.addAction(ACTION_BARCODE_CALLBACK_REQUEST_SUCCESS);
		filter.addAction(ACTION_BARCODE_CALLBACK_REQUEST_FAILED);
		registerReceiver(mReceiver, filter);
		mIsRegisterReceiver = true;
	}
	
	/**
	 * unregister receiver function
	 */
	private void unregisterReceiver()
	{
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; this flag avoids calling it twice.
        if(mIsRegisterReceiver == false)
            return;
        unregisterReceiver(mReceiver);
        mIsRegisterReceiver = false;
	}
	
	//------------------------------------------------------------------------------------------
	// Click Listener
	//------------------------------------------------------------------------------------------
	View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			switch(v.getId()) 
			{
			case R.id.bt_open: 
			{
				Intent intent = new Intent();  
				intent.setAction(ACTION_BARCODE_OPEN);
                // The previous handle is attached only when an open has already been recorded; the
                // first open goes out without one.
                if(mIsOpened==true){
                    intent.putExtra(EXTRA_HANDLE, mBarcodeHandle);
                }
				intent.putExtra(EXTRA_INT_DATA3, SEQ_BARCODE_OPEN);
				sendBroadcast(intent);
				// The UI assumes the open succeeded right away. Failures show up only later, as
				// text from the receiver.
				mIsOpened = true;

				btOpen.setEnabled(false);
				btClose.setEnabled(true);
				btTriggerOn.setEnabled(true);
				btTriggerOff.setEnabled(false);
				
				Utils.log(Utils.LV_D, D, TAG, getString(R.string.QRStateTxt) + ""+CUR_OPEN);
            	setCurrentState(getString(R.string.QRStateTxt) +" "+CUR_OPEN);
            	setSuccessFailState(getString(R.string.QRResultTxt));
                
				break;
			}
				
			case R.id.bt_close: 
			{
				Intent intent = new Intent();  
				intent.setAction(ACTION_BARCODE_CLOSE);
				// Close marks the scanner closed immediately and disables both trigger buttons
				// until Open is clicked again.
				intent.putExtra(EXTRA_HANDLE, mBarcodeHandle);
				intent.putExtra(EXTRA_INT_DATA3, SEQ_BARCODE_CLOSE);
				sendBroadcast(intent);
				mIsOpened = false;

				btOpen.setEnabled(true);
				btClose.setEnabled(false);
				btTriggerOn.setEnabled(false);
				btTriggerOff.setEnabled(false);

				Utils.log(Utils.LV_D, D, TAG, getString(R.string.QRStateTxt)+""+CUR_CLOSE);
            	setCurrentState(getString(R.string.QRStateTxt) +" "+CUR_CLOSE);
            	setSuccessFailState(getString(R.string.QRResultTxt));
            	
				break;
			}
				
			case R.id.bt_trigger_on: 
			{
				Intent intent = new Intent();  
				intent.setAction(ACTION_BARCODE_SET_TRIGGER);
                intent.putExtra(EXTRA_HANDLE, mBarcodeHandle);
                // EXTRA_TRIGGER_ON starts a scan. The buttons swap so that only trigger-off is
                // available until a decode or failure callback re-enables trigger-on.
                intent.putExtra(EXTRA_INT_DATA2, EXTRA_TRIGGER_ON);
                intent.putExtra(EXTRA_INT_DATA3, SEQ_BARCODE_SET_TRIGGER_ON);
				sendBroadcast(intent);

				btTriggerOn.setEnabled(false);
				btTriggerOff.setEnabled(true);

				Utils.log(Utils.LV_D, D,TAG, R.string.QRStateTxt+""+CUR_T_ON);
            	setCurrentState(getString(R.string.QRStateTxt) +" "+CUR_T_ON);
            	setSuccessFailState(getString(R.string.QRResultTxt));

				break;
			}
				
			case R.id.bt_trigger_off: 
			{
				Intent intent = new Intent();  
				intent.setAction(ACTION_BARCODE_SET_TRIGGER);
                intent.putExtra(EXTRA_HANDLE, mBarcodeHandle);
                // Stops the scan and restores trigger-on without waiting for a callback.
                intent.putExtra(EXTRA_INT_DATA2, EXTRA_TRIGGER_OFF);
                intent.putExtra(EXTRA_INT_DATA3, SEQ_BARCODE_SET_TRIGGER_OFF);
				sendBroadcast(intent);

				btTriggerOn.setEnabled(true);
				btTriggerOff.setEnabled(false);

				Utils.log(Utils.LV_D, D,TAG, R.string.QRStateTxt+""+CUR_T_OFF);
            	setCurrentState(getString(R.string.QRStateTxt) +" "+CUR_T_OFF);
            	setSuccessFailState(getString(R.string.QRResultTxt));

				break;
			}
			}
		}
	};
	
	//------------------------------------------------------------------------------------------
	// UTIL function
	//------------------------------------------------------------------------------------------
	private void setCurrentState(String str)
	{
		etStatusText.setText(str);
	}
	
	private void setSuccessFailState(String str)
	{
		etSuccessText.setText(str);
	}
	
	private void setQRData(String str)
	{
		etResultText.setText(str);
	}
	
	private void init()
	{
		/*----- Title Bar Set  -------------------------------------------*/
		String strTitle = getString(R.string.QRActivityName);
		// The title comes from a string resource, and the views must be looked up before the
		// listeners below are attached.
		setTitle(strTitle);

		/*----- initLayout -------------------------------------------*/
		initLayout();

		/*---- Variable Initialize -------------------------------------------*/
		mIsRegisterReceiver = false;
		
		/*---- Button Event ------------------------------------------------*/
		((Button)findViewById(R.id.bt_open)).setOnClickListener(mClickListener); 
		((Button)findViewById(R.id.bt_close)).setOnClickListener(mClickListener); 
		((Button)findViewById(R.id.bt_trigger_on)).setOnClickListener(mClickListener); 
		((Button)findViewById(R.id.bt_trigger_off)).setOnClickListener(mClickListener); 
	}
	
	private void initLayout()
	{
		// Only Open starts enabled, matching a scanner that has not been opened yet.
		btOpen = (Button) findViewById(R.id.bt_open);
		btClose = (Button) findViewById(R.id.bt_close);
		btTriggerOn = (Button) findViewById(R.id.bt_trigger_on);
		btTriggerOff = (Button) findViewById(R.id.bt_trigger_off);

		btClose.setEnabled(false);
		btTriggerOn.setEnabled(false);
		btTriggerOff.setEnabled(false);

		etStatusText = (TextView) findViewById(R.id.statusTxt);
		etSuccessText = (TextView) findViewById(R.id.successTxt);
		etResultText = (EditText) findViewById(R.id.resultTxt);
	}
	
}
