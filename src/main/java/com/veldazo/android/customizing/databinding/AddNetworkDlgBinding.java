/*
 * Gives typed access to the add-network dialog layout: a LinearLayout root with one check box, six
 * edit texts, five spinners and eight text views. The two inflate overloads hand the inflated root
 * to bind, the only caller of the private constructor, which resolves all twenty ids in order and
 * throws at the first absent one; a returned instance therefore has every field set.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class AddNetworkDlgBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbShowPassword;

  @NonNull
  public final EditText etBypass;

  @NonNull
  public final EditText etHostOrUri;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etSsidName;

  @NonNull
  public final EditText etUserid;

  @NonNull
  public final Spinner spDhcp;

  @NonNull
  public final Spinner spEap;

  @NonNull
  public final Spinner spPhase2;

  @NonNull
  public final Spinner spProxy;

  @NonNull
  public final Spinner spSecurity;

  @NonNull
  public final TextView tvBypass;

  @NonNull
  public final TextView tvEap;

  @NonNull
  public final TextView tvHostOrUri;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPhase2;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvPwMin;

  @NonNull
  public final TextView tvUserid;

  /**
   * Twenty-one parameters in a fixed order, with runs of the same type (six EditTexts, five
   * Spinners, eight TextViews), so a reordering compiles and binds the wrong widget; keep it
   * aligned with the argument list in bind.
   */
  private AddNetworkDlgBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbShowPassword,
      @NonNull EditText etBypass, @NonNull EditText etHostOrUri, @NonNull EditText etPassword,
      @NonNull EditText etPort, @NonNull EditText etSsidName, @NonNull EditText etUserid,
      @NonNull Spinner spDhcp, @NonNull Spinner spEap, @NonNull Spinner spPhase2,
      @NonNull Spinner spProxy, @NonNull Spinner spSecurity, @NonNull TextView tvBypass,
      @NonNull TextView tvEap, @NonNull TextView tvHostOrUri, @NonNull TextView tvPassword,
      @NonNull TextView tvPhase2, @NonNull TextView tvPort, @NonNull TextView tvPwMin,
      @NonNull TextView tvUserid) {
    this.rootView = rootView;
    this.cbShowPassword = cbShowPassword;
    this.etBypass = etBypass;
    this.etHostOrUri = etHostOrUri;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.etSsidName = etSsidName;
    this.etUserid = etUserid;
    this.spDhcp = spDhcp;
    this.spEap = spEap;
    this.spPhase2 = spPhase2;
    this.spProxy = spProxy;
    this.spSecurity = spSecurity;
    this.tvBypass = tvBypass;
    this.tvEap = tvEap;
    this.tvHostOrUri = tvHostOrUri;
    this.tvPassword = tvPassword;
    this.tvPhase2 = tvPhase2;
    this.tvPort = tvPort;
    this.tvPwMin = tvPwMin;
    this.tvUserid = tvUserid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return lets callers work with the root as a LinearLayout without
    // casting.
    return rootView;
  }

  @NonNull
  public static AddNetworkDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNetworkDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the LinearLayout from this layout and not parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.add_network_dlg, parent, false);
    // Requires parent to be non-null when the flag is true; addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNetworkDlgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first; a null result breaks out with id left on
    // that view. Example: if only tv_pw_min is absent, the first eighteen lookups succeed, id ends
    // as R.id.tv_pw_min, and tv_userid is never looked up.
    missingId: {
      id = R.id.cb_showPassword;
      // findViewById searches the whole tree under the root; the declared type also acts as a
      // check, since a view of an unrelated class under this id raises ClassCastException instead
      // of the missing-view error.
      CheckBox cbShowPassword = rootView.findViewById(id);
      if (cbShowPassword == null) {
        break missingId;
      }

      id = R.id.et_bypass;
      EditText etBypass = rootView.findViewById(id);
      if (etBypass == null) {
        break missingId;
      }

      id = R.id.et_hostOrUri;
      EditText etHostOrUri = rootView.findViewById(id);
      if (etHostOrUri == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = rootView.findViewById(id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_ssidName;
      EditText etSsidName = rootView.findViewById(id);
      if (etSsidName == null) {
        break missingId;
      }

      id = R.id.et_userid;
      EditText etUserid = rootView.findViewById(id);
      if (etUserid == null) {
        break missingId;
      }

      id = R.id.sp_dhcp;
      // Every spinner id is mandatory; a layout lacking one cannot be bound by this class.
      Spinner spDhcp = rootView.findViewById(id);
      if (spDhcp == null) {
        break missingId;
      }

      id = R.id.sp_eap;
      Spinner spEap = rootView.findViewById(id);
      if (spEap == null) {
        break missingId;
      }

      id = R.id.sp_phase2;
      Spinner spPhase2 = rootView.findViewById(id);
      if (spPhase2 == null) {
        break missingId;
      }

      id = R.id.sp_proxy;
      Spinner spProxy = rootView.findViewById(id);
      if (spProxy == null) {
        break missingId;
      }

      id = R.id.sp_security;
      Spinner spSecurity = rootView.findViewById(id);
      if (spSecurity == null) {
        break missingId;
      }

      id = R.id.tv_bypass;
      TextView tvBypass = rootView.findViewById(id);
      if (tvBypass == null) {
        break missingId;
      }

      id = R.id.tv_eap;
      TextView tvEap = rootView.findViewById(id);
      if (tvEap == null) {
        break missingId;
      }

      id = R.id.tv_hostOrUri;
      TextView tvHostOrUri = rootView.findViewById(id);
      if (tvHostOrUri == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_phase2;
      TextView tvPhase2 = rootView.findViewById(id);
      if (tvPhase2 == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = rootView.findViewById(id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_pw_min;
      TextView tvPwMin = rootView.findViewById(id);
      if (tvPwMin == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      TextView tvUserid = rootView.findViewById(id);
      if (tvUserid == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; binding any other view
      // throws ClassCastException here after all lookups succeed.
      return new AddNetworkDlgBinding((LinearLayout) rootView, cbShowPassword, etBypass, etHostOrUri,
          etPassword, etPort, etSsidName, etUserid, spDhcp, spEap, spPhase2, spProxy, spSecurity,
          tvBypass, tvEap, tvHostOrUri, tvPassword, tvPhase2, tvPort, tvPwMin, tvUserid);
    }
    // Reached only through a break, so id always names a view that was not found; getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
