/*
 * Binds the layout activity_realtime_location: a FrameLayout root with a map, a bottom card of
 * location texts and actions, a track switch, a top bar built from its own views, and two overlay
 * layouts for no data and no permission. Either inflate path creates the tree and calls bind. bind
 * looks up all twenty-one children by id in alphabetical field order and builds the object only if
 * every one is found. The binding only holds references: it sets no text, visibility or listeners,
 * and does nothing itself about the map view's lifecycle.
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

import com.huawei.hms.maps.MapView;
import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityRealtimeLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final LinearLayout btnLocationTimeline;

  @NonNull
  public final ImageView ivLocationAvatar;

  @NonNull
  public final ImageView ivLocationRefresh;

  @NonNull
  public final LinearLayout layoutTrackSwitch;

  @NonNull
  public final LinearLayout locationBottomCard;

  /**
   * An HMS map widget stored like any other child; the binding creates no map and forwards no
   * lifecycle calls to it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * This and noLocationPermission are required even when hidden: bind fails if either is absent
   * from the layout, whatever its visibility.
   */
  @NonNull
  public final FrameLayout noDataLayout;

  @NonNull
  public final FrameLayout noLocationPermission;

  @NonNull
  public final LinearLayout refreshLayout;

  /**
   * A third-party SwitchButton; the view at switch_track must be this class or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton switchTrack;

  @NonNull
  public final ImageView topBack;

  /**
   * A plain FrameLayout here, unlike the nested TopBarBinding in the re-auth binding, so topBack
   * and topTitle are separate fields.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationDevice;

  @NonNull
  public final TextView tvLocationLoading;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvLocationRefresh;

  @NonNull
  public final TextView tvLocationTimeline;

  @NonNull
  public final TextView tvNoLocationPermissionTip;

  /**
   * Private; only bind calls it, with every argument already null-checked. The twenty-two
   * parameters must stay in the same order as the call in bind.
   */
  private ActivityRealtimeLocationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accuracyText, @NonNull LinearLayout btnLocationTimeline,
      @NonNull ImageView ivLocationAvatar, @NonNull ImageView ivLocationRefresh,
      @NonNull LinearLayout layoutTrackSwitch, @NonNull LinearLayout locationBottomCard,
      @NonNull MapView mapView, @NonNull FrameLayout noDataLayout,
      @NonNull FrameLayout noLocationPermission, @NonNull LinearLayout refreshLayout,
      @NonNull SwitchButton switchTrack, @NonNull ImageView topBack, @NonNull FrameLayout topBar,
      @NonNull TextView topTitle, @NonNull TextView tvLocationAddress,
      @NonNull TextView tvLocationDevice, @NonNull TextView tvLocationLoading,
      @NonNull TextView tvLocationName, @NonNull TextView tvLocationRefresh,
      @NonNull TextView tvLocationTimeline, @NonNull TextView tvNoLocationPermissionTip) {
    this.rootView = rootView;
    this.accuracyText = accuracyText;
    this.btnLocationTimeline = btnLocationTimeline;
    this.ivLocationAvatar = ivLocationAvatar;
    this.ivLocationRefresh = ivLocationRefresh;
    this.layoutTrackSwitch = layoutTrackSwitch;
    this.locationBottomCard = locationBottomCard;
    this.mapView = mapView;
    this.noDataLayout = noDataLayout;
    this.noLocationPermission = noLocationPermission;
    this.refreshLayout = refreshLayout;
    this.switchTrack = switchTrack;
    this.topBack = topBack;
    this.topBar = topBar;
    this.topTitle = topTitle;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationDevice = tvLocationDevice;
    this.tvLocationLoading = tvLocationLoading;
    this.tvLocationName = tvLocationName;
    this.tvLocationRefresh = tvLocationRefresh;
    this.tvLocationTimeline = tvLocationTimeline;
    this.tvNoLocationPermissionTip = tvNoLocationPermissionTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealtimeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root has no parent until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealtimeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so attachToParent true
    // needs a non-null parent; bind then runs on the attached root.
    View root = inflater.inflate(R.layout.activity_realtime_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealtimeLocationBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Twenty-one lookups run in a fixed order. A layout missing several views reports only the
    // earliest one in this order, so adding that one back may reveal the next on a later run.
    missingId: {
      id = R.id.accuracy_text;
      TextView accuracyText = ViewBindings.findChildViewById(rootView, id);
      if (accuracyText == null) {
        break missingId;
      }

      id = R.id.btn_location_timeline;
      LinearLayout btnLocationTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationTimeline == null) {
        break missingId;
      }

      id = R.id.iv_location_avatar;
      ImageView ivLocationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationAvatar == null) {
        break missingId;
      }

      id = R.id.iv_location_refresh;
      ImageView ivLocationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationRefresh == null) {
        break missingId;
      }

      id = R.id.layout_track_switch;
      LinearLayout layoutTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackSwitch == null) {
        break missingId;
      }

      id = R.id.location_bottom_card;
      LinearLayout locationBottomCard = ViewBindings.findChildViewById(rootView, id);
      if (locationBottomCard == null) {
        break missingId;
      }

      id = R.id.map_view;
      // Typed as the HMS MapView; a different map class at map_view makes this assignment throw
      // ClassCastException instead of taking the missing-id path.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      FrameLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_location_permission;
      FrameLayout noLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (noLocationPermission == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.switch_track;
      SwitchButton switchTrack = ViewBindings.findChildViewById(rootView, id);
      if (switchTrack == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Found as a FrameLayout with no nested binding, unlike the top bar in the re-auth binding.
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_device;
      TextView tvLocationDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDevice == null) {
        break missingId;
      }

      id = R.id.tv_location_loading;
      TextView tvLocationLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLoading == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_location_refresh;
      TextView tvLocationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationRefresh == null) {
        break missingId;
      }

      id = R.id.tv_location_timeline;
      TextView tvLocationTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTimeline == null) {
        break missingId;
      }

      id = R.id.tv_no_location_permission_tip;
      TextView tvNoLocationPermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocationPermissionTip == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout. The arguments follow
      // the constructor order exactly, and because several share a type, a swap would still
      // compile.
      return new ActivityRealtimeLocationBinding((FrameLayout) rootView, accuracyText,
          btnLocationTimeline, ivLocationAvatar, ivLocationRefresh, layoutTrackSwitch,
          locationBottomCard, mapView, noDataLayout, noLocationPermission, refreshLayout,
          switchTrack, topBack, topBar, topTitle, tvLocationAddress, tvLocationDevice,
          tvLocationLoading, tvLocationName, tvLocationRefresh, tvLocationTimeline,
          tvNoLocationPermissionTip);
    }
    // id holds the last lookup attempted, so a missing permission tip gives a name that ends in
    // id/tv_no_location_permission_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
