/*
 * Sets the device wallpaper from a local image file named in the task's JSON, with the wp_flag
 * field choosing the home screen, the lock screen or both. For the "default" flag the image is
 * also copied to a fixed OEM path and made world-readable, and the stored system wallpaper files
 * are deleted before the wallpaper is applied. setWallpaper and convertFlag are protected, so
 * WallpaperDownloadTask reuses them for downloaded images.
 */
package com.veldazo.android.customizing.task;

import android.app.WallpaperManager;
import android.os.Build;

import com.veldazo.android.customizing.GlobalApplication;
import com.veldazo.android.customizing.common.LogMsg;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class WallpaperSettingTask extends Task {
	private final static String TAG = WallpaperSettingTask.class.getSimpleName();
	public final static String WALLPAPER_FLAG_HOME = "home";
	public final static String WALLPAPER_FLAG_LOCK = "lock";
	public final static String WALLPAPER_FLAG_HOME_LOCK = "homelock";
	public final static String WALLPAPER_FLAG_DEFAULT = "default";
	protected static final String DEFAULT_WALLPAPER_PATH = "/oem/image/default_wallpaper.png";
	protected static final String WALLPAPER_GARBAGE_A_PATH = "/data/system/users/0/wallpaper";
	protected static final String WALLPAPER_GARBAGE_B_PATH = "/data/system/users/0/wallpaper_info.xml";
	protected static final String WALLPAPER_GARBAGE_C_PATH = "/data/system/users/0/wallpaper_orig";

	public WallpaperSettingTask(String _value) {
		super(_value);
	}
	
	public WallpaperSettingTask(JSONObject jo) {
		super(jo);
		// Only the JSON constructor sets an order value; the string constructor leaves the
		// inherited one.
		setOrderValue(1102);
	}
	
	@Override
	public boolean doTask() {
		boolean result = false;
		String flag = "homelock";
		String localFile = null;
		
		try {
			if (jsonObject.has("wp_flag")) flag = jsonObject.getString("wp_flag");
			if (jsonObject.has("wp_local_file")) localFile = jsonObject.getString("wp_local_file");
						
			if (localFile == null) return false;
			
			// Above API level 29, a path starting with /mnt/sdcard/ is rewritten to start with
			// /sdcard/; for example, /mnt/sdcard/a.jpg becomes /sdcard/a.jpg.
			if(Build.VERSION.SDK_INT > 29) {
				if(localFile.startsWith("/mnt/sdcard/")) {
					localFile = localFile.replaceFirst("/mnt/sdcard/", "/sdcard/");
				}
			}
			
			File file = new File(localFile);
			// A missing file is only logged here; setWallpaper then finds it absent and returns
			// false.
			if(!file.exists())
				LogMsg.e(TAG, "Wallpaper file not found! path=" + localFile);
			
			// Default wallpaper 지원(/oem/image/default_wallpaper.png로 복사한다)
			if(flag.equalsIgnoreCase(WALLPAPER_FLAG_DEFAULT)) {
				Utils.fileCopy(localFile, DEFAULT_WALLPAPER_PATH);
				boolean setReadableResult = new File(DEFAULT_WALLPAPER_PATH).setReadable(true, false);
				LogMsg.d(TAG, "setReadable(" + DEFAULT_WALLPAPER_PATH + ") result=" + setReadableResult);
				
				// 기존 설정된 벽지정보 제거
				Utils.fileDelete(WALLPAPER_GARBAGE_A_PATH);
				Utils.fileDelete(WALLPAPER_GARBAGE_B_PATH);
				Utils.fileDelete(WALLPAPER_GARBAGE_C_PATH);
			}
			
			result = setWallpaper(localFile, convertFlag(flag));
			// The source file is deleted whatever setWallpaper returned, so a failed attempt
			// cannot be retried from it.
			Utils.fileDelete(localFile);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from JSON parsing, copying or deletion is printed and the task reports
			// false.
			result = false;
		}
		
		return result;
	}

	/**
	 * Returns false if the file is absent or the stream cannot be set. Below Android N the flag is
	 * ignored and ret is forced to 1; from N on, setStream returns a wallpaper ID and a 0 counts
	 * as failure. The stream is closed in the finally block on every path.
	 */
	protected boolean setWallpaper(String filePath, int flag) {
		Utils.log(Utils.LV_D, true, TAG, "setDownloadWallpaper()  flag: " + flag);
		File wpFile = new File(filePath);
		if(!wpFile.exists()) {
			return false;
		}
		
		FileInputStream fStream = null;
		try {
			// 읽은 파일을 벽지로 설정 
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(GlobalApplication.globalContext);
			
			fStream = new FileInputStream(wpFile);
			int ret = 0;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				wallpaperManager.setStream(fStream);
				ret = 1;
			}
			else {
				ret = wallpaperManager.setStream(fStream, null, true, flag);
			}
			Utils.log(Utils.LV_D, true, TAG, "ret: " + ret);
			if(ret == 0) {
				return false;
			}
		} catch (Exception e) {
			Utils.log(Utils.LV_W, true, TAG, "cannot write stream to wallpaper  e: " + e);
			return false;
		}
		finally {
			if(fStream != null) {
				try {
					fStream.close();
				} catch (IOException e) {
					Utils.log(Utils.LV_W, true, TAG, "IOException  e: " + e);
				}
			}
		}
		
		return true;
	}
	
	protected int convertFlag(String strFlag) {
		int flag;
		
		// Matching is exact: only "home" and "lock" select a single screen, and every other
		// string, including "homelock", "default" and "Home", maps to both.
		switch(strFlag) {
		case WallpaperSettingTask.WALLPAPER_FLAG_HOME:
			flag = WallpaperManager.FLAG_SYSTEM;
			break;
		case WallpaperSettingTask.WALLPAPER_FLAG_LOCK:
			flag = WallpaperManager.FLAG_LOCK;
			break;
		default:
			flag = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
			break;
		}
		
		return flag;
	}
}
