/*
 * Helpers for the update flow: MD5 hashing and hash checks of files, reading a file as lines,
 * comparing version strings with the running build's Build.DISPLAY, locating a shared-preferences
 * file, checking free space on the data partition and reading the A/B update property. All methods
 * are static and share no state. checkFile relies on getMD5CheckSum, and revisionCheckFota applies
 * revisionCheck to each entry of a list.
 */
package com.veldazo.systemupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

public class UpdateUtils {
    private static final String TAG = "SystemUpdateUtils";

    private static final boolean DEBUG = true;

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 uppercase hex characters; any
     * exception, such as a missing file, yields null.
     */
    public static String getMD5CheckSum(File file) {
        String returnVal = null;
        FileInputStream inputStream = null;
        try {

            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                sb.append(String.format("%1$02X", b));
            }
            returnVal = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnVal;
    }

    /**
     * The comparison is case-sensitive, so fileHash must be uppercase hex to match. A mismatch,
     * including a null digest from an unreadable file, deletes the file. A null hash skips the
     * check and returns true, and a null file returns false.
     */
    public static boolean checkFile(File fileName, String fileHash) {
        if (fileName != null) {
            // check Hash
            if (fileHash != null) {
                if (!fileHash.equals(getMD5CheckSum(fileName))) {
                    fileName.delete();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null on a read failure but an empty list for an empty file, so callers can tell the
     * two apart.
     */
    public static ArrayList<String> doReadFile(File file) {

        ArrayList<String> result = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static ArrayList<String> doReadFile(String file) {
        return doReadFile(new File(file));
    }

    /**
     * Keeps the entries that revisionCheck reports as newer than the running build, in their
     * original order.
     */
    public static ArrayList<String> revisionCheckFota(ArrayList<String> pathList) {
        Log.d(TAG,"[ revisionCheckFota ]");
        ArrayList<String> fixList = new ArrayList<String>();
        for (String path : pathList) {
            if (revisionCheck(path)) fixList.add(path);
        }
        return fixList;
    }
    /**
     * Returns false unless both strings contain "_R". The part before "_R" is parsed as an
     * integer, after dropping its first character if it is longer than 8. For example, current
     * "X12345678_R1.2" with next "X12345678_R1.3" ties on major 1, then minor 2 < 3 returns true.
     */
    public static boolean revisionCheck(String nextVersion){
        Log.d(TAG,"[ revisionCheck ]");
        String currentVersion = Build.DISPLAY;
        if(DEBUG)Log.d(TAG,"currentVersion : " + currentVersion + ", nextVersion : " + nextVersion);

        // Newer when the revision after "_R" is higher, or equal with a higher number before "_R"

        boolean isContainCharacter = false;
        if(currentVersion.contains("_R") && nextVersion.contains("_R"))isContainCharacter = true;
        if(!isContainCharacter){
            Log.d(TAG,"Not Contains character _R");
            return isContainCharacter;
        }
        String versionParts[] = currentVersion.split("_R");
        String updateVersionBuildDateParts[] = nextVersion.split("_R");

        int date1 = 0;
        int date = 0;
        int major1 = 0;
        int major = 0;
        int minor1 = 0;
        int minor = 0;
        int update1 = 0;
        int update = 0;

        if(versionParts.length > 1 && updateVersionBuildDateParts.length > 1){
            if(versionParts[0].length() > 8)versionParts[0] = versionParts[0].substring(1);
            if(updateVersionBuildDateParts[0].length() > 8)updateVersionBuildDateParts[0] = updateVersionBuildDateParts[0].substring(1);

            try{
                date = Integer.parseInt(versionParts[0]);
                date1 = Integer.parseInt(updateVersionBuildDateParts[0]);
            }catch (NumberFormatException nfe){
                if(DEBUG)Log.d(TAG,"NumberFormatException Date");
                return false;
            }

            // Without a "." in both revision parts, the method falls through and returns false.
            if(versionParts[1].contains(".") && updateVersionBuildDateParts[1].contains(".")){
                String detailInfo[] = versionParts[1].split("\\.");
                String detailInfo1[] = updateVersionBuildDateParts[1].split("\\.");

                // If either side splits into one field, for example "1.", no fields are parsed, so
                // major, minor and update stay 0 and the number before "_R" decides.
                if(detailInfo.length > 1 && detailInfo1.length > 1){
                    try{
                        major = Integer.parseInt(detailInfo[0]);
                        major1 = Integer.parseInt(detailInfo1[0]);

                        minor = Integer.parseInt(detailInfo[1]);
                        minor1 = Integer.parseInt(detailInfo1[1]);

                        if(detailInfo.length > 2)update = Integer.parseInt(detailInfo[2]);
                        if(detailInfo1.length > 2)update1 = Integer.parseInt(detailInfo1[2]);
                    }catch (NumberFormatException nfe){
                        if(DEBUG)Log.d(TAG,"NumberFormatException Revision");
                        return false;
                    }
                }
                if(major > major1)return false;
                else if(major < major1)return true;

                if(minor < minor1)return true;
                else if(minor > minor1)return false;

                if(update < update1)return true;
                else if(update > update1)return false;

                if(date < date1)return  true;
                else return false;
            }
        }
        return false;
    }

    /**
     * Switches to device-protected storage, then builds an explicit path under the
     * credential-encrypted data directory for this user and package, so the prefs live at that
     * fixed location as shared_prefs/<prefsName>.xml.
     */
    public static SharedPreferences getPinnedSharedPrefs(Context context, String prefsName) {
        context = context.createDeviceProtectedStorageContext();
        int userId = context.getUserId();
        String pkgName = context.getPackageName();
        File systemDir = new File(Environment.getDataUserCePackageDirectory(
                StorageManager.UUID_PRIVATE_INTERNAL, userId, pkgName), "shared_prefs");

        File prefsFile = new File(systemDir, prefsName + ".xml");
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    /**
     * Requires 10% headroom and strictly more free space: a minimum of 1,000,000 bytes needs over
     * 1,100,000 available on the data partition.
     */
    public static boolean hasEnoughSpace(long minimum){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long remainSize = availableBlocks * blockSize;
        long requireSize = (long) (minimum * 1.1);
        Log.d(TAG,path + " : " + "REMAIN SIZE : " + remainSize);
        Log.d(TAG,path + " : " + "REQUIRE MINIMUM SIZE : " + minimum);
        Log.d(TAG,path + " : " + "TOTAL REQUIRE SIZE : " + requireSize);
        return remainSize > (requireSize);
    }

    public static boolean isAbSupported(){
        // Reads ro.build.ab_update and treats an unset property as false.
        return  SystemProperties.getBoolean("ro.build.ab_update", false);
    }
}
