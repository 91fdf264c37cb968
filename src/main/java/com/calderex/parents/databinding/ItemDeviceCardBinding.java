/*
 * Binds the item_device_card layout, which has a FrameLayout root with one FrameLayout and six
 * TextView children. inflate produces the tree and passes its root to bind. bind looks up the
 * seven ids one after another, stores the found views in final fields, and throws on the first
 * missing id. Once bind returns, every public field is non-null and never reassigned.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemDeviceCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDeviceStatus;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvLastOnline;

  /**
   * Typed as TextView like the other text fields; a view of a class that is not a TextView under
   * unbind_btn fails the implicit cast in bind.
   */
  @NonNull
  public final TextView unbindBtn;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private ItemDeviceCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flDeviceStatus, @NonNull TextView tvActionButton,
      @NonNull TextView tvAppVersion, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvLastOnline,
      @NonNull TextView unbindBtn) {
    this.rootView = rootView;
    this.flDeviceStatus = flDeviceStatus;
    this.tvActionButton = tvActionButton;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvLastOnline = tvLastOnline;
    this.unbindBtn = unbindBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; nothing attaches it, and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the card's own root; the parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_device_card, parent, false);
    // When true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seven lookups run top to bottom, and each sets id before it is tested. If tv_app_version
    // and unbind_btn were both missing, the break would happen at tv_app_version, so that id is
    // the one reported.
    missingId: {
      id = R.id.fl_device_status;
      FrameLayout flDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_action_button;
      TextView tvActionButton = ViewBindings.findChildViewById(rootView, id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      // tv_last_online is a separate id in this layout; the same name in ItemChildCardBinding
      // refers to a view in a different layout.
      id = R.id.tv_last_online;
      TextView tvLastOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.unbind_btn;
      TextView unbindBtn = ViewBindings.findChildViewById(rootView, id);
      if (unbindBtn == null) {
        break missingId;
      }

      // Casting the root only after all lookups means a root of the wrong class surfaces as
      // ClassCastException, and only when every child is present.
      return new ItemDeviceCardBinding((FrameLayout) rootView, flDeviceStatus, tvActionButton,
          tvAppVersion, tvDeviceName, tvDeviceStatus, tvLastOnline, unbindBtn);
    }
    // E.g. "com.calderex.parents:id/unbind_btn" if the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, and bind throws this
    // instead of returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
