/*
 * Lazily creates one shared object that reads and writes three SharedPreferences files. The
 * "customizing" file holds the NFC staging flag, and "prefDisable" holds package names stored as
 * keys. A third file, opened through a Context the caller passes in, holds the staging string. The
 * constructor takes its Context from GlobalApplication.globalContext, so getInstance needs that
 * field set before its first call.
 */
package com.veldazo.android.customizing.access;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class SharedPreferenceAccess {
	private static final String TAG = SharedPreferenceAccess.class.getSimpleName();
	private static final boolean D = Feature.FEATURE_LOG_ENABLED;

	private static final String FILE_NAME = "customizing";
	private static final String FILE_DISABLE = "prefDisable";
	private static final String KEY_NFC_STAGING = "prefNfcStaging";
	private static final String KEY_STAGING = "prefStaging";

	public static final String SET_STAGING = "STAGING";

	private static SharedPreferenceAccess mInstance = null;

	private SharedPreferences sharedPreferences;
	private SharedPreferences disableSharedPreferences;
	/**
	 * Created once and reused by setNfcStaging; each put is committed at once, so nothing stays
	 * pending between calls.
	 */
	private SharedPreferences.Editor editor;
	private Context context = GlobalApplication.globalContext;

	private SharedPreferenceAccess() {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		disableSharedPreferences = context.getSharedPreferences(FILE_DISABLE, context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized SharedPreferenceAccess getInstance() {
		if (mInstance == null) {
			mInstance = new SharedPreferenceAccess();
		}
		return mInstance;
	}

	public void addDisableApp(String packageName) {
		SharedPreferences.Editor preference = disableSharedPreferences.edit();
		// Key and value are both the package name, so adding the same package twice leaves a
		// single entry.
		preference.putString(packageName, packageName);
		preference.commit();
	}

	public void initDisablePreference() {
		SharedPreferences.Editor preference = disableSharedPreferences.edit();
		// Removes every stored package from "prefDisable"; commit writes synchronously before
		// returning.
		preference.clear();
		preference.commit();
	}

	// save staging string
	public void setStagingAfterOTA(Context context, String stagingString) {
		// The staging string goes in its own file named by KEY_STAGING, under key SET_STAGING, not
		// in the "customizing" file.
		SharedPreferences prefs = context.getSharedPreferences(KEY_STAGING, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		edit.putString(SET_STAGING, stagingString);
		edit.commit();
		Utils.log(Utils.LV_D, D, TAG, "<key>" + SET_STAGING + "/<value>" + stagingString);
	}

	public String getStagingAfterOTA(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KEY_STAGING, Context.MODE_PRIVATE);
		// Gives an empty string when nothing has been saved yet.
		String stagingString = prefs.getString(SET_STAGING, "");
		return stagingString;
	}

	public boolean getNfcStagingEnabled() {
		// Reads false until setNfcStaging has stored a value.
		return sharedPreferences.getBoolean(KEY_NFC_STAGING, false);

	}

	public void setNfcStaging(boolean enabled) {
		editor.putBoolean(KEY_NFC_STAGING, enabled).commit();
	}
}
