/*
 * Binds the delete-account screen: two action texts, a privacy row with a radio button and an
 * agreement text, and the LinearLayout root exposed again as main. Callers go through inflate or
 * bind; bind resolves the five children in order and builds the object only after all are found,
 * otherwise it throws naming the first absent id.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContinueUse;

  @NonNull
  public final TextView btnDeleteAccount;

  /**
   * Not a separate child: bind fills it with the root, so main and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout privacyLayout;

  /**
   * Found by id like the others; bind neither reads nor sets its checked state.
   */
  @NonNull
  public final RadioButton radioPrivacy;

  @NonNull
  public final TextView tvPrivacyAgreement;

  private ActivityDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContinueUse, @NonNull TextView btnDeleteAccount,
      @NonNull LinearLayout main, @NonNull LinearLayout privacyLayout,
      @NonNull RadioButton radioPrivacy, @NonNull TextView tvPrivacyAgreement) {
    this.rootView = rootView;
    this.btnContinueUse = btnContinueUse;
    this.btnDeleteAccount = btnDeleteAccount;
    this.main = main;
    this.privacyLayout = privacyLayout;
    this.radioPrivacy = radioPrivacy;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; parent, when given, only supplies layout params unless
    // attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue_use;
      TextView btnContinueUse = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueUse == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      // Assigned between lookups because it needs no search; a root that is not a LinearLayout
      // throws ClassCastException here, after btn_continue_use and btn_delete_account were already
      // found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.radio_privacy;
      RadioButton radioPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (radioPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      return new ActivityDeleteAccountBinding((LinearLayout) rootView, btnContinueUse,
          btnDeleteAccount, main, privacyLayout, radioPrivacy, tvPrivacyAgreement);
    }
    // Reached only through a break, so id names the failing lookup; for example, with
    // privacy_layout absent, radio_privacy and tv_privacy_agreement are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
