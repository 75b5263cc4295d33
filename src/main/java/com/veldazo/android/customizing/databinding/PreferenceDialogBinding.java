/*
 * Wraps the preference_dialog layout, a LinearLayout root holding the ListView listviewApplist.
 * Callers either inflate the layout or bind an existing view. They reach the list through a public
 * final field, which bind guarantees is non-null.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class PreferenceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewApplist;

  private PreferenceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listviewApplist) {
    this.rootView = rootView;
    this.listviewApplist = listviewApplist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is the returned view. The parent, when given,
    // only contributes layout params until addView below, which needs it to be non-null.
    View root = inflater.inflate(R.layout.preference_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A missing listview_applist breaks to the throw, which reports that id's resource name. The
    // root must also be a LinearLayout to pass the cast.
    missingId: {
      id = R.id.listview_applist;
      ListView listviewApplist = rootView.findViewById(id);
      if (listviewApplist == null) {
        break missingId;
      }

      return new PreferenceDialogBinding((LinearLayout) rootView, listviewApplist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
