/*
 * Binds the item_permission layout, exposing its LinearLayout root, two TextViews and one status
 * ImageView. inflate builds the tree and passes it to bind. bind checks the three ids in order and
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * it could not find.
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

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionName;

  @NonNull
  public final ImageView permissionStatusIcon;

  @NonNull
  public final TextView tvGuide;

  /**
   * Private. Only bind calls it, and only after all three children were found.
   */
  private ItemPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView permissionName,
      @NonNull ImageView permissionStatusIcon, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.permissionName = permissionName;
    this.permissionStatusIcon = permissionStatusIcon;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches manually. When attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The first null result breaks out of this block with id still set to that view's id, so the
    // message names exactly one missing view.
    missingId: {
      id = R.id.permission_name;
      TextView permissionName = ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      id = R.id.permission_status_icon;
      ImageView permissionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusIcon == null) {
        break missingId;
      }

      // This id is camelCase, unlike its siblings. The lookup uses it as declared, so the layout's
      // id must match it exactly.
      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that root type; a different top element throws
      // ClassCastException here.
      return new ItemPermissionBinding((LinearLayout) rootView, permissionName,
          permissionStatusIcon, tvGuide);
    }
    // Example: if permission_status_icon is absent, permission_name passes, id keeps
    // R.id.permission_status_icon, and tvGuide is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
