/*
 * Applies a Wi-Fi roaming trigger level, parsed from the task value and made positive, to device
 * settings. On every device it is stored under "wifi_roaming_trigger"; when Constants.isCF550() is
 * true it also rewrites the two RCPI roaming values in /data/wifi.cfg and stores a banded step
 * under wifi_roam_trigger plus the level under roam_trigger. The file helpers share one fixed
 * path: readWifiConfigFile creates and seeds the file with DEFAULT_WIFI_CONFIG when missing,
 * changeRoamingTrigger edits the lines in memory, and writeWifiConfigFile overwrites the whole
 * file.
 */
package com.veldazo.android.customizing.task;

import com.veldazo.android.customizing.common.Constants;
import com.veldazo.android.customizing.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SetWlanRoamingTriggerTask extends Task {
    private static final String TAG = "SetWlanRoamingTriggerTask";
    public static final String ROAM_TRIGGER = "roam_trigger";
    public static final String WIFI_ROAM_TRIGGER = "wifi_roam_trigger";
    public static final String DATA_WIFI_CONFIG = "/data/wifi.cfg";

    public static final String DEFAULT_WIFI_CONFIG =
            "RoamingRCPIGoodValue 90\n" +
                    "RoamingRCPIPoorValue 90\n" +
                    "RoamingRCPIDelta0 5\n" +
                    "RoamingRCPIDelta1 5\n" +
                    "RoamingStableTimeSec 5\n";
    public SetWlanRoamingTriggerTask(String roamingTrigger) {
        super(roamingTrigger);
        setOrderValue(ORDER_VALUE_WIFI_TASK);
    }

    @Override
    public boolean doTask() {
        try {
            // A non-numeric value throws NumberFormatException and the task returns false; a
            // negative input such as "-70" is treated as 70.
            int defaultValue = Integer.parseInt(value);
            if (defaultValue < 0)
                defaultValue = defaultValue * -1;

            if (Constants.isCF550()) {

                // Example: a level of 70 gives (110 - 70) * 2 = 80, which replaces both RCPI
                // values in the file.
                final int roamingValue = (110 - defaultValue) * 2;
                Utils.log(Utils.LV_D, D, TAG, "roamingValue = " + roamingValue);
                changeRoamingTrigger(roamingValue);

                // The bands map the level to a step: 60 or less gives 4, 61 to 65 gives 3, 66 to
                // 70 gives 2, 71 to 75 gives 1, above 75 gives 0; so 72 stores 1.
                if (defaultValue <= 60) {
                    serviceManager.getiCustomSetting().putSettingsValueInt(WIFI_ROAM_TRIGGER, 4);
                } else if (defaultValue <= 65) {
                    serviceManager.getiCustomSetting().putSettingsValueInt(WIFI_ROAM_TRIGGER, 3);
                } else if (defaultValue <= 70) {
                    serviceManager.getiCustomSetting().putSettingsValueInt(WIFI_ROAM_TRIGGER, 2);
                } else if (defaultValue <= 75) {
                    serviceManager.getiCustomSetting().putSettingsValueInt(WIFI_ROAM_TRIGGER, 1);
                } else {
                    serviceManager.getiCustomSetting().putSettingsValueInt(WIFI_ROAM_TRIGGER, 0);
                }
                serviceManager.getiCustomSetting().putSettingsValueInt(ROAM_TRIGGER, defaultValue);

            }

            // Written after the model-specific steps, so an exception there skips this key as
            // well.
            serviceManager.getiCustomSetting().putSettingsValueInt("wifi_roaming_trigger", defaultValue);

            Utils.log(Utils.LV_D, D, TAG, " O -> Success");
            return true;
        } catch (Exception e) {
            Utils.log(Utils.LV_E, D, TAG, "@@@ error");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Change Roaming Trigger Value
     *
     * @param roamingTriggerValue
     */
    private void changeRoamingTrigger(final int roamingTriggerValue) {

        final String beforeText = readWifiConfigFile();
        Utils.log(Utils.LV_D, D, TAG, "/data/wifi.cfg : before = " + beforeText);
        // If the file could not be read, beforeText is empty, the split yields one empty line, and
        // a single newline is written back.
        final String[] splitText = beforeText.split("\n");
        String afterText = "";

        for (String str : splitText) {
            // Only lines containing either RCPI key change; the Delta and StableTime lines are
            // copied as they are, each with a newline appended.
            if (str.indexOf("RoamingRCPIGoodValue") != -1 || str.indexOf("RoamingRCPIPoorValue") != -1) {
                // The last space-separated token is used as a regular expression and every
                // occurrence of it in the line is replaced, e.g. "RoamingRCPIGoodValue 90" with 80
                // becomes "RoamingRCPIGoodValue 80".
                str = str.replaceAll(str.substring(str.lastIndexOf(" ") + 1), String.valueOf(roamingTriggerValue));
            }
            afterText += str + "\n";
        }
        Utils.log(Utils.LV_D, D, TAG, "/data/wifi.cfg : after = " + afterText);
        writeWifiConfigFile(afterText);

    }

    /**
     * Read /data/wifi.cfg
     *
     * @return
     */
    private String readWifiConfigFile() {
        String str = "";
        String path = DATA_WIFI_CONFIG;
        File urlFile = new File(path);

        // A missing file is created and seeded with the five default settings before it is read,
        // so a first run edits those defaults.
        if (!urlFile.exists()) {
            try {
                urlFile.createNewFile();
                writeWifiConfigFile(DEFAULT_WIFI_CONFIG);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try (InputStream is = new FileInputStream(urlFile)) {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String mLine;
            while ((mLine = bufferedReader.readLine()) != null) {
                // Each line is re-terminated with "\n", so the text ends with a newline even when
                // the file did not.
                str += mLine + "\n";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Overwrite /data/wifi.cfg with the given text
     *
     * @param strBuffer text to write
     */
    private void writeWifiConfigFile(final String strBuffer) {
        File f = new File(DATA_WIFI_CONFIG);
        // Only the immediate parent directory is created, with mkdir rather than mkdirs.
        if (!f.getParentFile().exists())
            f.getParentFile().mkdir();

        try {
            if (!f.exists())
                f.createNewFile();

            // FileOutputStream truncates the file, so its whole content becomes strBuffer, encoded
            // as UTF-8.
            try (FileOutputStream fos = new FileOutputStream(f);
                 OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8")) {
                osw.write(strBuffer);
                osw.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
