/*
 * Binds R.layout.item_app_control, a LinearLayout row with eleven children: nine TextViews, among
 * them approve, delete, arrow_right and tv_remove_btn, and two ImageViews for the app icon and
 * control status. Callers inflate it through either inflate overload or hand an existing root to
 * bind; all three paths end in bind, which resolves the children in a fixed order and only then
 * calls the private constructor. Because bind stops at the first absent ID, a constructed binding
 * has no null fields, and getRoot gives back the LinearLayout it was bound to.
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

public final class ItemAppControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approve;

  /**
   * Typed as TextView even though its ID is arrow_right, so code using it must treat it as a
   * TextView.
   */
  @NonNull
  public final TextView arrowRight;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivControlStatus;

  @NonNull
  public final TextView tvAppCategory;

  @NonNull
  public final TextView tvAppGroupName;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppStatus;

  @NonNull
  public final TextView tvControlStatus;

  @NonNull
  public final TextView tvRemoveBtn;

  /**
   * Nine parameters share the TextView type, so swapping two arguments would compile and silently
   * cross-wire fields; keep the call in bind in the same order as this list.
   */
  private ItemAppControlBinding(@NonNull LinearLayout rootView, @NonNull TextView approve,
      @NonNull TextView arrowRight, @NonNull TextView delete, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivControlStatus, @NonNull TextView tvAppCategory,
      @NonNull TextView tvAppGroupName, @NonNull TextView tvAppName, @NonNull TextView tvAppStatus,
      @NonNull TextView tvControlStatus, @NonNull TextView tvRemoveBtn) {
    this.rootView = rootView;
    this.approve = approve;
    this.arrowRight = arrowRight;
    this.delete = delete;
    this.ivAppIcon = ivAppIcon;
    this.ivControlStatus = ivControlStatus;
    this.tvAppCategory = tvAppCategory;
    this.tvAppGroupName = tvAppGroupName;
    this.tvAppName = tvAppName;
    this.tvAppStatus = tvAppStatus;
    this.tvControlStatus = tvControlStatus;
    this.tvRemoveBtn = tvRemoveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent only supplies layout params; the flag is honoured by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // With eleven lookups, a layout lacking both tv_app_status and tv_remove_btn fails on
    // tv_app_status, the ninth, because id is set before each search and the break leaves it
    // there.
    missingId: {
      id = R.id.approve;
      TextView approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      TextView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_control_status;
      ImageView ivControlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivControlStatus == null) {
        break missingId;
      }

      id = R.id.tv_app_category;
      TextView tvAppCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCategory == null) {
        break missingId;
      }

      id = R.id.tv_app_group_name;
      TextView tvAppGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppGroupName == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_status;
      TextView tvAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppStatus == null) {
        break missingId;
      }

      id = R.id.tv_control_status;
      TextView tvControlStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvControlStatus == null) {
        break missingId;
      }

      id = R.id.tv_remove_btn;
      TextView tvRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveBtn == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the bound root is one; another root type throws
      // ClassCastException.
      return new ItemAppControlBinding((LinearLayout) rootView, approve, arrowRight, delete,
          ivAppIcon, ivControlStatus, tvAppCategory, tvAppGroupName, tvAppName, tvAppStatus,
          tvControlStatus, tvRemoveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
