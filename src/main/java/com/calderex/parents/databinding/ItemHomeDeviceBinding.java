/*
 * Binds the item_home_device layout, exposing its LinearLayout root and nineteen required
 * children: fourteen LinearLayouts, three TextViews, one ImageView and one FrameLayout. inflate
 * creates the tree and defers to bind. bind looks up the children by id in a fixed order and stops
 * at the first one that is absent. Only when all nineteen are found does it call the private
 * constructor, so every public field of a returned instance is non-null and final.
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

public final class ItemHomeDeviceBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view passed to bind. It is returned as LinearLayout by
   * getRoot, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allApp;

  @NonNull
  public final LinearLayout blackApp;

  @NonNull
  public final LinearLayout deviceContentLayout;

  @NonNull
  public final TextView deviceName;

  /**
   * Comes from id deviceStatus and is a different view from tvDeviceStatus (tv_device_status) and
   * from the flDeviceStatus container. Text set on one does not appear on the others.
   */
  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final LinearLayout fastOff;

  @NonNull
  public final ImageView fastOffIcon;

  @NonNull
  public final FrameLayout flDeviceStatus;

  @NonNull
  public final LinearLayout groupApp;

  @NonNull
  public final LinearLayout newAppManagement;

  @NonNull
  public final LinearLayout realLocation;

  @NonNull
  public final LinearLayout sleepOff;

  @NonNull
  public final LinearLayout superDoApp;

  @NonNull
  public final LinearLayout superDoLayout;

  @NonNull
  public final LinearLayout timeApp;

  @NonNull
  public final LinearLayout trackLocation;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final LinearLayout wechatLimit;

  @NonNull
  public final LinearLayout whiteApp;

  /**
   * Private. Nineteen child parameters, many of them LinearLayout, are taken in the same order as
   * the lookups in bind.
   */
  private ItemHomeDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allApp,
      @NonNull LinearLayout blackApp, @NonNull LinearLayout deviceContentLayout,
      @NonNull TextView deviceName, @NonNull TextView deviceStatus, @NonNull LinearLayout fastOff,
      @NonNull ImageView fastOffIcon, @NonNull FrameLayout flDeviceStatus,
      @NonNull LinearLayout groupApp, @NonNull LinearLayout newAppManagement,
      @NonNull LinearLayout realLocation, @NonNull LinearLayout sleepOff,
      @NonNull LinearLayout superDoApp, @NonNull LinearLayout superDoLayout,
      @NonNull LinearLayout timeApp, @NonNull LinearLayout trackLocation,
      @NonNull TextView tvDeviceStatus, @NonNull LinearLayout wechatLimit,
      @NonNull LinearLayout whiteApp) {
    this.rootView = rootView;
    this.allApp = allApp;
    this.blackApp = blackApp;
    this.deviceContentLayout = deviceContentLayout;
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
    this.fastOff = fastOff;
    this.fastOffIcon = fastOffIcon;
    this.flDeviceStatus = flDeviceStatus;
    this.groupApp = groupApp;
    this.newAppManagement = newAppManagement;
    this.realLocation = realLocation;
    this.sleepOff = sleepOff;
    this.superDoApp = superDoApp;
    this.superDoLayout = superDoLayout;
    this.timeApp = timeApp;
    this.trackLocation = trackLocation;
    this.tvDeviceStatus = tvDeviceStatus;
    this.wechatLimit = wechatLimit;
    this.whiteApp = whiteApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: there is no parent to supply layout params, and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when attaching and then calls addView itself. The parent, when
    // non-null, still provides layout params. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so breaking out of this labeled block on a null
    // result leaves id pointing at the absent view for the message below.
    missingId: {
      id = R.id.all_app;
      LinearLayout allApp = ViewBindings.findChildViewById(rootView, id);
      if (allApp == null) {
        break missingId;
      }

      id = R.id.black_app;
      LinearLayout blackApp = ViewBindings.findChildViewById(rootView, id);
      if (blackApp == null) {
        break missingId;
      }

      id = R.id.device_content_layout;
      LinearLayout deviceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceContentLayout == null) {
        break missingId;
      }

      // Ids here mix camelCase (deviceName, deviceStatus) with snake_case. Each lookup uses the id
      // exactly as the layout declares it, so renaming an id in the layout means changing it here
      // too.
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

      id = R.id.fast_off;
      LinearLayout fastOff = ViewBindings.findChildViewById(rootView, id);
      if (fastOff == null) {
        break missingId;
      }

      id = R.id.fast_off_icon;
      // The lookup result is cast to the declared type, so the fast_off_icon element must be an
      // ImageView or a subclass, or this throws ClassCastException.
      ImageView fastOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastOffIcon == null) {
        break missingId;
      }

      id = R.id.fl_device_status;
      FrameLayout flDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceStatus == null) {
        break missingId;
      }

      id = R.id.group_app;
      LinearLayout groupApp = ViewBindings.findChildViewById(rootView, id);
      if (groupApp == null) {
        break missingId;
      }

      id = R.id.new_app_management;
      LinearLayout newAppManagement = ViewBindings.findChildViewById(rootView, id);
      if (newAppManagement == null) {
        break missingId;
      }

      id = R.id.real_location;
      LinearLayout realLocation = ViewBindings.findChildViewById(rootView, id);
      if (realLocation == null) {
        break missingId;
      }

      id = R.id.sleep_off;
      LinearLayout sleepOff = ViewBindings.findChildViewById(rootView, id);
      if (sleepOff == null) {
        break missingId;
      }

      id = R.id.super_do_app;
      LinearLayout superDoApp = ViewBindings.findChildViewById(rootView, id);
      if (superDoApp == null) {
        break missingId;
      }

      id = R.id.super_do_layout;
      LinearLayout superDoLayout = ViewBindings.findChildViewById(rootView, id);
      if (superDoLayout == null) {
        break missingId;
      }

      id = R.id.time_app;
      LinearLayout timeApp = ViewBindings.findChildViewById(rootView, id);
      if (timeApp == null) {
        break missingId;
      }

      id = R.id.track_location;
      LinearLayout trackLocation = ViewBindings.findChildViewById(rootView, id);
      if (trackLocation == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.wechat_limit;
      LinearLayout wechatLimit = ViewBindings.findChildViewById(rootView, id);
      if (wechatLimit == null) {
        break missingId;
      }

      id = R.id.white_app;
      LinearLayout whiteApp = ViewBindings.findChildViewById(rootView, id);
      if (whiteApp == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Fourteen arguments share the LinearLayout
      // type, so a swapped pair would still compile but bind the wrong rows.
      return new ItemHomeDeviceBinding((LinearLayout) rootView, allApp, blackApp,
          deviceContentLayout, deviceName, deviceStatus, fastOff, fastOffIcon, flDeviceStatus,
          groupApp, newAppManagement, realLocation, sleepOff, superDoApp, superDoLayout, timeApp,
          trackLocation, tvDeviceStatus, wechatLimit, whiteApp);
    }
    // Example: a layout lacking only wechat_limit passes the first seventeen lookups, leaves id at
    // R.id.wechat_limit and throws with that resource name. whiteApp is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
