/*
 * Binds the activity_otpcode view tree to its LinearLayout root and two TextViews. inflate passes
 * the new tree to bind, which looks up tv_otp_code, then tv_otp_expired, and builds the binding
 * only if both exist. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityOtpcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOtpCode;

  @NonNull
  public final TextView tvOtpExpired;

  private ActivityOtpcodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOtpCode,
      @NonNull TextView tvOtpExpired) {
    this.rootView = rootView;
    this.tvOtpCode = tvOtpCode;
    this.tvOtpExpired = tvOtpExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens through addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otpcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_otp_code;
      TextView tvOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode == null) {
        break missingId;
      }

      // Searched only when tv_otp_code was found; if both are absent, the message names
      // tv_otp_code.
      id = R.id.tv_otp_expired;
      TextView tvOtpExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpExpired == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityOtpcodeBinding((LinearLayout) rootView, tvOtpCode, tvOtpExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
