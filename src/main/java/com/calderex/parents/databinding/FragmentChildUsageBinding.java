/*
 * Binds the views of the fragment_child_usage layout to typed final fields, so callers reach a bar
 * chart, two RecyclerViews, their empty-state texts and several buttons and labels without doing
 * their own lookups. Callers either call inflate, which builds the tree and hands it to bind, or
 * call bind on a tree that is already inflated. bind looks up fifteen ids in a fixed order among
 * the root's descendants and stops at the first one it cannot find, throwing with that id's
 * resource name. Only when all fifteen are found does it cast the root to NestedScrollView and
 * build the binding.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.calderex.parents.R;

public final class FragmentChildUsageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which returns it
   * with its NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LinearLayout filterBtn;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final LinearLayout layoutAppUsage;

  @NonNull
  public final TextView moreAppsBtn;

  @NonNull
  public final TextView moreTimelineBtn;

  /**
   * rvAppUsage and rvTimeline are only found by id; nothing here sets an adapter or layout
   * manager, so a caller has to attach those before any rows appear.
   */
  @NonNull
  public final RecyclerView rvAppUsage;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView setDurationBtn;

  @NonNull
  public final LinearLayout timeLineLayout;

  @NonNull
  public final TextView timeListEmpty;

  @NonNull
  public final TextView tvForegroundTime;

  @NonNull
  public final TextView tvMaxContinuous;

  @NonNull
  public final TextView tvUnlockCount;

  @NonNull
  public final TextView usageListEmpty;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views taken
   * from the same tree.
   */
  private FragmentChildUsageBinding(@NonNull NestedScrollView rootView, @NonNull BarChart barChart,
      @NonNull LinearLayout filterBtn, @NonNull TextView filterText,
      @NonNull LinearLayout layoutAppUsage, @NonNull TextView moreAppsBtn,
      @NonNull TextView moreTimelineBtn, @NonNull RecyclerView rvAppUsage,
      @NonNull RecyclerView rvTimeline, @NonNull TextView setDurationBtn,
      @NonNull LinearLayout timeLineLayout, @NonNull TextView timeListEmpty,
      @NonNull TextView tvForegroundTime, @NonNull TextView tvMaxContinuous,
      @NonNull TextView tvUnlockCount, @NonNull TextView usageListEmpty) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.filterBtn = filterBtn;
    this.filterText = filterText;
    this.layoutAppUsage = layoutAppUsage;
    this.moreAppsBtn = moreAppsBtn;
    this.moreTimelineBtn = moreTimelineBtn;
    this.rvAppUsage = rvAppUsage;
    this.rvTimeline = rvTimeline;
    this.setDurationBtn = setDurationBtn;
    this.timeLineLayout = timeLineLayout;
    this.timeListEmpty = timeListEmpty;
    this.tvForegroundTime = tvForegroundTime;
    this.tvMaxContinuous = tvMaxContinuous;
    this.tvUnlockCount = tvUnlockCount;
    this.usageListEmpty = usageListEmpty;
  }

  /**
   * Narrows ViewBinding's View return type; the result is the same object bind received, the top
   * of the inflated layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentChildUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below; passing parent still
    // lets the inflater build the root's layout params from it, and it keeps the return value as
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_child_usage, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all fifteen ids; the lookups search the descendants of
   * rootView.
   */
  @NonNull
  public static FragmentChildUsageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that is missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it and skips the constructor,
    // so reaching the return means every lookup succeeded.
    missingId: {
      // Worked case: if barChart is found but filter_btn is not, the second check breaks with id
      // equal to R.id.filter_btn, and the message names filter_btn even if later ids are missing
      // too.
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      LinearLayout filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.layout_app_usage;
      LinearLayout layoutAppUsage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppUsage == null) {
        break missingId;
      }

      id = R.id.more_apps_btn;
      TextView moreAppsBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsBtn == null) {
        break missingId;
      }

      id = R.id.more_timeline_btn;
      TextView moreTimelineBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreTimelineBtn == null) {
        break missingId;
      }

      id = R.id.rv_app_usage;
      RecyclerView rvAppUsage = ViewBindings.findChildViewById(rootView, id);
      if (rvAppUsage == null) {
        break missingId;
      }

      id = R.id.rv_timeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.set_duration_btn;
      TextView setDurationBtn = ViewBindings.findChildViewById(rootView, id);
      if (setDurationBtn == null) {
        break missingId;
      }

      id = R.id.time_line_layout;
      LinearLayout timeLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLineLayout == null) {
        break missingId;
      }

      id = R.id.time_list_empty;
      TextView timeListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (timeListEmpty == null) {
        break missingId;
      }

      id = R.id.tv_foreground_time;
      TextView tvForegroundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvForegroundTime == null) {
        break missingId;
      }

      id = R.id.tv_max_continuous;
      TextView tvMaxContinuous = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxContinuous == null) {
        break missingId;
      }

      id = R.id.tv_unlock_count;
      TextView tvUnlockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockCount == null) {
        break missingId;
      }

      id = R.id.usage_list_empty;
      TextView usageListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (usageListEmpty == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a NestedScrollView
      // fails with ClassCastException rather than with the missing-view message.
      return new FragmentChildUsageBinding((NestedScrollView) rootView, barChart, filterBtn,
          filterText, layoutAppUsage, moreAppsBtn, moreTimelineBtn, rvAppUsage, rvTimeline,
          setDurationBtn, timeLineLayout, timeListEmpty, tvForegroundTime, tvMaxContinuous,
          tvUnlockCount, usageListEmpty);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // ending in id/ and the entry such as rv_timeline, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
