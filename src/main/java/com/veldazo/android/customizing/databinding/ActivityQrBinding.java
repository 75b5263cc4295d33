/*
 * Gives typed access to the QR screen layout: a RelativeLayout root holding a LinearLayout, four
 * buttons, two image views, three text views and one edit text. Building goes through bind,
 * whether from inflate or on an existing view, and bind checks the eleven children in field order,
 * throwing at the first one absent so no field of a returned instance is null.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class ActivityQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout baselayout;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btOpen;

  @NonNull
  public final Button btTriggerOff;

  @NonNull
  public final Button btTriggerOn;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final EditText resultTxt;

  @NonNull
  public final TextView statusTxt;

  @NonNull
  public final TextView successTxt;

  /**
   * Parameter order matches the argument list in bind; several share a type, so a swap would
   * compile and bind the wrong view.
   */
  private ActivityQrBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout baselayout,
      @NonNull Button btClose, @NonNull Button btOpen, @NonNull Button btTriggerOff,
      @NonNull Button btTriggerOn, @NonNull ImageView line, @NonNull ImageView line1,
      @NonNull TextView resultTitle, @NonNull EditText resultTxt, @NonNull TextView statusTxt,
      @NonNull TextView successTxt) {
    this.rootView = rootView;
    this.baselayout = baselayout;
    this.btClose = btClose;
    this.btOpen = btOpen;
    this.btTriggerOff = btTriggerOff;
    this.btTriggerOn = btTriggerOn;
    this.line = line;
    this.line1 = line1;
    this.resultTitle = resultTitle;
    this.resultTxt = resultTxt;
    this.statusTxt = statusTxt;
    this.successTxt = successTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so root is the RelativeLayout itself and not parent; attaching
    // happens next only when asked, and asking with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits the block with id naming the view not found, skipping the return
    // and falling through to the exception.
    missingId: {
      id = R.id.baselayout;
      LinearLayout baselayout = rootView.findViewById(id);
      if (baselayout == null) {
        break missingId;
      }

      id = R.id.bt_close;
      Button btClose = rootView.findViewById(id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_open;
      Button btOpen = rootView.findViewById(id);
      if (btOpen == null) {
        break missingId;
      }

      id = R.id.bt_trigger_off;
      Button btTriggerOff = rootView.findViewById(id);
      if (btTriggerOff == null) {
        break missingId;
      }

      id = R.id.bt_trigger_on;
      Button btTriggerOn = rootView.findViewById(id);
      if (btTriggerOn == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = rootView.findViewById(id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.resultTxt;
      // resultTxt is typed EditText; the layout must give this id an EditText or a subclass,
      // otherwise the assignment throws ClassCastException.
      EditText resultTxt = rootView.findViewById(id);
      if (resultTxt == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = rootView.findViewById(id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.successTxt;
      TextView successTxt = rootView.findViewById(id);
      if (successTxt == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout ties bind to this layout's root type; a different root
      // view throws ClassCastException here.
      return new ActivityQrBinding((RelativeLayout) rootView, baselayout, btClose, btOpen,
          btTriggerOff, btTriggerOn, line, line1, resultTitle, resultTxt, statusTxt, successTxt);
    }
    // Worked case: with bt_open absent, id is R.id.bt_open at the break, getResourceName gives its
    // full name, and the NullPointerException message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
