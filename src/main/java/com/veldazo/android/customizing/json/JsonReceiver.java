/*
 * Handles broadcasts by action: two actions copy or remove a JSON config, three relaunch
 * MainActivity with the incoming action, and a scanned barcode becomes either a view intent or a
 * customizing broadcast. onReceive switches on the action string and calls the private file
 * helpers directly. It keeps no state between broadcasts, and actions with no case are ignored.
 */
package com.veldazo.android.customizing.json;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.data.BarcodeData;
import com.veldazo.android.customizing.data.BluebirdIntentAction;
import com.veldazo.android.customizing.data.FilePathData;
import com.veldazo.android.customizing.util.Utils;

import java.io.File;

public class JsonReceiver extends BroadcastReceiver {

    private static final String TAG = JsonReceiver.class.getSimpleName();

    private static final boolean D = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.veldazo.action.JSONFILE_WRITE":
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : WRITE");
                // Copy only when the source exists; the target folder is made first so the copy
                // has a directory to land in.
                if (searchFileR()) {
                    checkBBProFolder(FilePathData.ROOT_DIRECTORY + "/BBPro");
                    Utils.fileCopy(FilePathData.DATA_DIRECTORY + "/BBConfig.json", FilePathData.ROOT_DIRECTORY + "/BBPro/BBConfig.json");
                } else {
                    Utils.log(Utils.LV_W, D, TAG, "No json file for Receiver");
                }
                break;

            case "com.veldazo.action.JSONFILE_DELETE":
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : DELETE");
                DirDeleteR(FilePathData.BBPRO_DIRECTORY);
                break;
            case "com.veldazo.android.customizing.START_BOSPRO_FROM_KIOSK":
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : KIOSK");
                Intent startIntentKiosk = new Intent();
                // A receiver has no activity task, so starting an activity from its context needs
                // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                startIntentKiosk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The incoming action is carried over unchanged, and the explicit class name means
                // only MainActivity of this package receives it.
                startIntentKiosk.setAction("com.veldazo.android.customizing.START_BOSPRO_FROM_KIOSK");
                startIntentKiosk.setClassName("com.veldazo.android.customizing", "com.veldazo.android.customizing.MainActivity");
                context.startActivity(startIntentKiosk);
                break;
            case "com.veldazo.android.customizing.START_BLUEPRO_FROM_MDM":
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : MDM");
                Intent startIntentMDM = new Intent();
                startIntentMDM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntentMDM.setAction("com.veldazo.android.customizing.START_BLUEPRO_FROM_MDM");
                startIntentMDM.setClassName("com.veldazo.android.customizing", "com.veldazo.android.customizing.MainActivity");
                context.startActivity(startIntentMDM);
                break;
            case "com.bluebirdcorp.android.customizing.MES_CUSTOMIZED_DISPLAY":
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : MES");
                Intent startIntentMES = new Intent();
                startIntentMES.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntentMES.setAction("com.bluebirdcorp.android.customizing.MES_CUSTOMIZED_DISPLAY");
                Bundle bundle = intent.getExtras();
                // A missing extras bundle or key yields an empty path rather than null, so the
                // extra is always put.
                String path = bundle != null ? bundle.getString(MainActivity.EXTRA_KEY_MES_PATH, "") : "";
                startIntentMES.putExtra(MainActivity.EXTRA_KEY_MES_PATH, path);
                startIntentMES.setClassName("com.veldazo.android.customizing", "com.veldazo.android.customizing.MainActivity");
                context.startActivity(startIntentMES);
                break;

            case BarcodeData.ACTION_BARCODE_CALLBACK_DECODING_DATA:
                Utils.log(Utils.LV_I, D, TAG, "◆INTENT : ACTION_BARCODE_CALLBACK_DECODING_DATA");
                byte[] barcode = intent.getByteArrayExtra(BarcodeData.EXTRA_BARCODE_DECODING_DATA);
                // Starts empty so a missing byte array leaves bp matching neither check below.
                String bp = "";
                if (barcode != null) {
                    // Bytes are decoded with the platform default charset.
                    bp = new String(barcode);
                }
                // Only an exact match of this fixed URI opens a view; a scan with any extra text
                // does not.
                if (bp.equals("bluepro://bluebird.customizing")) {
                    Intent bpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bp));
                    bpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(bpIntent);
                }

                // Unlike the check above this is a substring test, so text with the marker
                // anywhere inside is broadcast whole as the intent's data. The fixed URI above
                // does not contain this marker, so at most one branch runs.
                if (bp.contains("bospro://")) {
                    Utils.log(Utils.LV_I, D, TAG, "◆INTENT : BOSPRO_METADATA");
                    Intent bp2Intent = new Intent(BluebirdIntentAction.ACTION_CUSTOMIZING_RUN);
                    Utils.log(Utils.LV_D, D, TAG, bp);
                    bp2Intent.setData(Uri.parse(bp));
                    context.sendBroadcast(bp2Intent);
                }

        }
    }

    /**
     * Deletes a folder tree depth first: subfolders recurse, files are removed, and the folder
     * itself goes last because File.delete fails on a non-empty directory. Delete results are
     * ignored, so a file that cannot be removed leaves its parents in place without error.
     */
    private void DirDeleteR(String path) {

        Utils.log(Utils.LV_I, D, TAG, "DirDeleteR");

        File file = new File(path);
        File[] childFileList = file.listFiles();

        if (file.isDirectory()) {

            for (File childFile : childFileList) {
                if (childFile.isDirectory()) {
                    DirDeleteR(childFile.getAbsolutePath());
                } else {
                    childFile.delete();
                }
            }

            file.delete();
            Utils.log(Utils.LV_D, D, TAG, "delete folder");

        } else Utils.log(Utils.LV_W, D, TAG, "No folder for delete");
    }

    /**
     * mkdir creates only the last path element, so ROOT_DIRECTORY must already exist; an existing
     * entry at the path is left as is.
     */
    private void checkBBProFolder(String path) {

        Utils.log(Utils.LV_I, D, TAG, "checkBBProFolder");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
            Utils.log(Utils.LV_D, D, TAG, "Make BBPRO folder");
        } else {
            Utils.log(Utils.LV_W, D, TAG, "Already exist BBPRO folder");
        }
    }

    /**
     * True when anything exists at DATA_DIRECTORY/BBConfig.json; the write case uses it to skip
     * the copy when there is no source.
     */
    private boolean searchFileR() {

        Utils.log(Utils.LV_I, D, TAG, "searchFileR");

        String fname = FilePathData.DATA_DIRECTORY + "/BBConfig.json";
        File file = new File(fname);

        return file.exists();
    }
}
