/*
 * Wraps the privacy_policy_pop layout, a LinearLayout holding agree and disagree controls, two
 * titles, two content texts, a bottom tip, and privacy-policy and user-agreement text views. The
 * inflate overloads route the new tree through bind, which fetches all nine children in a fixed
 * order. The first absent child ends the search and is named in a NullPointerException. Success
 * yields a binding whose fields are final and never null.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.R;

public final class PrivacyPolicyPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentAutostart;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleAutostart;

  @NonNull
  public final TextView tvUserAgreement;

  private PrivacyPolicyPopBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull TextView tvBottomTip, @NonNull TextView tvContent,
      @NonNull TextView tvContentAutostart, @NonNull TextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleAutostart,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvBottomTip = tvBottomTip;
    this.tvContent = tvContent;
    this.tvContentAutostart = tvContentAutostart;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTitle = tvTitle;
    this.tvTitleAutostart = tvTitleAutostart;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached, and its layout params from the layout file are
    // not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.privacy_policy_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups follow field order, and each break keeps id on the view just searched; e.g. if the
    // first six are found and tv_title is missing, the message names tv_title, and
    // tv_title_autostart and tv_user_agreement are never searched.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_autostart;
      TextView tvContentAutostart = ViewBindings.findChildViewById(rootView, id);
      if (tvContentAutostart == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment
      // and throws ClassCastException if the view under tv_title is of another class.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_autostart;
      AppCompatTextView tvTitleAutostart = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAutostart == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this cast runs only after all
      // nine lookups succeed.
      return new PrivacyPolicyPopBinding((LinearLayout) rootView, btnAgree, btnDisagree,
          tvBottomTip, tvContent, tvContentAutostart, tvPrivacyPolicy, tvTitle, tvTitleAutostart,
          tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
