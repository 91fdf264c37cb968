/*
 * Gives typed access to the four required children of the fragment_device_alert layout: two
 * images, an inner LinearLayout and an AppCompatTextView under a LinearLayout root. inflate builds
 * the tree and delegates to bind, which checks the ids in declaration order and throws on the
 * first missing one, so a returned binding has every field set.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class FragmentDeviceAlertBinding implements ViewBinding {
  /**
   * Outer LinearLayout root; it is a separate view from the layoutDeviceAlert child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutDeviceAlert;

  @NonNull
  public final AppCompatTextView tvDeviceAlert;

  private FragmentDeviceAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView icon, @NonNull LinearLayout layoutDeviceAlert,
      @NonNull AppCompatTextView tvDeviceAlert) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.layoutDeviceAlert = layoutDeviceAlert;
    this.tvDeviceAlert = tvDeviceAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; any attaching is done by addView below, so the
    // binding's root is the inflated view itself.
    View root = inflater.inflate(R.layout.fragment_device_alert, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAlertBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw after the block reports the id that caused the break.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_device_alert;
      LinearLayout layoutDeviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceAlert == null) {
        break missingId;
      }

      id = R.id.tv_device_alert;
      AppCompatTextView tvDeviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAlert == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
      // after all four children were found.
      return new FragmentDeviceAlertBinding((LinearLayout) rootView, close, icon, layoutDeviceAlert,
          tvDeviceAlert);
    }
    // For example, a tree without the close image stops at the first check and the message names
    // close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
