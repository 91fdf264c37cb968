/*
 * Binds the device-track screen, whose LinearLayout root holds a map view, a week-picker list, a
 * track-session list, an empty-track message, a section title, a tip icon and a
 * no-location-permission container with its own tip text. inflate produces the tree, and bind
 * resolves all eight children in a fixed order, stopping at the first missing one and throwing
 * with its resource name. No root alias field exists here, so the root is reachable only through
 * getRoot().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.maps.TextureMapView;
import com.calderex.parents.R;

public final class ActivityDeviceTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrackTip;

  /**
   * Typed as the map library's TextureMapView; the view found under map_view must be that class,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final FrameLayout noLocationPermission;

  /**
   * One of two RecyclerViews told apart only by id, so swapping their ids in the layout would
   * silently swap the fields rather than fail.
   */
  @NonNull
  public final RecyclerView rvTrackSessions;

  @NonNull
  public final RecyclerView rvWeekPicker;

  @NonNull
  public final TextView tvEmptyTrack;

  @NonNull
  public final TextView tvNoLocationPermissionTip;

  @NonNull
  public final TextView tvSectionTitle;

  private ActivityDeviceTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTrackTip, @NonNull TextureMapView mapView,
      @NonNull FrameLayout noLocationPermission, @NonNull RecyclerView rvTrackSessions,
      @NonNull RecyclerView rvWeekPicker, @NonNull TextView tvEmptyTrack,
      @NonNull TextView tvNoLocationPermissionTip, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivTrackTip = ivTrackTip;
    this.mapView = mapView;
    this.noLocationPermission = noLocationPermission;
    this.rvTrackSessions = rvTrackSessions;
    this.rvWeekPicker = rvWeekPicker;
    this.tvEmptyTrack = tvEmptyTrack;
    this.tvNoLocationPermissionTip = tvNoLocationPermissionTip;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overload, attaching happens through addView after inflation, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTrackBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups follow the id names alphabetically, which fixes which id is reported when several
    // are absent: with map_view and tv_section_title both missing, map_view is named.
    missingId: {
      id = R.id.iv_track_tip;
      ImageView ivTrackTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackTip == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.no_location_permission;
      FrameLayout noLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (noLocationPermission == null) {
        break missingId;
      }

      id = R.id.rv_track_sessions;
      RecyclerView rvTrackSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackSessions == null) {
        break missingId;
      }

      id = R.id.rv_week_picker;
      RecyclerView rvWeekPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvWeekPicker == null) {
        break missingId;
      }

      id = R.id.tv_empty_track;
      TextView tvEmptyTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTrack == null) {
        break missingId;
      }

      id = R.id.tv_no_location_permission_tip;
      TextView tvNoLocationPermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocationPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has succeeded.
      return new ActivityDeviceTrackBinding((LinearLayout) rootView, ivTrackTip, mapView,
          noLocationPermission, rvTrackSessions, rvWeekPicker, tvEmptyTrack,
          tvNoLocationPermissionTip, tvSectionTitle);
    }
    // The failure surfaces as a NullPointerException carrying the qualified id name, so only the
    // message, not the exception type, tells a missing view apart from other null failures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
