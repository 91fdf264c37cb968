/*
 * Binds R.layout.item_app_group, a LinearLayout root with an inner LinearLayout (group_root),
 * three ImageViews for delete, group icon and selection, and three TextViews for the app list,
 * group name and time limits. The inflate overloads create the view and pass it to bind, which
 * checks each of the seven IDs and constructs the binding only after all are found, so no public
 * field is ever null.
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

public final class ItemAppGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupRoot;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAppList;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTimeLimits;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private ItemAppGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupRoot,
      @NonNull ImageView ivDelete, @NonNull ImageView ivGroupIcon, @NonNull ImageView ivSelect,
      @NonNull TextView tvAppList, @NonNull TextView tvGroupName, @NonNull TextView tvTimeLimits) {
    this.rootView = rootView;
    this.groupRoot = groupRoot;
    this.ivDelete = ivDelete;
    this.ivGroupIcon = ivGroupIcon;
    this.ivSelect = ivSelect;
    this.tvAppList = tvAppList;
    this.tvGroupName = tvGroupName;
    this.tvTimeLimits = tvTimeLimits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params while leaving the add to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.item_app_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // For instance, if only tv_time_limits is absent, the first six lookups succeed and the break
    // leaves id at R.id.tv_time_limits for the message.
    missingId: {
      id = R.id.group_root;
      LinearLayout groupRoot = ViewBindings.findChildViewById(rootView, id);
      if (groupRoot == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_app_list;
      TextView tvAppList = ViewBindings.findChildViewById(rootView, id);
      if (tvAppList == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_time_limits;
      TextView tvTimeLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimits == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemAppGroupBinding((LinearLayout) rootView, groupRoot, ivDelete, ivGroupIcon,
          ivSelect, tvAppList, tvGroupName, tvTimeLimits);
    }
    // Since id is one of this app's R.id constants, getResourceName can resolve it to its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
