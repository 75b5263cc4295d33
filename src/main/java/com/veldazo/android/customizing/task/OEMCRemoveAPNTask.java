/*
 * Deletes each APN entry whose "apn" field equals the task value, and reports success as a
 * boolean. When Feature.useCustomMDM() is set, the extended policy manager's deleteAPN does the
 * work. Otherwise the telephony provider's carriers table is queried for matching rows, and each
 * row is deleted by its id. Both paths log a failure and return false, or log success and return
 * true.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.veldazo.admin.BlueExtendedPolicyManager;
import com.veldazo.android.customizing.common.Feature;
import com.veldazo.android.customizing.util.Utils;

public class OEMCRemoveAPNTask extends Task {

    public static final String TAG = OEMCRemoveAPNTask.class.getSimpleName();

    private Context context;

    public OEMCRemoveAPNTask(String value, Context context) {
        super(value);
        this.context = context;
    }

    @Override
    public boolean doTask() {
        if (Feature.useCustomMDM()) {
            BlueExtendedPolicyManager dpm = (BlueExtendedPolicyManager)context.getSystemService ("blue_extended_policy");
            ComponentName admin = new ComponentName(context, this.getClass());
            // Only NoSuchMethodError is caught here, so a policy manager without deleteAPN gives
            // false while other errors propagate.
            try {
                dpm.deleteAPN(admin, value);
            } catch (NoSuchMethodError e) {
                Utils.log(Utils.LV_E, true, TAG, "e: " + e);
                return false;
            }
        } else {
            Cursor c = null;
            String selection;
            String[] projection;
            String url;
            Uri uri;

            try {
                selection = "apn" + "=?";
                projection = new String[] { "_id", "name", "apn", "type", "mvno_type", "mvno_match_data", "read_only" };
                // Despite its name, this string is the query's sort order, so matching rows are
                // visited by name.
                url = "name ASC";
                c = context.getContentResolver().query(Telephony.Carriers.CONTENT_URI, projection, selection, new String[] { value }, url);
                // A missing or empty cursor means there is nothing to delete
                if (c != null && c.moveToFirst()) {
                    do {
                        // Column 0 is "_id", the first entry of the projection.
                        long id = c.getLong(0);
                        Utils.log(Utils.LV_I, true, TAG, "deleteAPN apn:" + value +", id:" + id);
                        // Each row is deleted through its own id-based URI, not by one bulk delete
                        // with the selection.
                        uri = ContentUris.withAppendedId(Telephony.Carriers.CONTENT_URI, id);
                        context.getContentResolver().delete(uri, null, null);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Utils.log(Utils.LV_E, true, TAG, "Fail!  e: " + e);
                return false;
            } finally {
                // Closing in finally releases the cursor on success and also on the
                // caught-exception return.
                if (c != null) {
                    c.close();
                }
            }
        }
        Utils.log(Utils.LV_D, true, TAG, "Success!");
        return true;
    }
}
