/*
 * On two listed device models, checks the storage layout by reading the eMMC and userdata
 * partition block counts from sysfs and comparing them with a fixed table of expected pairs. Every
 * other model is treated as valid. A count that cannot be read or parsed stays 0, which is no key
 * in the table, so the check fails.
 */
package com.veldazo.android.customizing.util;

import android.os.Build;

import com.veldazo.android.customizing.common.LogMsg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BlockChecker {
    private static final String TAG = "BlockChecker";
    private static final String EMMC_SIZE_FILE = "/sys/block/mmcblk0/size";
    private static final String USERDATA_SIZE_FILE = "/sys/block/mmcblk0/mmcblk0p33/size";

    public static final int ERROR_WRONG_EMMC_SIZE = 1001;

    // eMMC block count -> expected userdata partition block count
    private Map< Long, Long > memoryMap = new HashMap< Long, Long >();
    /**
     * Only these three eMMC sizes can pass; any other size has no expected value.
     */
    public BlockChecker() {
        memoryMap.put(61071360L, 55697375L);
        memoryMap.put(30535680L, 25161695L);
        memoryMap.put(15269888L, 9895903L);
    }

    public boolean isValidDevice() {
        if (Build.MODEL.equals("EF500") || Build.MODEL.equals("EF400")) {

            String emmcSizeString = "";
            String userdataSizeString = "";
            long emmc = 0;
            long userdata = 0;
            try {
                emmcSizeString = readFileValue(EMMC_SIZE_FILE);
                emmc = Long.parseLong(emmcSizeString);

                userdataSizeString = readFileValue(USERDATA_SIZE_FILE);
                userdata = Long.parseLong(userdataSizeString);
            } catch (Exception e) {
                e.printStackTrace();
            }


            LogMsg.d(TAG, String.format("eMMC Size=%d // userdata size=%d", emmc, userdata) );

            boolean isValid;
            Long expectedUserData = memoryMap.get(emmc);
            // The Long from the map is unboxed before ==, so the comparison is numeric. For
            // example, an eMMC of 30535680 blocks is valid only when userdata reads exactly
            // 25161695.
            isValid = (expectedUserData == null) ? false : (expectedUserData == userdata);
            LogMsg.d(TAG, "isValid="+isValid);

            return isValid;
        }

        return true;
    }

    /**
     * Joins every line and then strips newlines and spaces at the ends, so "30535680\n" becomes
     * "30535680". If the file cannot be opened, the result is empty.
     */
    private static String readFileValue(final String filePath) {
        BufferedReader reader = null;
        String output = "";

        try {
            reader = new BufferedReader(new FileReader(filePath));
            String line;

            while ((line = reader.readLine()) != null) {
                output += line + "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output.replace("\n", "").trim();
    }
}
