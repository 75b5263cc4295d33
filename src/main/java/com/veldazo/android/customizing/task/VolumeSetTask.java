/*
 * Sets the media, alarm, ring and voice call volumes from optional JSON fields, rescaling each
 * level from a fixed reference scale to the device's real stream range. Each key that is present
 * is read as a string, parsed as an integer, passed through getRecalculatedVolume with that
 * stream's maximum from AudioManager, and applied with setStreamVolume. Absent keys leave their
 * stream untouched.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.media.AudioManager;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.Utils;

import org.json.JSONObject;

public class VolumeSetTask extends Task {
	private final static String TAG = "VolumeSetTask";

	/**
	 * Reference maxima that incoming levels are expressed against, divided out in
	 * getRecalculatedVolume; they are public and non-final, so other code can change the scale.
	 */
	public static int MAX_MEDIA = 15;
	public static int MAX_ALARM = 7;
	public static int MAX_RING = 7;
	public static int MAX_CALL = 5;
	
	private Context context;
	
	public VolumeSetTask(Context context, JSONObject jsonObject) {
		super(jsonObject);
		this.context = context;
	}

	@Override
	public boolean doTask() {
		boolean result = false;
		
		try {
			String strMedia = null;
			String strAlarm = null;
			String strRing = null;
			String strCall = null;
			
			// get().toString() accepts both numbers and numeric strings. A non-integer such as
			// "7.5" makes parseInt throw, which ends the task with false, and any streams already
			// set by earlier blocks keep their new levels.
			if (jsonObject.has("Media")) strMedia = jsonObject.get("Media").toString();
			if (jsonObject.has("Alarm")) strAlarm = jsonObject.get("Alarm").toString();
			if (jsonObject.has("Ring")) strRing = jsonObject.get("Ring").toString();
			if (jsonObject.has("Call")) strCall = jsonObject.get("Call").toString();		
	
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			
			if (strMedia != null) {
				int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int recalVol = getRecalculatedVolume(Integer.parseInt(strMedia), streamMax, MAX_MEDIA);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, recalVol, AudioManager.FLAG_PLAY_SOUND);
			}			
			if (strAlarm != null) {
				int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
				int recalVol = getRecalculatedVolume(Integer.parseInt(strAlarm), streamMax, MAX_ALARM);
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, recalVol, AudioManager.FLAG_PLAY_SOUND);
			}
			
			if (strRing != null) {
				int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
				int recalVol = getRecalculatedVolume(Integer.parseInt(strRing), streamMax, MAX_RING);
				audioManager.setStreamVolume(AudioManager.STREAM_RING, recalVol, AudioManager.FLAG_PLAY_SOUND);
			}
			
			if (strCall != null) {
				int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
				int recalVol = getRecalculatedVolume(Integer.parseInt(strCall), streamMax, MAX_CALL);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, recalVol, AudioManager.FLAG_PLAY_SOUND);
			}
			
			Utils.log(Utils.LV_D, true, TAG, " O -> Success");
			result = true;;
		} catch (Exception e) {
			Utils.log(Utils.LV_E, true, TAG, "@@@ error");
			e.printStackTrace();
			result = false;
		}
		
		return result;	
	}

	/**
	 * Scales inputVal by maxStreamVol / maxArranged and rounds to the nearest step. For example,
	 * ring input 5 with a device maximum of 15 against MAX_RING 7 gives 5 * 15 / 7 ≈ 10.71, which
	 * rounds to 11. When the two maxima match, the input passes through unchanged. Either way the
	 * result is capped at maxStreamVol, so input 20 on a 15-step stream becomes 15.
	 */
	private int getRecalculatedVolume(int inputVal, int maxStreamVol, int maxArranged) {
		int recalVol = 0;
		float floatVol = 0;
		
		LogMsg.d(TAG, "getRecalculatedVolume()  input: " + inputVal + ", maxCustom: " + maxStreamVol + ", maxBase: " + maxArranged);
		// if maxStreamVol == maxArranged, don't change value
		if(maxStreamVol != maxArranged) {
			// else, recalculate the value
			floatVol = (float)(inputVal);
			floatVol *= (float)(maxStreamVol);
			floatVol /= (float)(maxArranged);
			LogMsg.v(TAG, "floatVol: " + floatVol);
			recalVol = Math.round(floatVol);
			LogMsg.v(TAG, "maxCustom != maxBase  recalVol: " + recalVol);
		}
		else {
			recalVol = inputVal;
		}
		
		// limit to maximum stream volume. ex) ring : 7
		if(recalVol > maxStreamVol) {
			recalVol = maxStreamVol;
		}
		

		LogMsg.v(TAG, "recalVol: " + recalVol);
		
		return recalVol;
	}

}
