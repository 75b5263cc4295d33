/*
 * Gives typed access to the provisioning activity layout: a ScrollView root holding five
 * ConstraintLayout sections, two buttons, one switch and twelve text views. Inflation hands the
 * view to bind, which looks each id up in a fixed order and either passes all twenty views to the
 * private constructor or throws at the first absent one, so every public field of a built instance
 * is non-null. The same list appears three times, as fields, constructor parameters and
 * constructor arguments, and adding a view means editing all three in matching order.
 */
package com.veldazo.android.customizing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldazo.android.customizing.R;

public final class ActivityProvisionBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot; the public fields hold only views found
   * under it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout barcodeStagingLayout;

  @NonNull
  public final ConstraintLayout bosProVersionLayout;

  @NonNull
  public final Button buttonSelectFile;

  @NonNull
  public final Button buttonSelectNfcFile;

  @NonNull
  public final ConstraintLayout localFileStagingLayout;

  @NonNull
  public final ConstraintLayout nfcStagingLayout;

  @NonNull
  public final Switch switchNfcStaging;

  @NonNull
  public final TextView textViewBarcodeStatus;

  @NonNull
  public final TextView textViewBarcodeSummary;

  @NonNull
  public final TextView textViewBarcodeTitle;

  @NonNull
  public final TextView textViewLocalFileTitle;

  @NonNull
  public final TextView textViewLocalSummary;

  @NonNull
  public final TextView textViewMethod;

  @NonNull
  public final TextView textViewNfcSummary;

  @NonNull
  public final TextView textViewNfcTitle;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView textViewVersionSummary;

  @NonNull
  public final TextView textViewWriteNfc;

  @NonNull
  public final TextView textViewWriteNfcSummary;

  @NonNull
  public final ConstraintLayout writeNfcLayout;

  /**
   * Private so that bind is the only way to build one, which keeps the NonNull fields backed by
   * real views. Parameters are positional: swapping two of the same type, say two TextViews, would
   * compile and bind the wrong widgets.
   */
  private ActivityProvisionBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout barcodeStagingLayout,
      @NonNull ConstraintLayout bosProVersionLayout, @NonNull Button buttonSelectFile,
      @NonNull Button buttonSelectNfcFile, @NonNull ConstraintLayout localFileStagingLayout,
      @NonNull ConstraintLayout nfcStagingLayout, @NonNull Switch switchNfcStaging,
      @NonNull TextView textViewBarcodeStatus, @NonNull TextView textViewBarcodeSummary,
      @NonNull TextView textViewBarcodeTitle, @NonNull TextView textViewLocalFileTitle,
      @NonNull TextView textViewLocalSummary, @NonNull TextView textViewMethod,
      @NonNull TextView textViewNfcSummary, @NonNull TextView textViewNfcTitle,
      @NonNull TextView textViewVersion, @NonNull TextView textViewVersionSummary,
      @NonNull TextView textViewWriteNfc, @NonNull TextView textViewWriteNfcSummary,
      @NonNull ConstraintLayout writeNfcLayout) {
    this.rootView = rootView;
    this.barcodeStagingLayout = barcodeStagingLayout;
    this.bosProVersionLayout = bosProVersionLayout;
    this.buttonSelectFile = buttonSelectFile;
    this.buttonSelectNfcFile = buttonSelectNfcFile;
    this.localFileStagingLayout = localFileStagingLayout;
    this.nfcStagingLayout = nfcStagingLayout;
    this.switchNfcStaging = switchNfcStaging;
    this.textViewBarcodeStatus = textViewBarcodeStatus;
    this.textViewBarcodeSummary = textViewBarcodeSummary;
    this.textViewBarcodeTitle = textViewBarcodeTitle;
    this.textViewLocalFileTitle = textViewLocalFileTitle;
    this.textViewLocalSummary = textViewLocalSummary;
    this.textViewMethod = textViewMethod;
    this.textViewNfcSummary = textViewNfcSummary;
    this.textViewNfcTitle = textViewNfcTitle;
    this.textViewVersion = textViewVersion;
    this.textViewVersionSummary = textViewVersionSummary;
    this.textViewWriteNfc = textViewWriteNfc;
    this.textViewWriteNfcSummary = textViewWriteNfcSummary;
    this.writeNfcLayout = writeNfcLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView, narrowing the View return type of ViewBinding, so callers get the
    // concrete root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityProvisionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is left
    // unattached, which suits a root the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProvisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's ScrollView rather than parent;
    // parent, when given, only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_provision, parent, false);
    // A true flag with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProvisionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id before it runs, so a break leaves id at the view that was not
    // found. Example: if the first two layouts resolve but buttonSelectFile does not, id is
    // R.id.buttonSelectFile at the break, the message names it, and the remaining seventeen ids
    // are never checked.
    missingId: {
      id = R.id.barcode_staging_layout;
      // findViewById searches the root and all of its descendants, so a view nested at any depth
      // inside the ScrollView qualifies; if an id appears twice, only one match is bound.
      ConstraintLayout barcodeStagingLayout = rootView.findViewById(id);
      if (barcodeStagingLayout == null) {
        break missingId;
      }

      id = R.id.bos_pro_version_layout;
      ConstraintLayout bosProVersionLayout = rootView.findViewById(id);
      if (bosProVersionLayout == null) {
        break missingId;
      }

      id = R.id.buttonSelectFile;
      Button buttonSelectFile = rootView.findViewById(id);
      if (buttonSelectFile == null) {
        break missingId;
      }

      id = R.id.buttonSelectNfcFile;
      Button buttonSelectNfcFile = rootView.findViewById(id);
      if (buttonSelectNfcFile == null) {
        break missingId;
      }

      id = R.id.local_file_staging_layout;
      ConstraintLayout localFileStagingLayout = rootView.findViewById(id);
      if (localFileStagingLayout == null) {
        break missingId;
      }

      id = R.id.nfc_staging_layout;
      ConstraintLayout nfcStagingLayout = rootView.findViewById(id);
      if (nfcStagingLayout == null) {
        break missingId;
      }

      id = R.id.switchNfcStaging;
      // The assignment casts whatever view carries this id; a view of another class there raises
      // ClassCastException rather than the missing-view exception.
      Switch switchNfcStaging = rootView.findViewById(id);
      if (switchNfcStaging == null) {
        break missingId;
      }

      id = R.id.textViewBarcodeStatus;
      TextView textViewBarcodeStatus = rootView.findViewById(id);
      if (textViewBarcodeStatus == null) {
        break missingId;
      }

      id = R.id.textViewBarcodeSummary;
      TextView textViewBarcodeSummary = rootView.findViewById(id);
      if (textViewBarcodeSummary == null) {
        break missingId;
      }

      id = R.id.textViewBarcodeTitle;
      TextView textViewBarcodeTitle = rootView.findViewById(id);
      if (textViewBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.textViewLocalFileTitle;
      TextView textViewLocalFileTitle = rootView.findViewById(id);
      if (textViewLocalFileTitle == null) {
        break missingId;
      }

      id = R.id.textViewLocalSummary;
      TextView textViewLocalSummary = rootView.findViewById(id);
      if (textViewLocalSummary == null) {
        break missingId;
      }

      id = R.id.textViewMethod;
      TextView textViewMethod = rootView.findViewById(id);
      if (textViewMethod == null) {
        break missingId;
      }

      id = R.id.textViewNfcSummary;
      TextView textViewNfcSummary = rootView.findViewById(id);
      if (textViewNfcSummary == null) {
        break missingId;
      }

      id = R.id.textViewNfcTitle;
      TextView textViewNfcTitle = rootView.findViewById(id);
      if (textViewNfcTitle == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = rootView.findViewById(id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.textViewVersionSummary;
      TextView textViewVersionSummary = rootView.findViewById(id);
      if (textViewVersionSummary == null) {
        break missingId;
      }

      id = R.id.textViewWriteNfc;
      TextView textViewWriteNfc = rootView.findViewById(id);
      if (textViewWriteNfc == null) {
        break missingId;
      }

      id = R.id.textViewWriteNfcSummary;
      TextView textViewWriteNfcSummary = rootView.findViewById(id);
      if (textViewWriteNfcSummary == null) {
        break missingId;
      }

      id = R.id.write_nfc_layout;
      ConstraintLayout writeNfcLayout = rootView.findViewById(id);
      if (writeNfcLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; bind called on some other view
      // throws ClassCastException here even when all twenty children are present.
      return new ActivityProvisionBinding((ScrollView) rootView, barcodeStagingLayout,
          bosProVersionLayout, buttonSelectFile, buttonSelectNfcFile, localFileStagingLayout,
          nfcStagingLayout, switchNfcStaging, textViewBarcodeStatus, textViewBarcodeSummary,
          textViewBarcodeTitle, textViewLocalFileTitle, textViewLocalSummary, textViewMethod,
          textViewNfcSummary, textViewNfcTitle, textViewVersion, textViewVersionSummary,
          textViewWriteNfc, textViewWriteNfcSummary, writeNfcLayout);
    }
    // getResourceName turns the id into its full package:type/entry name, so the message shows a
    // readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
