/*
 * Binds the item_child_device_long layout. It uses the same child ids as item_child_device but
 * expects a LinearLayout root and a LinearLayout under device_unauth. inflate creates the tree and
 * passes its root to bind, which fetches the five children in order, stores them in final fields
 * and throws on the first one that is absent.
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
import com.lihang.ShadowLayout;

public final class ItemChildDeviceLongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceContentLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceStatus;

  /**
   * This is a LinearLayout, unlike the ImageView under the same id in ItemChildDeviceBinding, so
   * code that handles both bindings cannot treat deviceUnauth as one type.
   */
  @NonNull
  public final LinearLayout deviceUnauth;

  @NonNull
  public final ShadowLayout mShadowLayout;

  private ItemChildDeviceLongBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceContentLayout, @NonNull TextView deviceName,
      @NonNull TextView deviceStatus, @NonNull LinearLayout deviceUnauth,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildDeviceLongBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach getRoot itself; nothing here adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildDeviceLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater hands back the layout root. The parent, when given,
    // supplies only layout params.
    View root = inflater.inflate(R.layout.item_child_device_long, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildDeviceLongBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Searches for the five ids in the order written. The first null result leaves the block with
    // id still set to that lookup, which decides the id named in the exception.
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
      // A view of another class under device_unauth fails this implicit generic cast with
      // ClassCastException, not with the missing-view message.
      LinearLayout deviceUnauth = ViewBindings.findChildViewById(rootView, id);
      if (deviceUnauth == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      // The root cast is the last step, so it applies only after all five children were found.
      return new ItemChildDeviceLongBinding((LinearLayout) rootView, deviceContentLayout, deviceName,
          deviceStatus, deviceUnauth, mShadowLayout);
    }
    // Turns the id into text like "com.calderex.parents:id/device_unauth" for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
