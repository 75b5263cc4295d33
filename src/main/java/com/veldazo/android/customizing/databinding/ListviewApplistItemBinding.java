/*
 * Holds the views of one listview_applist_item row: a RelativeLayout root and its CheckBox.
 * Callers either inflate a row or bind an existing one. bind refuses to return a holder whose
 * checkbox is missing, so checkboxApp is never null in a constructed holder.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class ListviewApplistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxApp;

  private ListviewApplistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxApp) {
    this.rootView = rootView;
    this.checkboxApp = checkboxApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewApplistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewApplistItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row its parent's layout params while still
    // returning the row itself. If attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.listview_applist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewApplistItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.checkbox_app;
      CheckBox checkboxApp = rootView.findViewById(id);
      if (checkboxApp == null) {
        break missingId;
      }

      // rootView must be the row's RelativeLayout root itself, not a child of it, or the cast
      // throws. Because bind works on any already-inflated row, it can wrap an existing view
      // without inflating again.
      return new ListviewApplistItemBinding((RelativeLayout) rootView, checkboxApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
