/*
 * Binds R.layout.item_all_devices: a FrameLayout root plus a content LinearLayout, a device name
 * TextView, an ImageView called line and a ShadowLayout from the com.lihang library. Both inflate
 * methods funnel into bind, which looks up the four children and builds the binding only when all
 * are present, so every public field is non-null once constructed.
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

public final class ItemAllDevicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deviceContentLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ShadowLayout mShadowLayout;

  private ItemAllDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deviceContentLayout, @NonNull TextView deviceName,
      @NonNull ImageView line, @NonNull ShadowLayout mShadowLayout) {
    this.rootView = rootView;
    this.deviceContentLayout = deviceContentLayout;
    this.deviceName = deviceName;
    this.line = line;
    this.mShadowLayout = mShadowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching happens next through addView, so the parent's layout
    // params still come from the XML.
    View root = inflater.inflate(R.layout.item_all_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllDevicesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Lookup order follows the fields: if both deviceName and line are missing, only deviceName is
    // reported, since the first break ends the search.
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

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      // Requires a FrameLayout root; the cast throws ClassCastException otherwise.
      return new ItemAllDevicesBinding((FrameLayout) rootView, deviceContentLayout, deviceName,
          line, mShadowLayout);
    }
    // getResourceName turns the missing ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
