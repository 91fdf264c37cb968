/*
 * Binds the item_child_card layout. The inflate methods build the view tree and pass its root to
 * bind. bind looks up eight required child views by id and stores them, with the root, in final
 * fields. A caller either gets a binding with every public field non-null or gets an exception
 * before any object exists. The root must be a RelativeLayout, because bind casts it to that type.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and bind calls it
 * only after every lookup has returned a view.
 */
public final class ItemChildCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flStatusContainer;

  @NonNull
  public final ImageView ivChildAvatar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llChildInfo;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvLastOnline;

  @NonNull
  public final TextView tvStatus;

  private ItemChildCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flStatusContainer, @NonNull ImageView ivChildAvatar,
      @NonNull ImageView ivSettings, @NonNull LinearLayout llChildInfo,
      @NonNull TextView tvChildName, @NonNull TextView tvDeviceInfo,
      @NonNull TextView tvLastOnline, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.flStatusContainer = flStatusContainer;
    this.ivChildAvatar = ivChildAvatar;
    this.ivSettings = ivSettings;
    this.llChildInfo = llChildInfo;
    this.tvChildName = tvChildName;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvLastOnline = tvLastOnline;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // the returned tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attach is always false
    // here, so the call returns the layout's own root, which bind needs, and any attaching happens
    // on the next lines.
    View root = inflater.inflate(R.layout.item_child_card, parent, false);
    // If attachToParent is true, parent must be non-null; a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views also go through bind, so a layout file that lacks one of the ids
    // fails here.
    return bind(root);
  }

  @NonNull
  public static ItemChildCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order written, and the first null one stops the search. For example, if
    // both tv_device_info and tv_status were absent, id still holds tv_device_info when the block
    // is left, so that is the id reported.
    missingId: {
      id = R.id.fl_status_container;
      FrameLayout flStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStatusContainer == null) {
        break missingId;
      }

      id = R.id.iv_child_avatar;
      ImageView ivChildAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChildAvatar == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_child_info;
      LinearLayout llChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (llChildInfo == null) {
        break missingId;
      }

      id = R.id.tv_child_name;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.tv_device_info;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_last_online;
      TextView tvLastOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException, not the missing-view error.
      return new ItemChildCardBinding((RelativeLayout) rootView, flStatusContainer, ivChildAvatar,
          ivSettings, llChildInfo, tvChildName, tvDeviceInfo, tvLastOnline, tvStatus);
    }
    // getResourceName gives "package:type/entry", e.g. "com.calderex.parents:id/tv_status".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; this exception is its only failure path for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
