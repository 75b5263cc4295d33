/*
 * Inserts APN entries, given as a JSON array of objects, into the telephony carriers provider.
 * doTask checks each object for the required mcc, mnc, name, apn and type, and for mvno
 * consistency. It then passes every key through validateAndPutValue into a ContentValues, turning
 * "bearer" into a bitmask and "EPassword" into a decrypted "password". An object that fails a
 * check is skipped and the loop goes on; only an exception ends the batch with false. insertAPN
 * stores the row and, when "Preference" is true, makes it the preferred APN.
 */
package com.veldazo.android.customizing.task;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.ServiceState;
import android.text.TextUtils;

import com.veldazo.android.customizing.common.LogMsg;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAPNTask extends Task {

    private final static String TAG = "AddAPNTask";

    private Context context;
    /**
     * Accepted tokens for each comma-separated element of the "type" field; contains() is
     * case-sensitive, so "MMS" is rejected.
     */
    public final static Set<String> APN_TYPE_SET = new HashSet<String>();
    /**
     * Accepted auth type numbers, checked after the string value is parsed with Integer.parseInt.
     */
    public final static Set<Integer> APN_AUTH_TYPE_SET = new HashSet<Integer>();
    /**
     * Accepted "protocol" values, matched case-sensitively, so "ipv6" fails validation.
     */
    public final static Set<String> APN_PROTOCOL_SET = new HashSet<String>();
    public final static Set<String> APN_MVNO_TYPE_SET = new HashSet<String>();
    /**
     * Maps bearer names to radio technology numbers, all within the 0 to 19 range that doTask
     * accepts for bearer entries.
     */
    public final static Map<String, Integer> APN_BEARER_MAP = new HashMap<String, Integer>();
    /**
     * Updating this URI with an "apn_id" value selects that row as the preferred APN.
     */
    private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    static {
        APN_TYPE_SET.add("*");
        APN_TYPE_SET.add("default");
		APN_TYPE_SET.add("mms");
        APN_TYPE_SET.add("supl");
		APN_TYPE_SET.add("dun");
		APN_TYPE_SET.add("hipri");
		APN_TYPE_SET.add("fota");
		APN_TYPE_SET.add("ims");
		APN_TYPE_SET.add("cbs");
        APN_TYPE_SET.add("ia");
        APN_TYPE_SET.add("emergency");

        APN_PROTOCOL_SET.add("IP");
        APN_PROTOCOL_SET.add("IPV6");
        APN_PROTOCOL_SET.add("IPV4V6");
        APN_PROTOCOL_SET.add("PPP");

        APN_MVNO_TYPE_SET.add("spn");
        APN_MVNO_TYPE_SET.add("imsi");
        APN_MVNO_TYPE_SET.add("gid");
        APN_MVNO_TYPE_SET.add("iccid");

        APN_AUTH_TYPE_SET.add(0);
        APN_AUTH_TYPE_SET.add(1);
        APN_AUTH_TYPE_SET.add(2);
        APN_AUTH_TYPE_SET.add(3);

        APN_BEARER_MAP.put( "Unspecified", 0);
        APN_BEARER_MAP.put("LTE", 14);
        APN_BEARER_MAP.put( "HSPAP",15);
        APN_BEARER_MAP.put( "HSPA", 11);
        APN_BEARER_MAP.put( "HSUPA",10);
        APN_BEARER_MAP.put("HSDPA", 9);
        APN_BEARER_MAP.put("UMTS", 3);
        APN_BEARER_MAP.put("EDGE", 2);
        APN_BEARER_MAP.put("GPRS", 1);
        APN_BEARER_MAP.put("eHRPD", 13);
        APN_BEARER_MAP.put("EVDO_B", 12);
        APN_BEARER_MAP.put("EVDO_A", 8);
        APN_BEARER_MAP.put("EVDO_0", 7);
        APN_BEARER_MAP.put("1xRTT", 6);
        APN_BEARER_MAP.put("IS95B", 5);
        APN_BEARER_MAP.put("IS95A", 4);
    }

    public AddAPNTask(JSONArray jsonArray, Context context) {
        super(jsonArray);
        this.context = context;
    }

    @Override
    public boolean doTask() {

        try {
            for (int i = 0 ; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // A missing "Preference" key passes an empty string to getBooleanValue instead of
                // throwing.
                boolean isPreferredAPN = getBooleanValue(object.has("Preference") ? object.getString("Preference") : "");

                ContentValues newValue = new ContentValues();
                // Walks every key of the object, including mcc, mnc, name and Preference, so each
                // one also goes through validateAndPutValue.
                Iterator it = object.keys();

                String mcc = null;
                String mnc = null;
                String apnName = null;
                String apn = null;
                // The "default" fallback lets an object with no "type" key pass the required-field
                // check, but an explicit empty "type" still fails it.
                String type = "default";
                String mvno_type = "none";

                //insure mcc,mnc, name , apn, type are not null
                if(object.has("mcc")) mcc = object.getString("mcc");
                if(object.has("mnc")) mnc = object.getString("mnc");
                if(object.has("name")) apnName = object.getString("name");
                if(object.has("apn")) apn = object.getString("apn");
                if(object.has("type")) type = object.getString("type");

                // A missing or empty required field skips only this object; the remaining array
                // entries are still processed.
                if( (TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc) || TextUtils.isEmpty(apnName) || TextUtils.isEmpty(apn) || TextUtils.isEmpty(type))) {
                    LogMsg.e(TAG, "Not Valid APN. APN must contain mcc, mnc, apn name, apn, type");
                    continue;
                }

                if(object.has("mvno_type")){
                    mvno_type = object.getString("mvno_type");
                    if(!TextUtils.isEmpty(mvno_type)){
                        // A non-"none" mvno_type needs an "mvno_match_data" key to be present. An
                        // empty mvno_type skips this check but later fails validateAndPutValue,
                        // because "" is neither "none" nor in APN_MVNO_TYPE_SET.
                        if(!mvno_type.equalsIgnoreCase("none") && !object.has("mvno_match_data")) {
                            LogMsg.e(TAG, "MVNO type is exist but MVNO value is empty.." );
                            continue;
                        }
                    }
                }

                // Holds the result of the most recent validated key. Because mcc, mnc, name and
                // apn are keys too, a surviving object is validated at least once before the loop
                // ends.
                boolean isValidAPN = false;
                while (it.hasNext()) {
                    String key = (String) it.next();

                    // "bearer" must be a JSON array. Each entry is parsed as an int and its
                    // technology mask is ORed in; for example ["13","14","25"] combines the masks
                    // for 13 and 14 and drops 25.
                    if (key.equals("bearer")) {
                        JSONArray types = object.getJSONArray(key);
                        int networkType = 0;

                        for (int j = 0; j < types.length(); j++) {
                            String data = types.getString(j);
                            int bearer = 0;
                            try {
                                bearer = Integer.parseInt(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // An entry that fails to parse keeps the value 0 and passes this range
                            // check, so it still contributes the mask for technology 0.
                            if (bearer < 0 || bearer > 19) continue;
                            networkType |= ServiceState.getBitmaskForTech(bearer);
                        }
                        // The single "bearer" column is zeroed and the selection is carried in
                        // "bearer_bitmask". continue bypasses validateAndPutValue, so isValidAPN
                        // keeps its earlier value.
                        newValue.put("bearer", 0);
                        newValue.put("bearer_bitmask", networkType);
                        continue;
                    }

                    String value = object.getString(key);

                    // The encrypted password is decrypted and renamed before validation, so it
                    // reaches the default branch and is stored under the "password" column.
                    if (key.equals("EPassword")) {
                        value = serviceManager.getiCustomSetting().getDecryptedPassword(object.getString(key));
                        key = "password";
                    }

                    // The first invalid key ends the loop, and the object is then skipped below.
                    isValidAPN = validateAndPutValue(newValue, key, value);
                    if (!isValidAPN) {
                        LogMsg.e(TAG, "Invalid APN Check " + String.format("%s=%s", key, value));
                        break;
                    }

                }

                if (!isValidAPN) {
                    continue;
                }

                // NUMERIC is the plain concatenation of the two strings, e.g. mcc "450" and mnc
                // "05" give "45005".
                newValue.put(Telephony.Carriers.NUMERIC, mcc+mnc);
                newValue.put("edited", 1);
                newValue.put(Telephony.Carriers.CARRIER_ENABLED, 1);

				insertAPN(newValue, isPreferredAPN);
            }

            // Returns true even when some objects were skipped as invalid.
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Inserts one APN row, reads back its _ID, logs the stored name, apn and bitmask, and
	 * optionally marks the row preferred; a null insert URI means nothing further is done.
	 */
	private void insertAPN(ContentValues values, boolean isPreferredAPN) {
        LogMsg.d(TAG, "Insert APN: " + values);

		Uri uri = context.getContentResolver().insert(Telephony.Carriers.CONTENT_URI, values);
		if (uri != null) {
			// The row id is read from the URI that insert returned, and is then used both to
			// rebuild the carriers URI and to set the preference.
			Cursor c = context.getContentResolver().query(uri, null, null, null, null);
			int id_index = c.getColumnIndex(Telephony.Carriers._ID);
			c.moveToFirst();
			long rowId = c.getLong(id_index);
			c.close();

			// Builds the row URI from CONTENT_URI plus the id; this second query only feeds the
			// debug log.
			Uri inserted_apn_uri = ContentUris.withAppendedId(Telephony.Carriers.CONTENT_URI, rowId);

			c = context.getContentResolver().query(inserted_apn_uri, null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					int nameIndex = c.getColumnIndex(Telephony.Carriers.NAME);
					int apnIndex = c.getColumnIndex(Telephony.Carriers.APN);
					int bearerIndex = c.getColumnIndex("bearer_bitmask");
					LogMsg.d(TAG, "new APN name=" + c.getString(nameIndex) + ", APN=" + c.getString(apnIndex) + ", BearerMask=" + c.getInt(bearerIndex));
				}
				c.close();
			}

			// Only a positive row id is written to the preferred-APN URI, and only when the
			// object's Preference was true.
			if (rowId > 0 && isPreferredAPN) {
				ContentValues selectPreferValue = new ContentValues(1);
				selectPreferValue.put("apn_id", rowId);
				context.getContentResolver().update(PREFER_APN_URI, selectPreferValue, null, null);
			}
		}
	}

    /**
     * Returns whether the value is acceptable for its key and, when accepted, stores it unless it
     * is a default that must not become a column. Keys without a case are accepted and stored as
     * they are.
     */
    private boolean validateAndPutValue(ContentValues values, String key, String value) {
        boolean isValid = false;
        boolean isDefaultValue = false;

        switch (key) {
            case "protocol":
                isValid = APN_PROTOCOL_SET.contains(value);
                break;

            case Telephony.Carriers.MNC:
                // Masking off the low bit accepts lengths 2 and 3 only: 2&0xFFFE=2 and 3&0xFFFE=2,
                // while 4 gives 4 and 1 gives 0.
                if ((value.length() & 0xFFFE) == 2) {
                    isValid = true;
                }
                break;

            case "port":
            case "mmsport":
                // "0" is accepted but not stored; any other port string is accepted and stored
                // without a numeric check.
                if(value.equals("0")){
                    isValid = true;
                    isDefaultValue = true;
                }
                else{
                    isValid = true;
                }
                break;

            case Telephony.Carriers.MCC:
                if (value.length() == 3) {
                    isValid = true;
                }
                break;

            // Every comma-separated token must be a known type: "default,mms" passes,
            // "default,foo" fails, and "default, mms" fails because tokens are not trimmed.
            case Telephony.Carriers.TYPE:
                StringTokenizer typeSt = new StringTokenizer(value, ",");

                isValid = true;
                while (typeSt.hasMoreTokens()) {
                    String type = typeSt.nextToken();
                    isValid = APN_TYPE_SET.contains(type);
                    if (!isValid) {
                        break;
                    }
                }
                break;

            case "mvno_type":
                // "none", in any letter case, is accepted but not stored as a column.
                if(value.equalsIgnoreCase("none")){
                    isValid = true;
                    isDefaultValue = true;
                }
                else {
                    isValid = APN_MVNO_TYPE_SET.contains(value);
                }
                break;

            case Telephony.Carriers.AUTH_TYPE:
                try {
                    // "2" is accepted, while "5" or "x" leaves isValid false and rejects the whole
                    // object.
                    isValid = APN_AUTH_TYPE_SET.contains(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    // non-numeric auth type is invalid
                }
                break;

            // Preference is consumed by doTask and never written to the provider.
            case "Preference":
                isValid = true;
                isDefaultValue = true;
                break;

            // Covers name, apn, mvno_match_data, password and any other key, all stored unchecked.
            default:
                isValid = true;
                break;
        }

        // Values flagged as default are validated but left out of the ContentValues.
        if (isValid && !isDefaultValue)
            values.put(key, value);

        return isValid;
    }
}
