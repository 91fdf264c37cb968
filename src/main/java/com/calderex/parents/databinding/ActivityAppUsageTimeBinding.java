/*
 * Collects typed references to the views of the activity_app_usage_time layout. These include a
 * DurationPickerV2, a group-name field with a clear icon, lists of selected apps and weekdays, two
 * titles, a debug-info text, a join-existing-group view and a save text. Callers go through
 * inflate, which inflates the layout and calls bind, or call bind directly on a view already
 * inflated from this layout. bind checks ten ids in a fixed order. The binding exists only if all
 * ten are present; otherwise a NullPointerException names the first one that is absent.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.view.custom.DurationPickerV2;
import com.calderex.parents.R;

public final class ActivityAppUsageTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup returns a generic type that is cast on assignment. If the view with this id is not
   * a DurationPickerV2, bind fails with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final DurationPickerV2 durationPicker;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RecyclerView rvSelectedApps;

  @NonNull
  public final RecyclerView rvWeekdays;

  @NonNull
  public final TextView titleTv1;

  @NonNull
  public final TextView titleTv2;

  @NonNull
  public final TextView tvDebugInfo;

  /**
   * Despite its tv prefix, this field is a LinearLayout, matching the type bind assigns to it.
   */
  @NonNull
  public final LinearLayout tvJoinExistingGroup;

  @NonNull
  public final TextView tvSave;

  private ActivityAppUsageTimeBinding(@NonNull LinearLayout rootView,
      @NonNull DurationPickerV2 durationPicker, @NonNull EditText etGroupName,
      @NonNull ImageView ivClearSearch, @NonNull RecyclerView rvSelectedApps,
      @NonNull RecyclerView rvWeekdays, @NonNull TextView titleTv1, @NonNull TextView titleTv2,
      @NonNull TextView tvDebugInfo, @NonNull LinearLayout tvJoinExistingGroup,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.durationPicker = durationPicker;
    this.etGroupName = etGroupName;
    this.ivClearSearch = ivClearSearch;
    this.rvSelectedApps = rvSelectedApps;
    this.rvWeekdays = rvWeekdays;
    this.titleTv1 = titleTv1;
    this.titleTv2 = titleTv2;
    this.tvDebugInfo = tvDebugInfo;
    this.tvJoinExistingGroup = tvJoinExistingGroup;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUsageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUsageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. Any attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_app_usage_time, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUsageTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so leaving the block by break keeps the id of the view that
    // was not found.
    missingId: {
      // This id is camelCase in the layout, unlike the snake_case ids below. Renaming it there
      // means changing this reference too.
      id = R.id.durationPicker;
      DurationPickerV2 durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.rv_selected_apps;
      RecyclerView rvSelectedApps = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedApps == null) {
        break missingId;
      }

      id = R.id.rv_weekdays;
      RecyclerView rvWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (rvWeekdays == null) {
        break missingId;
      }

      id = R.id.title_tv1;
      TextView titleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv2;
      TextView titleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv2 == null) {
        break missingId;
      }

      id = R.id.tv_debug_info;
      TextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tv_join_existing_group;
      LinearLayout tvJoinExistingGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinExistingGroup == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All ten views were found; only the root cast to LinearLayout can still fail.
      return new ActivityAppUsageTimeBinding((LinearLayout) rootView, durationPicker, etGroupName,
          ivClearSearch, rvSelectedApps, rvWeekdays, titleTv1, titleTv2, tvDebugInfo,
          tvJoinExistingGroup, tvSave);
    }
    // For example, a layout lacking tv_save passes nine lookups and the message ends in
    // id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
