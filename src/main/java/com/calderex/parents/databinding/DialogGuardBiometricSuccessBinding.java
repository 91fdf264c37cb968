/*
 * Binds the dialog_guard_biometric_success layout: a ConstraintLayout root holding six required
 * children, which are two ImageViews, two TextViews plus one more TextView, and a LinearLayout.
 * inflate inflates the layout and forwards the view to bind, which can also be called on an
 * already-inflated view. bind resolves the children in a fixed order and returns a binding only
 * when all of them exist. Otherwise it throws a NullPointerException naming the first missing id,
 * so a binding never has a null field.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class DialogGuardBiometricSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every child field refers to a view found under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEnterGuard;

  @NonNull
  public final ImageView ivFingerprintSuccess;

  @NonNull
  public final ImageView ivFingerprintSuccessIcon;

  /**
   * Unlike the other children, this is a container, a LinearLayout. The lookup returns null if the
   * view with this id is missing, and the cast would fail if that view has another type.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvSuccessDesc;

  @NonNull
  public final TextView tvSuccessTitle;

  private DialogGuardBiometricSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnterGuard, @NonNull ImageView ivFingerprintSuccess,
      @NonNull ImageView ivFingerprintSuccessIcon, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvSuccessDesc, @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnEnterGuard = btnEnterGuard;
    this.ivFingerprintSuccess = ivFingerprintSuccess;
    this.ivFingerprintSuccessIcon = ivFingerprintSuccessIcon;
    this.layoutBottom = layoutBottom;
    this.tvSuccessDesc = tvSuccessDesc;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardBiometricSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardBiometricSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params, but the view is added only
    // by the explicit step below. That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guard_biometric_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardBiometricSuccessBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id.
    int id;
    // Because id is reassigned before each lookup, a break leaves it holding the failing id. For
    // example, if the first three views are found but layout_bottom is not, the exception names
    // layout_bottom and the two TextView lookups after it are skipped.
    missingId: {
      id = R.id.btn_enter_guard;
      TextView btnEnterGuard = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterGuard == null) {
        break missingId;
      }

      id = R.id.iv_fingerprint_success;
      ImageView ivFingerprintSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprintSuccess == null) {
        break missingId;
      }

      id = R.id.iv_fingerprint_success_icon;
      ImageView ivFingerprintSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprintSuccessIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.tv_success_desc;
      TextView tvSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // Runs only after all six children were found. A root that is not a ConstraintLayout then
      // throws ClassCastException.
      return new DialogGuardBiometricSuccessBinding((ConstraintLayout) rootView, btnEnterGuard,
          ivFingerprintSuccess, ivFingerprintSuccessIcon, layoutBottom, tvSuccessDesc,
          tvSuccessTitle);
    }
    // getResourceName gives the readable form of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
