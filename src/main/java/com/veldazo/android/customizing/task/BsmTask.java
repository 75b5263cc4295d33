/*
 * Turns a JSON array of battery policy entries into a list of BatteryPolicy objects and sends the
 * whole list in one explicit broadcast to the battery manager package's policy receiver. Each
 * entry needs string fields for the policy target, the apply flag, the voltage and the level,
 * while the battery type is optional. One malformed entry aborts the whole batch, so nothing is
 * broadcast and false is returned.
 */
package com.veldazo.android.customizing.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bluebirdcorp.batterymanager.BatteryPolicy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BsmTask extends Task {
	private static final String BM_PACKAGE = "com.bluebirdcorp.batterymanager";
	private static final String BM_RECEIVER = "com.bluebirdcorp.batterymanager.PolicyReceiver";
	private Context context;

	public BsmTask(Context context, JSONArray jsonArray) {
		super(jsonArray);
		this.context = context;
	}

	public boolean doTask() {
		try {
			ArrayList<BatteryPolicy> policyList = new ArrayList<BatteryPolicy>();

			int jsonLength = this.jsonArray.length();
			for (int i = 0; i < jsonLength; i++) {
				JSONObject object = this.jsonArray.getJSONObject(i);

				// Any target other than "SLED", compared case-insensitively, counts as false.
				boolean targetSled = object.getString("Policy target").equalsIgnoreCase("SLED") ? true : false;
				boolean policyOn = this.getBooleanValue(object.getString("Apply"));
				// Voltage and level arrive as strings such as "3700" and are parsed here; a
				// non-numeric string throws and fails the task.
				int voltage = Integer.parseInt(object.getString("Voltage"));
				int level = Integer.parseInt(object.getString("Level"));
				// Stays null when the entry has no battery type.
				String batteryType = null;
				if (object.has("Battery type")) {
					batteryType = object.getString("Battery type");
				}

				BatteryPolicy policy = new BatteryPolicy(policyOn, targetSled, voltage, level, batteryType);
				policyList.add(policy);
			}

			Intent intent = new Intent();
			intent.setComponent(new ComponentName(BM_PACKAGE, BM_RECEIVER));
			// The explicit component means only that receiver gets the intent, and the list
			// travels under the "BSMP" extra key.
			intent.putParcelableArrayListExtra("BSMP", policyList);
			context.sendBroadcast(intent);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
