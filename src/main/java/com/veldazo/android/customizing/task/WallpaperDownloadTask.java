/*
 * Downloads a wallpaper image to a fixed external-storage path and copies it to a thumbnail path.
 * On Android N or later, when the key is wallpaper_url_apply, it also applies the image with the
 * setWallpaper and convertFlag methods inherited from WallpaperSettingTask. For that key the URL
 * comes from the wp_url JSON field; otherwise the plain value is the URL.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.DownloadUtil;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperDownloadTask extends WallpaperSettingTask {
	private final static String TAG = WallpaperDownloadTask.class.getSimpleName();
	
	/**
	 * Both paths are resolved once, when the class is initialized, from the external storage
	 * directory at that moment.
	 */
	private final static String WALLPAPER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallpaper/kiosk_wp.jpg";
	private final static String WALLPAPER_THUMBNAIL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallpaper/kiosk_small.jpg";

	private final Handler handler;
	private final Context context;

	public WallpaperDownloadTask(Context context, Handler handler, String _value) {
		super(_value);

	    setOrderValue(1101);
		this.context = context;
		this.handler = handler;
	}
	
	public WallpaperDownloadTask(Context context, Handler handler, JSONObject jo) {
		super(jo);

	    setOrderValue(1101);
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public boolean doTask() {
		String strUrl = null;
		DownloadUtil downloadUtil =  DownloadUtil.getInstance(this.context, this.handler);

		try {
			// key가 wallpaper_url_apply 인 경우 JSONObject에서 url을 파싱하고, 그 외에는 value가 url이다
			if("wallpaper_url_apply".equals(key)) {
				if(jsonObject.has("wp_url"))
					strUrl = jsonObject.getString("wp_url");
			} else {
				strUrl = value;
			}	
			
			Utils.log(Utils.LV_D, true, TAG, "url: " + strUrl);
			// A missing wp_url, or a null value, ends the task here with false before any download
			// starts.
			if(strUrl == null) {
				Utils.log(Utils.LV_W, true, TAG, "return false!  url == null");
				return false;
			}
		} catch (JSONException e) {
			Utils.log(Utils.LV_W, true, TAG, "JSONException  e: " + e);
			return false;
		}
		
		int progressResult = downloadUtil.doDownload(strUrl, WALLPAPER_PATH);

		// Only a result of exactly 100 counts as success; any other number ends the task with
		// false and no thumbnail copy is made.
		if (progressResult != DownloadUtil.DOWNLOAD_RESULT_SUCCESS) {
			Utils.log(Utils.LV_W, true, TAG, "return false!  result: " + progressResult);
			return false;
		}
		Utils.fileCopy(WALLPAPER_PATH, WALLPAPER_THUMBNAIL_PATH);
		
		// Nougat 이상이고 key가 wallpaper_url_apply 인 경우에만 벽지 설정
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "wallpaper_url_apply".equals(key)) {
			String strFlag = "homelock";
			// JSON에 flag값이 없다면 flag값은 homelock이다
			try {
				if(jsonObject.has("wp_flag"))
					strFlag = jsonObject.getString("wp_flag");
			} catch (JSONException e) {
				Utils.log(Utils.LV_W, true, TAG, "JSONException  e: " + e);
			}
			
			Utils.log(Utils.LV_D, true, TAG, "strFlag: " + strFlag);
			
			// Default Wallpaper 인 경우
			if(strFlag.equalsIgnoreCase(WallpaperSettingTask.WALLPAPER_FLAG_DEFAULT)) {
				// Default wallpaper 지원(/oem/image/default_wallpaper.png로 복사한다)
				Utils.fileCopy(WALLPAPER_PATH, DEFAULT_WALLPAPER_PATH);
				boolean setReadableResult = new File(DEFAULT_WALLPAPER_PATH).setReadable(true, false);
				LogMsg.d(TAG, "setReadable(" + DEFAULT_WALLPAPER_PATH + ") result=" + setReadableResult);
				
				// 기존 설정된 벽지정보 제거
				Utils.fileDelete(WALLPAPER_GARBAGE_A_PATH);
				Utils.fileDelete(WALLPAPER_GARBAGE_B_PATH);
				Utils.fileDelete(WALLPAPER_GARBAGE_C_PATH);
			}
			return setWallpaper(WALLPAPER_PATH, convertFlag(strFlag));
		}
		else
			return true;	// Not support
	}
}
