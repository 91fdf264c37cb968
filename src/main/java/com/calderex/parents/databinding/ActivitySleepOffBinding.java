/*
 * Holds typed references to the views with ids in R.layout.activity_sleep_off, so callers reach
 * them as fields instead of searching by id. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required id under that root in a fixed order and
 * passes the results to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. The root must be a FrameLayout, and it also fills the main field. If any
 * required id has no view, no binding is created and bind throws with that id's resource name.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivitySleepOffBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the constructor receives it already cast from the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etReminder;

  @NonNull
  public final LinearLayout layoutDailySlot;

  @NonNull
  public final LinearLayout layoutSettings;

  @NonNull
  public final LinearLayout layoutTimeSlot2;

  @NonNull
  public final LinearLayout layoutTimeSlotDaily;

  @NonNull
  public final LinearLayout layoutTimeSlotWeekday;

  @NonNull
  public final LinearLayout layoutWeekdaySlot;

  @NonNull
  public final LinearLayout layoutWeekendSlot;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * getRoot().
   */
  @NonNull
  public final FrameLayout main;

  /**
   * A SwitchButton from the kyleduo library, not a platform switch. bind fails with
   * ClassCastException if the view under switch_sleep_screen is another type.
   */
  @NonNull
  public final SwitchButton switchSleepScreen;

  @NonNull
  public final TextView tvDailyRepeat;

  @NonNull
  public final TextView tvDailySlotLabel;

  @NonNull
  public final TextView tvEndTime2;

  @NonNull
  public final TextView tvEndTimeDaily;

  @NonNull
  public final TextView tvEndTimeWeekday;

  @NonNull
  public final TextView tvStartTime2;

  @NonNull
  public final TextView tvStartTimeDaily;

  @NonNull
  public final TextView tvStartTimeWeekday;

  @NonNull
  public final TextView tvSwitchLabel;

  @NonNull
  public final TextView tvWeekdaySlotLabel;

  @NonNull
  public final TextView tvWeekendSeparate;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the life of the binding. The argument order must match bind's call exactly, because many
   * parameters share the type TextView or LinearLayout and a swap would still compile.
   */
  private ActivitySleepOffBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText etReminder, @NonNull LinearLayout layoutDailySlot,
      @NonNull LinearLayout layoutSettings, @NonNull LinearLayout layoutTimeSlot2,
      @NonNull LinearLayout layoutTimeSlotDaily, @NonNull LinearLayout layoutTimeSlotWeekday,
      @NonNull LinearLayout layoutWeekdaySlot, @NonNull LinearLayout layoutWeekendSlot,
      @NonNull FrameLayout main, @NonNull SwitchButton switchSleepScreen,
      @NonNull TextView tvDailyRepeat, @NonNull TextView tvDailySlotLabel,
      @NonNull TextView tvEndTime2, @NonNull TextView tvEndTimeDaily,
      @NonNull TextView tvEndTimeWeekday, @NonNull TextView tvStartTime2,
      @NonNull TextView tvStartTimeDaily, @NonNull TextView tvStartTimeWeekday,
      @NonNull TextView tvSwitchLabel, @NonNull TextView tvWeekdaySlotLabel,
      @NonNull TextView tvWeekendSeparate) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etReminder = etReminder;
    this.layoutDailySlot = layoutDailySlot;
    this.layoutSettings = layoutSettings;
    this.layoutTimeSlot2 = layoutTimeSlot2;
    this.layoutTimeSlotDaily = layoutTimeSlotDaily;
    this.layoutTimeSlotWeekday = layoutTimeSlotWeekday;
    this.layoutWeekdaySlot = layoutWeekdaySlot;
    this.layoutWeekendSlot = layoutWeekendSlot;
    this.main = main;
    this.switchSleepScreen = switchSleepScreen;
    this.tvDailyRepeat = tvDailyRepeat;
    this.tvDailySlotLabel = tvDailySlotLabel;
    this.tvEndTime2 = tvEndTime2;
    this.tvEndTimeDaily = tvEndTimeDaily;
    this.tvEndTimeWeekday = tvEndTimeWeekday;
    this.tvStartTime2 = tvStartTime2;
    this.tvStartTimeDaily = tvStartTimeDaily;
    this.tvStartTimeWeekday = tvStartTimeWeekday;
    this.tvSwitchLabel = tvSwitchLabel;
    this.tvWeekdaySlotLabel = tvWeekdaySlotLabel;
    this.tvWeekendSeparate = tvWeekendSeparate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterward lets the inflater use parent to build the
    // root's LayoutParams. It also keeps the returned view as the inflated root; inflating with
    // true would return parent instead.
    View root = inflater.inflate(R.layout.activity_sleep_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepOffBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a lookup fails and breaks out, id still names
      // that view. Checks run in this order, and only the first absent view is reported, even if
      // several are missing.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_reminder;
      EditText etReminder = ViewBindings.findChildViewById(rootView, id);
      if (etReminder == null) {
        break missingId;
      }

      id = R.id.layout_daily_slot;
      LinearLayout layoutDailySlot = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailySlot == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = R.id.layout_time_slot_2;
      LinearLayout layoutTimeSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSlot2 == null) {
        break missingId;
      }

      id = R.id.layout_time_slot_daily;
      LinearLayout layoutTimeSlotDaily = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSlotDaily == null) {
        break missingId;
      }

      id = R.id.layout_time_slot_weekday;
      LinearLayout layoutTimeSlotWeekday = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeSlotWeekday == null) {
        break missingId;
      }

      id = R.id.layout_weekday_slot;
      LinearLayout layoutWeekdaySlot = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekdaySlot == null) {
        break missingId;
      }

      id = R.id.layout_weekend_slot;
      LinearLayout layoutWeekendSlot = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekendSlot == null) {
        break missingId;
      }

      // Cast rather than searched, so it needs no null check. If the root is not a FrameLayout,
      // this throws ClassCastException before the remaining lookups run.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.switch_sleep_screen;
      SwitchButton switchSleepScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchSleepScreen == null) {
        break missingId;
      }

      id = R.id.tv_daily_repeat;
      TextView tvDailyRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyRepeat == null) {
        break missingId;
      }

      id = R.id.tv_daily_slot_label;
      TextView tvDailySlotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDailySlotLabel == null) {
        break missingId;
      }

      id = R.id.tv_end_time_2;
      TextView tvEndTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime2 == null) {
        break missingId;
      }

      id = R.id.tv_end_time_daily;
      TextView tvEndTimeDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeDaily == null) {
        break missingId;
      }

      id = R.id.tv_end_time_weekday;
      TextView tvEndTimeWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeWeekday == null) {
        break missingId;
      }

      id = R.id.tv_start_time_2;
      TextView tvStartTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime2 == null) {
        break missingId;
      }

      id = R.id.tv_start_time_daily;
      TextView tvStartTimeDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeDaily == null) {
        break missingId;
      }

      id = R.id.tv_start_time_weekday;
      TextView tvStartTimeWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeWeekday == null) {
        break missingId;
      }

      id = R.id.tv_switch_label;
      TextView tvSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLabel == null) {
        break missingId;
      }

      id = R.id.tv_weekday_slot_label;
      TextView tvWeekdaySlotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekdaySlotLabel == null) {
        break missingId;
      }

      id = R.id.tv_weekend_separate;
      TextView tvWeekendSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekendSeparate == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The same root object goes in twice,
      // once as rootView and once as main.
      return new ActivitySleepOffBinding((FrameLayout) rootView, btnConfirm, etReminder,
          layoutDailySlot, layoutSettings, layoutTimeSlot2, layoutTimeSlotDaily,
          layoutTimeSlotWeekday, layoutWeekdaySlot, layoutWeekendSlot, main, switchSleepScreen,
          tvDailyRepeat, tvDailySlotLabel, tvEndTime2, tvEndTimeDaily, tvEndTimeWeekday,
          tvStartTime2, tvStartTimeDaily, tvStartTimeWeekday, tvSwitchLabel, tvWeekdaySlotLabel,
          tvWeekendSeparate);
    }
    // Only reached through a break, so id holds the failing lookup's id. getResourceName gives the
    // package:type/entry form, so an absent btn_confirm yields a name ending in id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException at bind time, not on a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
