/*
 * Applies an advanced OTA setup from a JSON object. It first reads the product URL, control URL,
 * agent download URL, group, user and password keys. It then hands the URLs to OTAProductUrlTask,
 * OTAControlUrlTask and InstallAppTask. When a control URL is given, it also registers the EMM
 * agent receiver as device admin and launches the agent with its server settings in an extras
 * bundle. All keys are parsed before anything is applied, so a JSON or decryption failure returns
 * false with no setting changed.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.veldazo.android.customizing.util.Utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedOTATask extends Task {

	private static final String TAG = AdvancedOTATask.class.getSimpleName();

	private static final String LOWER_HTTP = "http://";
	private static final String LOWER_HTTPS = "https://";

	private Context mContext;
	private Handler mHandler;

	private static final String SERVER_IP = "server";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String PRODUCT_ID = "productId";
	private static final String GROUP_ID = "group";
	private static final String IS_TLS = "isTLS";
	private static final String IS_STAGING = "isStaging";

	private static final String EMM_PACK_NAME = "com.bluebirdcorp.emm.agent";
	private static final String EMM_CLASS_NAME = "com.bluebirdcorp.emm.agent.services.AgentDeviceAdminReceiver";

	public AdvancedOTATask(Context context, Handler handler, JSONObject jobj) {
		super(jobj);
		setOrderValue(1996);

		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public boolean doTask() {

		String url = "";
		String controlServerUrl = "";
		String emmAgentUrl = "";
		String productUrl = "";
		String password = "";
		String username = "";
		String group = "";

		// Keys are visited in JSONObject order and unknown keys are ignored. If both
		// advanced_ota_password and advanced_ota_enc_pw are present, the one visited last sets the
		// password.
		Iterator<String> keys = jsonObject.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			try {
				switch(key){
					case "ota_product_url":
						url = jsonObject.getString(key);
						break;

					case  "ota_control_url":
						controlServerUrl = jsonObject.getString(key);
						break;

					case  "advanced_ota_agent_url":
						emmAgentUrl = jsonObject.getString(key);
						break;

					case  "advanced_ota_group":
						group = jsonObject.getString(key);
						break;

					case  "advanced_ota_user":
						username = jsonObject.getString(key);
						break;

					case "advanced_ota_password":
						password = jsonObject.getString(key);
						break;

					case "advanced_ota_enc_pw":
						String encryptedPw = jsonObject.getString(key);
						// A failed decryption ends the whole task at once, before any sub-task
						// runs.
						try {
							password = serviceManager.getiCustomSetting().getDecryptedPassword(encryptedPw);
						}catch (Exception e){
							e.printStackTrace();
							return false;
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		// Control server
		Utils.log(Utils.LV_D, true, TAG, "Control server = " + controlServerUrl);

		// This becomes true only when the product or control URL is applied. An agent URL alone
		// still returns false, and the sub-tasks' own results are not checked.
		boolean openEMMAfterRegistration = false;

		// Set OTA product url if available
		if(!TextUtils.isEmpty(url)) {
			OTAProductUrlTask productUrlTask = new OTAProductUrlTask(mContext, url);
			productUrlTask.doTask();
			openEMMAfterRegistration = true;
		}

		// Set OTA control url if available
		if(!TextUtils.isEmpty(controlServerUrl)) {
			OTAControlUrlTask controlUrlTask = new OTAControlUrlTask(mContext, controlServerUrl);
			controlUrlTask.doTask();
			openEMMAfterRegistration = true;
		}

		// Install EMM Agent
		if(!TextUtils.isEmpty(emmAgentUrl)) {
			// InstallAppTask takes a JSON array of sources, so the single agent URL is wrapped in
			// a one-element array.
			JSONArray array = new JSONArray();
			array.put(emmAgentUrl);
			InstallAppTask task = new InstallAppTask(mContext, mHandler, array);
			task.doTask();
		}

		// This is null when the agent package has no launchable activity, for example when it is
		// not installed. The launch below is then skipped, but device admin is still attempted.
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(EMM_PACK_NAME);
		Bundle bundle = new Bundle();

		if(!TextUtils.isEmpty(controlServerUrl)){
			boolean isTls = true;
			String hostname;
			if (controlServerUrl.toLowerCase().startsWith(LOWER_HTTP)) {
				hostname = controlServerUrl.substring(7);
				isTls = false;
			}
			else if (controlServerUrl.toLowerCase().startsWith(LOWER_HTTPS)) {
				hostname = controlServerUrl.substring(8);
			}
			else{
				hostname=controlServerUrl;
			}

			int firstSlash=hostname.indexOf("/");
			if(firstSlash>=0){
				hostname=hostname.substring(0,firstSlash);
			}
			Utils.log(Utils.LV_D, true, TAG, "EMM Agent Control server = " + hostname);

			bundle.putString(SERVER_IP, hostname);
			bundle.putString(USERNAME, username);
			bundle.putString(PASSWORD, password);
			// The agent always receives a product id of -1 and staging set to true, whatever the
			// JSON holds.
			bundle.putInt(PRODUCT_ID, -1);
			bundle.putString(GROUP_ID, group);
			bundle.putBoolean(IS_TLS, isTls);
			bundle.putBoolean(IS_STAGING, true);
			ComponentName name = new ComponentName(EMM_PACK_NAME, EMM_CLASS_NAME);

			// Add Device Admin
			try {
				// A RemoteException here is only logged, and the agent is still launched
				// afterwards.
				serviceManager.getiCustomSetting().setActiveAdmin(name);
			} catch (RemoteException e) {
				Utils.log(Utils.LV_D, true, TAG, "setActiveAdmin failed: " + e.getMessage());
				e.printStackTrace();
			}
			if (intent != null) {
				Utils.log(Utils.LV_D, true, TAG, "startActivity=" + intent.toString());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}

		}
		return openEMMAfterRegistration;
	}

}
