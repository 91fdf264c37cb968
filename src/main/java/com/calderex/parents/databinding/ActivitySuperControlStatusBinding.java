/*
 * Binds R.layout.activity_super_control_status, whose root is a LinearLayout, to typed fields.
 * inflate builds the tree and calls bind. bind searches eleven ids under the root in a fixed order
 * and either passes every found view to the private constructor or throws. No field is ever null
 * once a binding exists. Unlike the sleep layout's binding, the root is not exposed as a separate
 * named field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivitySuperControlStatusBinding implements ViewBinding {
  /**
   * Only getRoot() exposes this. No public field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout layoutWarning;

  @NonNull
  public final TextView tvCloseMethod;

  @NonNull
  public final TextView tvCloseTitle;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvOpenMethod;

  @NonNull
  public final TextView tvOpenTitle;

  @NonNull
  public final TextView tvSuperDesc;

  @NonNull
  public final TextView tvSuperStatus;

  @NonNull
  public final TextView tvWarning;

  /**
   * Typed only as View, so any view class under view_lock_bg passes bind. Calling widget-specific
   * methods on it needs a cast.
   */
  @NonNull
  public final View viewLockBg;

  /**
   * Only bind calls this, with arguments in the same order as the fields; each must already be
   * non-null.
   */
  private ActivitySuperControlStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLock, @NonNull LinearLayout layoutWarning,
      @NonNull TextView tvCloseMethod, @NonNull TextView tvCloseTitle,
      @NonNull TextView tvContactService, @NonNull TextView tvOpenMethod,
      @NonNull TextView tvOpenTitle, @NonNull TextView tvSuperDesc, @NonNull TextView tvSuperStatus,
      @NonNull TextView tvWarning, @NonNull View viewLockBg) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.layoutWarning = layoutWarning;
    this.tvCloseMethod = tvCloseMethod;
    this.tvCloseTitle = tvCloseTitle;
    this.tvContactService = tvContactService;
    this.tvOpenMethod = tvOpenMethod;
    this.tvOpenTitle = tvOpenTitle;
    this.tvSuperDesc = tvSuperDesc;
    this.tvSuperStatus = tvSuperStatus;
    this.tvWarning = tvWarning;
    this.viewLockBg = viewLockBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperControlStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperControlStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so LayoutParams come from it, but the view is added only
    // when attachToParent is true. parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_super_control_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperControlStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so a break carries the id of the first view found
      // absent. Lookup order decides which id is reported when several are missing.
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      LinearLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.tv_close_method;
      TextView tvCloseMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseMethod == null) {
        break missingId;
      }

      id = R.id.tv_close_title;
      TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_open_method;
      TextView tvOpenMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMethod == null) {
        break missingId;
      }

      id = R.id.tv_open_title;
      TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTitle == null) {
        break missingId;
      }

      id = R.id.tv_super_desc;
      TextView tvSuperDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperDesc == null) {
        break missingId;
      }

      id = R.id.tv_super_status;
      TextView tvSuperStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperStatus == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.view_lock_bg;
      View viewLockBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLockBg == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. rootView is cast here only, so a
      // non-LinearLayout root fails at this point.
      return new ActivitySuperControlStatusBinding((LinearLayout) rootView, ivLock, layoutWarning,
          tvCloseMethod, tvCloseTitle, tvContactService, tvOpenMethod, tvOpenTitle, tvSuperDesc,
          tvSuperStatus, tvWarning, viewLockBg);
    }
    // id is the failing lookup's id, turned into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
