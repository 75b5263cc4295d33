/*
 * Holds the EditTexts etAlarm, etMedia and etRing from the set_volume_dlg layout, under a
 * LinearLayout root. inflate creates the tree and bind finds each field in the order alarm, media,
 * ring. bind returns a holder only when all three exist.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class SetVolumeDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAlarm;

  @NonNull
  public final EditText etMedia;

  @NonNull
  public final EditText etRing;

  private SetVolumeDlgBinding(@NonNull LinearLayout rootView, @NonNull EditText etAlarm,
      @NonNull EditText etMedia, @NonNull EditText etRing) {
    this.rootView = rootView;
    this.etAlarm = etAlarm;
    this.etMedia = etMedia;
    this.etRing = etRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetVolumeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetVolumeDlgBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attachToRoot is false. The parent still
    // provides layout params, and attaching is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.set_volume_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetVolumeDlgBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out with id set to that field. For example, if et_alarm and
    // et_media exist but et_ring does not, the error names et_ring.
    missingId: {
      id = R.id.et_alarm;
      EditText etAlarm = rootView.findViewById(id);
      if (etAlarm == null) {
        break missingId;
      }

      id = R.id.et_media;
      EditText etMedia = rootView.findViewById(id);
      if (etMedia == null) {
        break missingId;
      }

      id = R.id.et_ring;
      EditText etRing = rootView.findViewById(id);
      if (etRing == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root itself, or the cast throws ClassCastException.
      return new SetVolumeDlgBinding((LinearLayout) rootView, etAlarm, etMedia, etRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
