/*
 * Waits until a network connection is available or 30 seconds pass, using the shared DownloadUtil
 * instance, and reports progress to the optional handler.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Handler;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

public class WaitConnectionTask extends Task {
	private final static String TAG = "WaitConnectionTask";
	/**
	 * Given in milliseconds and passed unchanged to DownloadUtil.waitConnection.
	 */
	private final static int NETWORK_TIMEOUT = 30 * 1000;	// 30 seconds

	private Handler handler;
	private Context context;
	
	public WaitConnectionTask(Context context, Handler handler) {
		super();
		
		this.context = context;
	    setOrderValue(1099);
		this.handler = handler;
	}

	@Override
	public boolean doTask() {
		boolean result = false;
	    
		try {
			Utils.log(Utils.LV_D, true, TAG, "Start Wait Connection");
			DownloadUtil downloadUtil = DownloadUtil.getInstance(context, handler);
			
			// Each handler message is skipped when the handler is null, so a null handler is
			// allowed.
			if (handler != null) handler.obtainMessage(MainActivity.HANDLER_CODE_SIMPLE_PROGRESS_SHOW, "Waiting for Network....").sendToTarget();
			// On timeout the handler gets a status message, abort() is called on this task, and
			// false is returned at once, so the success message is never sent.
			if (downloadUtil.waitConnection(NETWORK_TIMEOUT) == false) {
				Utils.log(Utils.LV_E, true, TAG, "No Internet Connection...");
				if (handler != null) handler.obtainMessage(MainActivity.HANDLER_CODE_SHOW_TOAST, "No Internet Connection...").sendToTarget();
				abort();
				return false;
			}
			
			if (handler != null) handler.obtainMessage(MainActivity.HANDLER_CODE_SIMPLE_PROGRESS_DISMISS).sendToTarget();
			result = true;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
}
