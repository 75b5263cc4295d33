/*
 * Moves the files listed in a JSON array, each entry an object with "Src" and "Dest" paths, by
 * copying with Utils.fileCopy and then deleting the source. Paths are rewritten first: above
 * Android Q a leading /mnt/sdcard/ becomes /sdcard/, and from Android P a destination under
 * /persist or /backup is redirected to its mount location. A failed copy sets the result to false,
 * but later entries are still processed.
 */
package com.veldazo.android.customizing.task;

import android.content.Context;
import android.os.Build;

import com.veldazo.android.customizing.util.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class StagingTask extends Task {
    private static final String TAG = "StagingTask";
    private Context context;
    private static final String PERSIST_PATH = "/persist";
    private static final String P_PERSIST = "/mnt/vendor/persist";
    private static final String BACKUP_PATH = "/backup";
    private static final String P_BACKUP_1 = "/mnt/bluebird/backup";
    private static final String P_BACKUP_2 = "/data";

    public StagingTask(Context context, JSONArray jsonArray) {
        super(jsonArray);
        this.context = context;
    }

    @Override
    public boolean doTask() {

        try {
            boolean result = true;
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject staging = (JSONObject) jsonArray.get(i);

                String src = staging.getString("Src");
                String dest = staging.getString("Dest");

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (src.startsWith("/mnt/sdcard/"))
                        src = src.replaceFirst("/mnt/sdcard/", "/sdcard/");

                    if (dest.startsWith("/mnt/sdcard/"))
                        dest = dest.replaceFirst("/mnt/sdcard/", "/sdcard/");
                }

                Utils.log(Utils.LV_D, D, TAG, "SRC: " + src);
                Utils.log(Utils.LV_D, D, TAG, "Dest: " + dest);

                // An empty destination ends the whole task at once with false, leaving later
                // entries unprocessed and earlier copies in place.
                if (dest.isEmpty())
                    return false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Example: "/persist/a.cfg" becomes "/mnt/vendor/persist/a.cfg"; "/backup/x"
                    // becomes "/mnt/bluebird/backup/x" when that directory exists, otherwise
                    // "/data/x".
                    if (dest.startsWith(PERSIST_PATH))
                        dest = dest.replaceFirst(PERSIST_PATH, P_PERSIST);
                    else if (dest.startsWith(BACKUP_PATH))
                        if (new File(P_BACKUP_1).exists())
                            dest = dest.replaceFirst(BACKUP_PATH, P_BACKUP_1);
                        else
                            dest = dest.replaceFirst(BACKUP_PATH, P_BACKUP_2);
                }

                if (Utils.fileCopy(src, dest)) {
                    Utils.log(Utils.LV_D, D, TAG, " O -> Success");
                    // The source is deleted only after a successful copy, so a failed entry keeps
                    // its original file.
                    File srcFile = new File(src);
                    if (srcFile.exists())
                        srcFile.delete();

                } else {
                    Utils.log(Utils.LV_E, D, TAG, "@@@ error : Staging");
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {
            // A missing "Src" or "Dest" key, or an entry that is not an object, throws here and
            // the task returns false.
            e.printStackTrace();
        }
        return false;
    }
}
