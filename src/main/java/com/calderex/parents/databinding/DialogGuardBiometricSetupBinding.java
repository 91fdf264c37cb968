/*
 * Gives typed access to the views of the dialog_guard_biometric_setup layout: a ConstraintLayout
 * root holding four TextViews and one ImageView. Callers obtain a binding from inflate, which
 * inflates the layout and then binds it, or from bind on an existing view. bind needs all five
 * children and throws a NullPointerException carrying the resource name of the first one missing.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class DialogGuardBiometricSetupBinding implements ViewBinding {
  /**
   * getRoot returns this, and the constructor stores it alongside the child references.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEnableNow;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogGuardBiometricSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnableNow, @NonNull TextView btnLater, @NonNull ImageView ivFingerprint,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnableNow = btnEnableNow;
    this.btnLater = btnLater;
    this.ivFingerprint = ivFingerprint;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardBiometricSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardBiometricSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment is done explicitly below.
    // attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guard_biometric_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardBiometricSetupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id.
    int id;
    // Lookups run in the order listed, and id always holds the one just tried. If btn_enable_now
    // and btn_later are found but iv_fingerprint is not, the break leaves id at iv_fingerprint and
    // the message names it, and tv_desc and tv_title are never looked up.
    missingId: {
      id = R.id.btn_enable_now;
      TextView btnEnableNow = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableNow == null) {
        break missingId;
      }

      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.iv_fingerprint;
      ImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogGuardBiometricSetupBinding((ConstraintLayout) rootView, btnEnableNow,
          btnLater, ivFingerprint, tvDesc, tvTitle);
    }
    // The numeric id is converted to its resource name so the failure says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
