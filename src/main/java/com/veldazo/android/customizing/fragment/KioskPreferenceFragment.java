/*
 * Builds a kiosk-mode settings screen from an XML preference resource, shows each list or text
 * value as its summary, and greys out the kiosk options while kiosk state is not "0". Clicking the
 * exit entry first pushes the key format and data wedge choice to the custom setting service. It
 * then either switches kiosk off using only the admin password, or gathers the screen's values
 * into a kiosk launcher configuration and submits it. Both paths close the host activity. The
 * preference fields assigned in onCreate are the shared state that the summary logic and the click
 * listener read.
 */
package com.veldazo.android.customizing.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.veldazo.android.customizing.AppListPreference;
import com.veldazo.android.customizing.BluebirdServiceManager;
import com.veldazo.android.customizing.R;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KioskPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "KioskPreferenceFragment";
    /**
     * Passed as the flag argument to every Utils.log call; it also gates the extra configuration
     * dump after a successful kiosk submit.
     */
    private static final boolean D = true;

    /**
     * Each key must exist in preference_kiosk with the preference type its field is cast to,
     * because onCreate casts findPreference results and calls methods on them directly.
     */
    private static final String PREF_KEY_EXIT = "exit";
    private static final String PREF_KEY_CUSTOMER = "customer";
    private static final String PREF_KEY_CLIP_USAGE = "clip_usage";
    private static final String PREF_KEY_APPLIST = "applist";
    private static final String PREF_KEY_PASSWD = "admin_passwd";
    private static final String PREF_KEY_KIOSK_STATE = "kiosk_state";
    private static final String PREF_KEY_BLOCK_STATUSBAR = "block_statusbar";
    private static final String PREF_KEY_BLOCK_TASKMGR = "block_taskmgr";
    private static final String PREF_KEY_BLOCK_ADB = "block_adb";
    private static final String PREF_KEY_SETTINGS_WIFI = "settings_wifi";
    private static final String PREF_KEY_SETTINGS_BLUETOOTH = "settings_bluetooth";
    private static final String PREF_KEY_SELECT = "select_key_format";
    private static final String PREF_KEY_DATA_WEDGE = "data_wedge";
    private static final String PREF_KEY_GOOGLE_SEARCH_WIDGET = "google_search_widget";

    private BluebirdServiceManager serviceManager;

    private Preference btn_exit;
    private EditTextPreference customer;
    private EditTextPreference admin_passwd;
    private ListPreference kiosk_state;
    private ListPreference clip_usage;
    private CheckBoxPreference block_statusbar;
    private CheckBoxPreference block_taskmgr;
    private CheckBoxPreference block_adb;
    private CheckBoxPreference settings_wifi;
    private CheckBoxPreference settings_bluetooth;
    private AppListPreference appListPreference;
    private ListPreference select_key_format;
    private ListPreference data_wedge;
    private CheckBoxPreference google_search_widget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource must be inflated before any findPreference call, or every lookup below
        // finds nothing.
        addPreferencesFromResource(R.xml.preference_kiosk);

        serviceManager = BluebirdServiceManager.getInstance();

        btn_exit = findPreference(PREF_KEY_EXIT);
        customer = (EditTextPreference) findPreference(PREF_KEY_CUSTOMER);
        admin_passwd = (EditTextPreference) findPreference(PREF_KEY_PASSWD);
        kiosk_state = (ListPreference) findPreference(PREF_KEY_KIOSK_STATE);
        clip_usage = (ListPreference) findPreference(PREF_KEY_CLIP_USAGE);
        google_search_widget = (CheckBoxPreference) findPreference(PREF_KEY_GOOGLE_SEARCH_WIDGET);

        block_statusbar = (CheckBoxPreference) findPreference(PREF_KEY_BLOCK_STATUSBAR);
        block_taskmgr = (CheckBoxPreference) findPreference(PREF_KEY_BLOCK_TASKMGR);
        block_adb = (CheckBoxPreference) findPreference(PREF_KEY_BLOCK_ADB);

        settings_wifi = (CheckBoxPreference) findPreference(PREF_KEY_SETTINGS_WIFI);
        settings_bluetooth = (CheckBoxPreference) findPreference(PREF_KEY_SETTINGS_BLUETOOTH);
        appListPreference = (AppListPreference) findPreference(PREF_KEY_APPLIST);
        select_key_format = (ListPreference) findPreference(PREF_KEY_SELECT);
        data_wedge = (ListPreference) findPreference(PREF_KEY_DATA_WEDGE);

        // click listener
        btn_exit.setOnPreferenceClickListener(new ExitPreferenceOnClickListener());

        // change event listener
        customer.setOnPreferenceChangeListener(this);
        // Only these five preferences get summary syncing; checkboxes, the password and the app
        // list show no value in their summary.
        kiosk_state.setOnPreferenceChangeListener(this);
        clip_usage.setOnPreferenceChangeListener(this);
        select_key_format.setOnPreferenceChangeListener(this);
        data_wedge.setOnPreferenceChangeListener(this);

        // Seeds summaries from stored values. It must run after all fields are assigned, since
        // syncing kiosk_state calls setEnabledPreferences, which touches nine of them.
        syncSummary(kiosk_state, kiosk_state.getValue());
        syncSummary(customer, customer.getText());
        syncSummary(clip_usage, clip_usage.getValue());
        syncSummary(select_key_format, select_key_format.getValue());
        syncSummary(data_wedge, data_wedge.getValue());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // The cast holds because only ListPreference and EditTextPreference, whose values are
        // strings, register this listener.
        String value = (String) newValue;
        Utils.log(Utils.LV_I, D, TAG, key + " value: " + value);
        // The return value decides whether the new value is stored. A null value or an unhandled
        // key returns false, so the change is rejected.
        return syncSummary(preference, value);
    }

    private boolean syncSummary(Preference preference, String value) {
        // A preference with no stored value yet gives null here, which leaves its summary unset.
        if (preference == null || value == null)
            return false;

        boolean bRet = false;
        String key = preference.getKey();

        // "0" means kiosk is on and its options are editable. Any other value, such as "1" (which
        // the exit handler treats as a request to disable kiosk), shows "Disable" and locks those
        // options.
        if (key.equals(PREF_KEY_KIOSK_STATE)) {
            if (value.equals("0")) {
                setEnabledPreferences(true);
                preference.setSummary("Enable");
            } else {
                setEnabledPreferences(false);
                preference.setSummary("Disable");
            }
            bRet = true;
        }

        if (key.equals(PREF_KEY_CUSTOMER)) {
            preference.setSummary(value);
            bRet = true;
        }

        // An unrecognised code keeps the previous summary but still returns true, so the value is
        // accepted.
        if (key.equals(PREF_KEY_CLIP_USAGE)) {
            if (value.equals("0")) {
                preference.setSummary("None");
            } else if (value.equals("1")) {
                preference.setSummary("Flash");
            } else if (value.equals("2")) {
                preference.setSummary("Barcode");
            }
            bRet = true;
        }

        // The four codes are parsed as integers on exit and passed to setPttAndScanKey. For
        // example, "1" shows "SCAN/PTT" and is sent as 1.
        if (key.equals(PREF_KEY_SELECT)) {
            if (value.equals("0")) {
                preference.setSummary("PTT/SCAN");
            } else if (value.equals("1")) {
                preference.setSummary("SCAN/PTT");
            } else if (value.equals("2")) {
                preference.setSummary("PTT/PTT");
            } else if (value.equals("3")) {
                preference.setSummary("SCAN/SCAN");
            }
            bRet = true;
        }

        if (key.equals(PREF_KEY_DATA_WEDGE)) {
            if (value.equals("0")) {
                preference.setSummary("Off");
            } else if (value.equals("1")) {
                preference.setSummary("On");
            }
            bRet = true;
        }

        return bRet;
    }

    /**
     * admin_passwd, kiosk_state, select_key_format and data_wedge are left out, so while kiosk
     * state is not "0" the user can still enter the password, switch kiosk state back and change
     * the key options.
     */
    private void setEnabledPreferences(boolean enabled) {
        customer.setEnabled(enabled);
        clip_usage.setEnabled(enabled);
        block_statusbar.setEnabled(enabled);
        block_taskmgr.setEnabled(enabled);
        block_adb.setEnabled(enabled);
        appListPreference.setEnabled(enabled);
        settings_wifi.setEnabled(enabled);
        settings_bluetooth.setEnabled(enabled);
        google_search_widget.setEnabled(enabled);
    }

    /**
     * Every argument except the password is null, which is the disable request. Below Android M
     * nothing is sent and no toast appears. Any exception is caught and printed, so the caller
     * still finishes the activity.
     */
    private void disableKiosk(String passwd) {
        Utils.log(Utils.LV_I, D, TAG, "Disable Kiosk");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    serviceManager.getiCustomSetting().setCustomKioskLauncherWithBundle(null, null, null, null, passwd, null);
                } else {
                    serviceManager.getiCustomSetting().setCustomKioskLauncher(null, null, null, null, passwd);
                }
                Toast.makeText(getContext().getApplicationContext(), "Kiosk disable setup is in progress", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner, non-static class, so it can read the fragment's preference fields and activity.
     */
    private class ExitPreferenceOnClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            /* Key function */
            int keyFormat = Integer.parseInt(select_key_format.getValue());
            Utils.log(Utils.LV_D, D, TAG, "Key Format: " + keyFormat);

            try {
                // Applied before the kiosk branch, so the key format is saved whether kiosk is
                // being enabled or disabled. A RemoteException is only printed.
                serviceManager.getiCustomSetting().setPttAndScanKey(keyFormat);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            /* data wedge */
            int dataWedge = Integer.parseInt(data_wedge.getValue());
            Utils.log(Utils.LV_D, D, TAG, "Data Wedge: " + dataWedge);
            try {
                // The broadcast follows the put in the same try block, so it is sent only when the
                // put returns without a RemoteException. For example, data wedge "1" stores 1.
                serviceManager.getiCustomSetting().putSettingsValueInt("barcode_enable_switch", dataWedge);
                Intent i = new Intent("kr.co.bluebird.android.action.PERIPHERAL_SETTING_CHANGED");
                getActivity().sendBroadcast(i);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // The disable path returns early, so no launcher configuration is built and the values
            // below are ignored.
            if (kiosk_state.getValue().equals("1")) {
                String passwordValue = admin_passwd.getText();
                disableKiosk(passwordValue);
                getActivity().finish();
                return true;
            }

            /* Kiosk Function */
            String kk_customer = customer.getText();

            // Each checked block box adds one fixed name; an empty list means nothing is blocked.
            List<String> kk_blocks = new ArrayList<String>();
            if (block_adb.isChecked()) {
                kk_blocks.add("adb");
            }

            if (block_statusbar.isChecked()) {
                kk_blocks.add("statusbar");
            }

            if (block_taskmgr.isChecked()) {
                kk_blocks.add("taskmanager");
            }

            // Starts as "none" so that an unexpected code, which is only logged, still sends a
            // valid clip mode.
            String kk_clips = "none";
            if (clip_usage.getValue().equals("0")) {
                kk_clips = "none";
            } else if (clip_usage.getValue().equals("1")) {
                kk_clips = "flash";
            } else if (clip_usage.getValue().equals("2")) {
                kk_clips = "barcode";
            } else {
                Utils.log(Utils.LV_E, D, TAG, "Wrong Input....");
            }

            String password = admin_passwd.getText();

            // Copies the approved package set into a list, the type the launcher calls take for
            // components. Order follows the set's iterator.
            Set<String> set = appListPreference.getApprovedPackages();
            Iterator<String> iterator = set.iterator();
            List<String> components = new ArrayList<String>();
            while (iterator.hasNext()) {
                components.add(iterator.next());
            }

            List<String> launcher_settings = new ArrayList<String>();
            if (settings_wifi.isChecked()) {
                launcher_settings.add("wifi");
            }

            if (settings_bluetooth.isChecked()) {
                launcher_settings.add("bluetooth");
            }

            // The bundle is used only on Android P and later. "settings_shortcut" is left out when
            // neither box is checked, while the search widget flag is always present.
            Bundle args = new Bundle();
            if (!launcher_settings.isEmpty()) {
                // The cast works because launcher_settings was created as an ArrayList.
                args.putStringArrayList("settings_shortcut", (ArrayList<String>) launcher_settings);
            }
            args.putBoolean("google_search_widget", google_search_widget.isChecked());

            Utils.log(Utils.LV_I, D, "KioskPreferenceFragment", "### Kiosk ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A null or empty customer submits nothing; it is only logged, and the activity
                // still finishes below.
                if (kk_customer != null && !kk_customer.equals("")) {
                    try {
                        // On Android M through O the call has no bundle, so the Wi-Fi and
                        // Bluetooth shortcuts and the search widget choice are not sent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            serviceManager.getiCustomSetting().setCustomKioskLauncherWithBundle(kk_customer, components, kk_blocks, kk_clips, password, args);
                        } else {
                            serviceManager.getiCustomSetting().setCustomKioskLauncher(kk_customer, components, kk_blocks, kk_clips, password);
                        }

                        if (D) {
                            Utils.log(Utils.LV_E, D, TAG, "KK_CUSTOMER = " + kk_customer);
                            Utils.log(Utils.LV_E, D, TAG, "KK_COMPONENT = " + components);
                            Utils.log(Utils.LV_E, D, TAG, "KK_BLOCKS = " + kk_blocks);
                            Utils.log(Utils.LV_E, D, TAG, "KK_CLIPS = " + kk_clips);
                        }

                        Utils.log(Utils.LV_D, D, TAG, " O -> Success");

                        // Reached only when the service call returns without a RemoteException, so
                        // the toast confirms a submitted configuration.
                        Toast.makeText(KioskPreferenceFragment.this.getActivity().getApplicationContext(),
                                "Kiosk Setting is done!", Toast.LENGTH_LONG).show();
                    } catch (RemoteException e) {
                        Utils.log(Utils.LV_E, D, TAG, "@@@ error : kiosk");
                        e.printStackTrace();
                    }
                } else {
                    Utils.log(Utils.LV_W, D, TAG, "@@@ error : KK_Customer value is empty");
                }
            } else {
                Toast.makeText(KioskPreferenceFragment.this.getActivity().getApplicationContext(),
                        "Not Supported KIOSK in this version", Toast.LENGTH_LONG).show();

                Utils.log(Utils.LV_E, D, TAG, "Not Supported KIOSK in this version");
            }

            // Every path that does not disable kiosk ends here, including an empty customer, a
            // failed call and an unsupported version.
            getActivity().finish();
            return true;
        }
    }
}
