/*
 * Fixed storage paths: SD card and internal mounts, the BBPro folder with its JSON file names, and
 * directories on external storage and the data partition.
 */
package com.veldazo.android.customizing.data;

import android.os.Environment;

public class FilePathData {

	public static final String SDCARD_DIRECTORY = "/storage/sdcard1";
	public static final String MNT_SDCARD = "/mnt/sdcard/";
	public static final String INTERNAL_STORAGE = "/sdcard/";
	/**
	 * Names start with "/" so they append straight onto a directory; BBPRO_DIRECTORY +
	 * JSON_FILE_NAME ends in "/BBPro/BBConfig.json".
	 */
	public static final String JSON_FOLDER_NAME = "/BBPro";
	public static final String JSON_FILE_NAME = "/BBConfig.json";
	public static final String JSON_FILE_NAME_KIOSK = "/BBKiosk.json";
	public static final String JSON_FILE_NAME_TEST = "/BBConfig.txt";
	
	/**
	 * Static final paths are computed once, when the class loads.
	 */
	public static final String BBPRO_DIRECTORY = Environment.getExternalStorageDirectory().toString() + JSON_FOLDER_NAME;
	public static final String DATA_DIRECTORY = Environment.getDataDirectory().toString() + "/data/com.veldazo.android.customizing";
	public static final String OTA_JSON_DIRECTORY = Environment.getDataDirectory().toString() + "/OTAUpdate";
	public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().toString();
	public static final String DOWNLOAD_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/Download";
}
