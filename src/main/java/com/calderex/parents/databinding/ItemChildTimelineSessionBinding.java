/*
 * Binds the item_child_timeline_session layout: a LinearLayout root with an icon, three text views
 * and two plain views. inflate builds that tree and passes its root to bind. bind looks up the six
 * children by id, in order, and keeps them in final fields, throwing a NullPointerException that
 * names the first id it cannot find.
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

public final class ItemChildTimelineSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvSessionAppName;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvUsageTime;

  /**
   * Declared as a plain View, so any view class placed under view_line_bottom passes the
   * assignment in bind; only its absence is an error.
   */
  @NonNull
  public final View viewLineBottom;

  /**
   * Like viewLineBottom, this only needs to exist under its id, whatever its class.
   */
  @NonNull
  public final View viewLineTop;

  private ItemChildTimelineSessionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvSessionAppName,
      @NonNull TextView tvSessionTime, @NonNull TextView tvUsageTime, @NonNull View viewLineBottom,
      @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvSessionAppName = tvSessionAppName;
    this.tvSessionTime = tvSessionTime;
    this.tvUsageTime = tvUsageTime;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildTimelineSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent; layout params for the root are not generated from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildTimelineSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that the inflater returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_child_timeline_session, parent, false);
    // Requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildTimelineSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // All six lookups write the same id variable before testing the result, so a break leaves the
    // failing id in it. If tv_usage_time and view_line_top were both missing, tv_usage_time would
    // be reported, because it is looked up first.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_session_app_name;
      TextView tvSessionAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionAppName == null) {
        break missingId;
      }

      id = R.id.tv_session_time;
      TextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tv_usage_time;
      TextView tvUsageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTime == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all six children exist.
      return new ItemChildTimelineSessionBinding((LinearLayout) rootView, ivAppIcon, tvSessionAppName,
          tvSessionTime, tvUsageTime, viewLineBottom, viewLineTop);
    }
    // E.g. "com.calderex.parents:id/view_line_top" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
