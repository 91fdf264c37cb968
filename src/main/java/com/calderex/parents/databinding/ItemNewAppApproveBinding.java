/*
 * Binds the item_new_app_approve layout, exposing its FrameLayout root and six required children:
 * four TextViews, one ImageView and one LinearLayout. inflate builds the tree and calls bind. bind
 * resolves each child by id and returns an instance only if all six exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

public final class ItemNewAppApproveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView. The lookup result is cast on assignment, so the btn_approve element must be
   * a TextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnBlacklist;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvInstallTime;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ItemNewAppApproveBinding(@NonNull FrameLayout rootView, @NonNull TextView btnApprove,
      @NonNull TextView btnBlacklist, @NonNull ImageView ivAppIcon, @NonNull LinearLayout llActions,
      @NonNull TextView tvAppName, @NonNull TextView tvInstallTime) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnBlacklist = btnBlacklist;
    this.ivAppIcon = ivAppIcon;
    this.llActions = llActions;
    this.tvAppName = tvAppName;
    this.tvInstallTime = tvInstallTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAppApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewAppApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view manually if asked. A null parent combined with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_new_app_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAppApproveBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so breaking out of the block on a null result carries
    // the missing view's id out to the error path.
    missingId: {
      id = R.id.btn_approve;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_blacklist;
      TextView btnBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (btnBlacklist == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_install_time;
      TextView tvInstallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallTime == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's top element to
      // be a FrameLayout.
      return new ItemNewAppApproveBinding((FrameLayout) rootView, btnApprove, btnBlacklist,
          ivAppIcon, llActions, tvAppName, tvInstallTime);
    }
    // Example: if iv_app_icon is absent, the two button lookups pass, id stays R.id.iv_app_icon,
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
