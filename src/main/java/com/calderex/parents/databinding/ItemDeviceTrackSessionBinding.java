/*
 * Wraps the item_device_track_session layout and keeps direct references to its ten required child
 * views and its LinearLayout root, so callers reach them without repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every child by id and then
 * either builds the instance through the private constructor or throws. An instance holds no other
 * state, and its fields are final once bind succeeds.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemDeviceTrackSessionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to LinearLayout
   * after all lookups pass, so a layout whose top element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMoreApps;

  @NonNull
  public final LinearLayout llAppIcons;

  @NonNull
  public final LinearLayout llAppsSection;

  @NonNull
  public final LinearLayout llNoUsageBar;

  @NonNull
  public final LinearLayout llUsageBar;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvUsageMinutes;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  /**
   * Private, so bind is the only way to obtain an instance, which guarantees that every field
   * refers to a view that was actually found.
   */
  private ItemDeviceTrackSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMoreApps,
      @NonNull LinearLayout llAppIcons, @NonNull LinearLayout llAppsSection,
      @NonNull LinearLayout llNoUsageBar, @NonNull LinearLayout llUsageBar,
      @NonNull TextView tvLocationName, @NonNull TextView tvSessionTime,
      @NonNull TextView tvUsageMinutes, @NonNull View viewLineBottom, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.btnMoreApps = btnMoreApps;
    this.llAppIcons = llAppIcons;
    this.llAppsSection = llAppsSection;
    this.llNoUsageBar = llNoUsageBar;
    this.llUsageBar = llUsageBar;
    this.tvLocationName = tvLocationName;
    this.tvSessionTime = tvSessionTime;
    this.tvUsageMinutes = tvUsageMinutes;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTrackSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTrackSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, while a non-null parent still
    // supplies layout params. attachToParent true requires a non-null parent, or parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_device_track_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTrackSessionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. The first null breaks out of this labeled
    // block, so id is left naming the missing view, and later lookups never run.
    missingId: {
      id = R.id.btn_more_apps;
      TextView btnMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.ll_app_icons;
      LinearLayout llAppIcons = ViewBindings.findChildViewById(rootView, id);
      if (llAppIcons == null) {
        break missingId;
      }

      id = R.id.ll_apps_section;
      LinearLayout llAppsSection = ViewBindings.findChildViewById(rootView, id);
      if (llAppsSection == null) {
        break missingId;
      }

      id = R.id.ll_no_usage_bar;
      LinearLayout llNoUsageBar = ViewBindings.findChildViewById(rootView, id);
      if (llNoUsageBar == null) {
        break missingId;
      }

      id = R.id.ll_usage_bar;
      LinearLayout llUsageBar = ViewBindings.findChildViewById(rootView, id);
      if (llUsageBar == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_session_time;
      TextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tv_usage_minutes;
      TextView tvUsageMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageMinutes == null) {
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

      // Reached only when all ten lookups returned views. Several parameters share a type, so
      // swapping two of them would still compile but bind the wrong views.
      return new ItemDeviceTrackSessionBinding((LinearLayout) rootView, btnMoreApps, llAppIcons,
          llAppsSection, llNoUsageBar, llUsageBar, tvLocationName, tvSessionTime, tvUsageMinutes,
          viewLineBottom, viewLineTop);
    }
    // Example: if btn_more_apps is found but ll_app_icons is not, id still holds
    // R.id.ll_app_icons. The message then ends with that view's full resource name, in the form
    // package:id/ll_app_icons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
