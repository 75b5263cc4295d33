/*
 * Shows a dialog listing every activity that answers the launcher intent, lets the user tick them,
 * and stores the ticked package names as a string set under the preference key. The constructor
 * fills the adapter with one CheckBox row per activity and a package list in the same order, so
 * index i in both names one app. Saved names are loaded on attach, tick rows when the dialog view
 * is bound, change on each row click, and are written back when the dialog closes with OK; Cancel
 * loads them again.
 */
package com.veldazo.android.customizing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.veldazo.android.customizing.listview.AppListviewAdapter;
import com.veldazo.android.customizing.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListPreference extends DialogPreference {

    private static final String TAG = "AppListPreference";
    private Context context;
    private List<ResolveInfo> pkgAppsList;

    private AppListviewAdapter         adapter;
    private ListView                   listView;
    private Set<String> approvedAppsPackageSet;

    public AppListPreference(Context context) {
        this(context, null);
    }

    public AppListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppListPreference(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        Utils.log(Utils.LV_I, true, TAG, "AppListPreference Main Constructor");

        // Automatic persistence is off; the string set is written by hand in onDialogClosed
        // instead.
        setPersistent(false);
        setDialogLayoutResource(R.layout.preference_dialog);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        this.context = context;

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher activities are queried once, at construction, so apps installed later appear
        // only in a new instance; an app with several launcher activities gets several rows.
        pkgAppsList = context.getPackageManager().queryIntentActivities( mainIntent, 0);

        adapter = new AppListviewAdapter(context);

        for(ResolveInfo ri:pkgAppsList){

            CheckBox cb = new CheckBox(context);

            cb.setText(ri.loadLabel(context.getPackageManager()));

            String pkgName = ri.activityInfo.packageName;
            // Package name and CheckBox are appended together so their adapter positions stay
            // paired; the click listener and the binding loop both rely on this.
            adapter.getPackageList().add(pkgName);
            adapter.addItem(cb);
        }
    }

    public AppListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){

        this(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        // getSharedPreferences needs the attached manager, so the saved set is read here, before
        // the dialog can be bound or clicked; a missing key gives an empty set, not null.
        super.onAttachedToHierarchy(preferenceManager);
        Utils.log(Utils.LV_I, true, TAG, "AppListPreference is attached!!");

        // Work on a copy: the set returned by SharedPreferences must not be modified
        approvedAppsPackageSet = new HashSet<String>(getSharedPreferences().getStringSet(getKey(), new HashSet<String>()));

        Utils.log(Utils.LV_I, true, TAG, "Approved App Count: "+approvedAppsPackageSet.size());
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        Utils.log(Utils.LV_I, true, TAG, "onBindDialogView");

        listView = (ListView) view.findViewById(R.id.listview_applist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListviewOnClickListener());

        // Each saved package is compared with each row, so every row of a package is ticked; for
        // example saved {b} with rows a, b, b ticks positions 1 and 2.
        int count = adapter.getCount();

        for(String pkg:approvedAppsPackageSet){

            for(int pos = 0;pos < count;pos++){

                String p = adapter.getPackageList().get(pos);
                CheckBox cb = (CheckBox) adapter.getItem(pos);

                if (p.equals(pkg)) {

                    cb.setChecked(true);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDialogClosed(boolean result) {
        super.onDialogClosed(result);

        Utils.log(Utils.LV_I, true, TAG, "onDialogClosed Result: " + result);

        if (result) {

            adapter.notifyDataSetChanged();

            Utils.log(Utils.LV_I, true, TAG, "Adapter Item Count: "+adapter.getCount());
            Utils.log(Utils.LV_I, true, TAG, "approvedAppsPackageSet Count: "+approvedAppsPackageSet.size());

            SharedPreferences.Editor editor = getEditor();
            // Stores the in-memory set, already changed by each row click; commit writes
            // synchronously and its boolean result is not checked.
            editor.putStringSet(getKey(), approvedAppsPackageSet);
            editor.commit();
        } else {
            // Cancel drops the clicks: the saved set comes back and the rows are ticked again
            // from it when the dialog is next bound.
            approvedAppsPackageSet = new HashSet<String>(getSharedPreferences().getStringSet(getKey(), new HashSet<String>()));
            for (int pos = 0; pos < adapter.getCount(); pos++) {
                ((CheckBox) adapter.getItem(pos)).setChecked(false);
            }
        }
    }

    /**
     * Returns the live set, not a copy, so callers see click changes before they are saved; it is
     * null until the preference is attached.
     */
    public Set<String> getApprovedPackages(){

        return approvedAppsPackageSet;
    }

    private class ListviewOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CheckBox cb = ((CheckBox) adapter.getItem(position));
            // The state is flipped before it is read, so the branch sees the new value: a row that
            // was unticked becomes ticked and its package is added.
            cb.setChecked(!cb.isChecked());

            if (cb.isChecked()) {

                approvedAppsPackageSet.add(adapter.getPackageList().get(position));

            } else {

                approvedAppsPackageSet.remove(adapter.getPackageList().get(position));
            }

            adapter.notifyDataSetChanged();
        }
    }
}
