/*
 * Adapts a list of CheckBoxes, used only as holders of a label and a checked state, into rows of
 * the app list. getView inflates or reuses a listview_applist_item row and copies that label and
 * state into it. Nothing here fills the package list: getPackageList hands out the live list, and
 * the caller must add one name per CheckBox in addItem order so that position i means both
 * items.get(i) and packageList.get(i).
 */
package com.veldazo.android.customizing.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.veldazo.android.customizing.databinding.ListviewApplistItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of AppListPreference's app list: one CheckBox per launcher activity, and the package names
 * in the same order. Each row (listview_applist_item) shows its CheckBox's label and state.
 */
public class AppListviewAdapter extends BaseAdapter {
    private final Context context;
    private final List<CheckBox> items = new ArrayList<CheckBox>();
    /**
     * Returned as is, not copied, so names added through getPackageList land here.
     */
    private final List<String> packageList = new ArrayList<String>();

    public AppListviewAdapter(Context context) {
        this.context = context;
    }

    public void addItem(CheckBox checkBox) {
        items.add(checkBox);
    }

    public List<String> getPackageList() {
        return packageList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id follows its place in the list, not its app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of inflated again. The row's own CheckBox is a
        // different view from the holder in items, so its text and state are set from the holder
        // on every call.
        ListviewApplistItemBinding binding = convertView == null
                ? ListviewApplistItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : ListviewApplistItemBinding.bind(convertView);
        CheckBox item = items.get(position);
        binding.checkboxApp.setText(item.getText());
        binding.checkboxApp.setChecked(item.isChecked());
        return binding.getRoot();
    }
}
