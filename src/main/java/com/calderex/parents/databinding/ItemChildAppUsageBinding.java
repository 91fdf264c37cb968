/*
 * Binds R.layout.item_child_app_usage, a LinearLayout row that shows an app icon, its name, a
 * usage time TextView and a ProgressView from the com.skydoves.progressview library. bind finds
 * those four children in order and builds the binding only when all exist; both inflate methods
 * inflate the layout and hand the root to bind, so the binding always reflects a fully populated
 * row.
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
import com.skydoves.progressview.ProgressView;

public final class ItemChildAppUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  /**
   * Typed as the library's ProgressView, so callers set progress through that class's API rather
   * than an Android ProgressBar.
   */
  @NonNull
  public final ProgressView progressUsage;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvUsageTime;

  private ItemChildAppUsageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppIcon,
      @NonNull ProgressView progressUsage, @NonNull TextView tvAppName,
      @NonNull TextView tvUsageTime) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.progressUsage = progressUsage;
    this.tvAppName = tvAppName;
    this.tvUsageTime = tvUsageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildAppUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildAppUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only provides layout params; attaching happens through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_child_app_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildAppUsageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // If progress_usage is missing, the ImageView lookup has already succeeded and the message
    // ends in id/progress_usage.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.progress_usage;
      ProgressView progressUsage = ViewBindings.findChildViewById(rootView, id);
      if (progressUsage == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_usage_time;
      TextView tvUsageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemChildAppUsageBinding((LinearLayout) rootView, ivAppIcon, progressUsage,
          tvAppName, tvUsageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
