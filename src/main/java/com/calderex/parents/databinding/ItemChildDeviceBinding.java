/*
 * Wraps the item_child_device layout, which has a FrameLayout root and five required children, one
 * of them a ShadowLayout from the com.lihang library. Both inflate overloads end in bind. bind
 * finds each child by id in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.lihang.ShadowLayout;

public final class ItemChildDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deviceContentLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final ImageView deviceUnauth;

  /**
   * findChildViewById is generic, so assigning its result to this type is an implicit cast; a view
   * of another class under mShadowLayout fails in bind with ClassCastException.
   */
  @NonNull
  public final ShadowLayout mShadowLayout;

  private ItemChildDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deviceContentLayout, @NonNull TextView deviceName,
      @NonNull TextView deviceStatus, @NonNull ImageView deviceUnauth,
      @NonNull ShadowLayout mShadowLayout) {
    this.rootView = rootView;
    this.deviceContentLayout = deviceContentLayout;
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
    this.deviceUnauth = deviceUnauth;
    this.mShadowLayout = mShadowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent, and the
    // parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.item_child_device, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All five lookups share one id variable, so after a break it holds the id of the lookup that
    // failed. If deviceName and device_unauth were both missing, deviceName would be named.
    missingId: {
      id = R.id.device_content_layout;
      LinearLayout deviceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceContentLayout == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.device_unauth;
      ImageView deviceUnauth = ViewBindings.findChildViewById(rootView, id);
      if (deviceUnauth == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only when no child is missing.
      return new ItemChildDeviceBinding((FrameLayout) rootView, deviceContentLayout, deviceName,
          deviceStatus, deviceUnauth, mShadowLayout);
    }
    // E.g. "com.calderex.parents:id/mShadowLayout" for the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
