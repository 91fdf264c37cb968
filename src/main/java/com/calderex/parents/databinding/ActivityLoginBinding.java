/*
 * Binds the activity_login view tree to eleven typed fields plus its ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind looks up ten child ids in a fixed order,
 * uses the root itself as the main field, and hands everything to the private constructor.
 * Construction fails with a NullPointerException naming the first missing id, so a returned
 * binding always has every field set.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView loginSlogan;

  /**
   * Refers to the same object as rootView, not to a child; bind fills it by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView oneKeyLogin;

  @NonNull
  public final TextView phoneErrorTip;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final RadioButton radioDot;

  @NonNull
  public final TextView sendSmsCode;

  /**
   * Private, so every instance comes from bind after all ten child lookups are non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull TextView loginBtn, @NonNull ImageView loginSlogan,
      @NonNull ConstraintLayout main, @NonNull TextView oneKeyLogin,
      @NonNull TextView phoneErrorTip, @NonNull TextView privacyAgreement,
      @NonNull LinearLayout privacyLayout, @NonNull RadioButton radioDot,
      @NonNull TextView sendSmsCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.loginBtn = loginBtn;
    this.loginSlogan = loginSlogan;
    this.main = main;
    this.oneKeyLogin = oneKeyLogin;
    this.phoneErrorTip = phoneErrorTip;
    this.privacyAgreement = privacyAgreement;
    this.privacyLayout = privacyLayout;
    this.radioDot = radioDot;
    this.sendSmsCode = sendSmsCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params. Attaching happens through addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup leaves it holding the failing id whenever a break is taken,
      // which the message at the end relies on.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_slogan;
      ImageView loginSlogan = ViewBindings.findChildViewById(rootView, id);
      if (loginSlogan == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so no id is assigned and this step can never
      // break out. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.one_key_login;
      TextView oneKeyLogin = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyLogin == null) {
        break missingId;
      }

      id = R.id.phone_error_tip;
      TextView phoneErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorTip == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.radio_dot;
      // A view with id radio_dot of another type fails here with ClassCastException, not with the
      // missing-view message.
      RadioButton radioDot = ViewBindings.findChildViewById(rootView, id);
      if (radioDot == null) {
        break missingId;
      }

      id = R.id.send_sms_code;
      TextView sendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (sendSmsCode == null) {
        break missingId;
      }

      // Casts the root again; this cannot fail, because the same cast already succeeded for main.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etCode, etPhone, loginBtn,
          loginSlogan, main, oneKeyLogin, phoneErrorTip, privacyAgreement, privacyLayout, radioDot,
          sendSmsCode);
    }
    // Example: if et_code exists but et_phone does not, the loop breaks at the second step and the
    // message ends in id/et_phone; later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
