/*
 * Binds the item_child_popup layout, whose root is a FrameLayout and whose six children all use
 * ids ending in _popup. Views come from inflate, which builds the tree and forwards its root to
 * bind, or from a caller that already holds a root and calls bind directly. bind resolves every id
 * in turn and builds the binding only if none is missing. Otherwise it throws and names the first
 * absent id.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

/**
 * Holds references only; it reads no data and sets no text or images on the views.
 */
public final class ItemChildPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChildAvatarPopup;

  @NonNull
  public final ImageView ivSettingsPopup;

  @NonNull
  public final TextView tvChildNamePopup;

  @NonNull
  public final TextView tvDeviceInfoPopup;

  @NonNull
  public final TextView tvLastOnlinePopup;

  @NonNull
  public final TextView tvStatusPopup;

  /**
   * Called only from bind, after every argument has been checked to be non-null.
   */
  private ItemChildPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivChildAvatarPopup, @NonNull ImageView ivSettingsPopup,
      @NonNull TextView tvChildNamePopup, @NonNull TextView tvDeviceInfoPopup,
      @NonNull TextView tvLastOnlinePopup, @NonNull TextView tvStatusPopup) {
    this.rootView = rootView;
    this.ivChildAvatarPopup = ivChildAvatarPopup;
    this.ivSettingsPopup = ivSettingsPopup;
    this.tvChildNamePopup = tvChildNamePopup;
    this.tvDeviceInfoPopup = tvDeviceInfoPopup;
    this.tvLastOnlinePopup = tvLastOnlinePopup;
    this.tvStatusPopup = tvStatusPopup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any view group, and no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the popup root itself, which bind casts to
    // FrameLayout. The parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.item_child_popup, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in a fixed order. For example, if tv_child_name_popup and
    // tv_status_popup were both missing, the block would be left at the first of them, and that id
    // would be reported.
    missingId: {
      id = R.id.iv_child_avatar_popup;
      ImageView ivChildAvatarPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivChildAvatarPopup == null) {
        break missingId;
      }

      id = R.id.iv_settings_popup;
      ImageView ivSettingsPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsPopup == null) {
        break missingId;
      }

      id = R.id.tv_child_name_popup;
      TextView tvChildNamePopup = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNamePopup == null) {
        break missingId;
      }

      id = R.id.tv_device_info_popup;
      TextView tvDeviceInfoPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfoPopup == null) {
        break missingId;
      }

      id = R.id.tv_last_online_popup;
      TextView tvLastOnlinePopup = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOnlinePopup == null) {
        break missingId;
      }

      id = R.id.tv_status_popup;
      TextView tvStatusPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPopup == null) {
        break missingId;
      }

      // Casting after the lookups means a root of the wrong class surfaces as ClassCastException
      // only when every child is present.
      return new ItemChildPopupBinding((FrameLayout) rootView, ivChildAvatarPopup, ivSettingsPopup,
          tvChildNamePopup, tvDeviceInfoPopup, tvLastOnlinePopup, tvStatusPopup);
    }
    // The message ends with the full resource name, e.g.
    // "com.calderex.parents:id/tv_status_popup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
