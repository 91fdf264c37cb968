/*
 * Binds the activity_semester_time_setting layout, whose fields come in study-day and weekend
 * pairs, to typed fields. Either inflate overload creates the tree and calls bind. bind walks
 * twenty-eight ids in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. Nine of the ids mark day-button views: each found view goes to
 * ItemDayButtonBinding.bind, and the field holds the nested binding, not the raw view. When every
 * lookup succeeds, the private constructor stores all results with the root, and callers then read
 * the public final fields and getRoot.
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

import com.calderex.common_ui.view.custom.DurationPickerV2;
import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivitySemesterTimeSettingBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; bind casts it to LinearLayout, so any other top-view type
   * throws ClassCastException instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow their ids. Snake_case ids become camelCase, so all_day_switch_text becomes
   * allDaySwitchText, while camelCase ids such as deviceLimitSwitch are kept as they are.
   */
  @NonNull
  public final TextView allDaySwitchText;

  @NonNull
  public final TextView allDaySwitchTextWeekend;

  @NonNull
  public final SwitchButton deviceLimitSwitch;

  @NonNull
  public final TextView deviceLimitText;

  /**
   * DurationPickerV2 comes from the common_ui module. bind only checks that a view exists under
   * durationPicker; the typed assignment rejects a view of another class with ClassCastException.
   */
  @NonNull
  public final DurationPickerV2 durationPicker;

  @NonNull
  public final LinearLayout durationPickerLayout;

  @NonNull
  public final LinearLayout durationPickerLayoutWeekend;

  @NonNull
  public final DurationPickerV2 durationPickerWeekend;

  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final LinearLayout studyDayAddTimeButton;

  /**
   * Holds the nested binding built from the view under studyDayAllButton, not the view itself, as
   * do the eight other ItemDayButtonBinding fields.
   */
  @NonNull
  public final ItemDayButtonBinding studyDayAllButton;

  @NonNull
  public final SwitchButton studyDayAllDaySwitch;

  @NonNull
  public final ItemDayButtonBinding studyDayFridayButton;

  @NonNull
  public final ItemDayButtonBinding studyDayMondayButton;

  @NonNull
  public final ItemDayButtonBinding studyDayThursdayButton;

  @NonNull
  public final LinearLayout studyDayTimeContainer;

  @NonNull
  public final ItemDayButtonBinding studyDayTuesdayButton;

  @NonNull
  public final ItemDayButtonBinding studyDayWednesdayButton;

  @NonNull
  public final TextView tvTitleWeekdayDuration;

  @NonNull
  public final TextView tvTitleWeekendDuration;

  /**
   * Named from the id week_end_empty_tip, which is why it reads weekEnd while the other weekend
   * fields read weekend.
   */
  @NonNull
  public final TextView weekEndEmptyTip;

  @NonNull
  public final LinearLayout weekendAddTimeButton;

  @NonNull
  public final ItemDayButtonBinding weekendAllButton;

  @NonNull
  public final SwitchButton weekendAllDaySwitch;

  @NonNull
  public final ItemDayButtonBinding weekendSaturdayButton;

  @NonNull
  public final ItemDayButtonBinding weekendSundayButton;

  @NonNull
  public final LinearLayout weekendTimeContainer;

  /**
   * Named from work_day_empty_tip; its study-day counterparts use the studyDay prefix instead.
   */
  @NonNull
  public final TextView workDayEmptyTip;

  /**
   * Argument order must match bind's call exactly. Many neighbouring parameters share a type: nine
   * ItemDayButtonBinding, several LinearLayout, TextView and SwitchButton. A swapped pair would
   * still compile and would store the wrong view in a field.
   */
  private ActivitySemesterTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allDaySwitchText, @NonNull TextView allDaySwitchTextWeekend,
      @NonNull SwitchButton deviceLimitSwitch, @NonNull TextView deviceLimitText,
      @NonNull DurationPickerV2 durationPicker, @NonNull LinearLayout durationPickerLayout,
      @NonNull LinearLayout durationPickerLayoutWeekend,
      @NonNull DurationPickerV2 durationPickerWeekend, @NonNull LinearLayout saveButton,
      @NonNull LinearLayout studyDayAddTimeButton, @NonNull ItemDayButtonBinding studyDayAllButton,
      @NonNull SwitchButton studyDayAllDaySwitch,
      @NonNull ItemDayButtonBinding studyDayFridayButton,
      @NonNull ItemDayButtonBinding studyDayMondayButton,
      @NonNull ItemDayButtonBinding studyDayThursdayButton,
      @NonNull LinearLayout studyDayTimeContainer,
      @NonNull ItemDayButtonBinding studyDayTuesdayButton,
      @NonNull ItemDayButtonBinding studyDayWednesdayButton,
      @NonNull TextView tvTitleWeekdayDuration, @NonNull TextView tvTitleWeekendDuration,
      @NonNull TextView weekEndEmptyTip, @NonNull LinearLayout weekendAddTimeButton,
      @NonNull ItemDayButtonBinding weekendAllButton, @NonNull SwitchButton weekendAllDaySwitch,
      @NonNull ItemDayButtonBinding weekendSaturdayButton,
      @NonNull ItemDayButtonBinding weekendSundayButton,
      @NonNull LinearLayout weekendTimeContainer, @NonNull TextView workDayEmptyTip) {
    this.rootView = rootView;
    this.allDaySwitchText = allDaySwitchText;
    this.allDaySwitchTextWeekend = allDaySwitchTextWeekend;
    this.deviceLimitSwitch = deviceLimitSwitch;
    this.deviceLimitText = deviceLimitText;
    this.durationPicker = durationPicker;
    this.durationPickerLayout = durationPickerLayout;
    this.durationPickerLayoutWeekend = durationPickerLayoutWeekend;
    this.durationPickerWeekend = durationPickerWeekend;
    this.saveButton = saveButton;
    this.studyDayAddTimeButton = studyDayAddTimeButton;
    this.studyDayAllButton = studyDayAllButton;
    this.studyDayAllDaySwitch = studyDayAllDaySwitch;
    this.studyDayFridayButton = studyDayFridayButton;
    this.studyDayMondayButton = studyDayMondayButton;
    this.studyDayThursdayButton = studyDayThursdayButton;
    this.studyDayTimeContainer = studyDayTimeContainer;
    this.studyDayTuesdayButton = studyDayTuesdayButton;
    this.studyDayWednesdayButton = studyDayWednesdayButton;
    this.tvTitleWeekdayDuration = tvTitleWeekdayDuration;
    this.tvTitleWeekendDuration = tvTitleWeekendDuration;
    this.weekEndEmptyTip = weekEndEmptyTip;
    this.weekendAddTimeButton = weekendAddTimeButton;
    this.weekendAllButton = weekendAllButton;
    this.weekendAllDaySwitch = weekendAllDaySwitch;
    this.weekendSaturdayButton = weekendSaturdayButton;
    this.weekendSundayButton = weekendSundayButton;
    this.weekendTimeContainer = weekendTimeContainer;
    this.workDayEmptyTip = workDayEmptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySemesterTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySemesterTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater stays false so that inflate returns this layout's
    // root rather than parent, which bind needs. parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_semester_time_setting, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("nullness")
  public static ActivitySemesterTimeSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written here, not in on-screen order, and that order decides which
    // missing view is reported. For example, studyDayFridayButton is checked before
    // studyDayMondayButton, so if both are absent only Friday is named.
    missingId: {
      id = R.id.all_day_switch_text;
      // Typed locals like this one reject a view of the wrong class with ClassCastException at the
      // assignment, rather than with the missing-view exception.
      TextView allDaySwitchText = ViewBindings.findChildViewById(rootView, id);
      if (allDaySwitchText == null) {
        break missingId;
      }

      id = R.id.all_day_switch_text_weekend;
      TextView allDaySwitchTextWeekend = ViewBindings.findChildViewById(rootView, id);
      if (allDaySwitchTextWeekend == null) {
        break missingId;
      }

      id = R.id.deviceLimitSwitch;
      SwitchButton deviceLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceLimitSwitch == null) {
        break missingId;
      }

      id = R.id.deviceLimitText;
      TextView deviceLimitText = ViewBindings.findChildViewById(rootView, id);
      if (deviceLimitText == null) {
        break missingId;
      }

      id = R.id.durationPicker;
      DurationPickerV2 durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.durationPickerLayout;
      LinearLayout durationPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerLayout == null) {
        break missingId;
      }

      id = R.id.durationPickerLayoutWeekend;
      LinearLayout durationPickerLayoutWeekend = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerLayoutWeekend == null) {
        break missingId;
      }

      id = R.id.durationPickerWeekend;
      DurationPickerV2 durationPickerWeekend = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerWeekend == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.studyDayAddTimeButton;
      LinearLayout studyDayAddTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayAddTimeButton == null) {
        break missingId;
      }

      id = R.id.studyDayAllButton;
      // Held as a plain View, so the lookup checks only that the view exists;
      // ItemDayButtonBinding.bind below gets the view whatever its class.
      View studyDayAllButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayAllButton == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. An exception it throws
      // propagates out of this method unchanged, and every id after this point goes unchecked. The
      // other eight nested binds below follow the same pattern.
      ItemDayButtonBinding binding_studyDayAllButton = ItemDayButtonBinding.bind(studyDayAllButton);

      id = R.id.studyDayAllDaySwitch;
      SwitchButton studyDayAllDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (studyDayAllDaySwitch == null) {
        break missingId;
      }

      id = R.id.studyDayFridayButton;
      View studyDayFridayButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayFridayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_studyDayFridayButton = ItemDayButtonBinding.bind(studyDayFridayButton);

      id = R.id.studyDayMondayButton;
      View studyDayMondayButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayMondayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_studyDayMondayButton = ItemDayButtonBinding.bind(studyDayMondayButton);

      id = R.id.studyDayThursdayButton;
      View studyDayThursdayButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayThursdayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_studyDayThursdayButton = ItemDayButtonBinding.bind(studyDayThursdayButton);

      id = R.id.studyDayTimeContainer;
      LinearLayout studyDayTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyDayTimeContainer == null) {
        break missingId;
      }

      id = R.id.studyDayTuesdayButton;
      View studyDayTuesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayTuesdayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_studyDayTuesdayButton = ItemDayButtonBinding.bind(studyDayTuesdayButton);

      id = R.id.studyDayWednesdayButton;
      View studyDayWednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (studyDayWednesdayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_studyDayWednesdayButton = ItemDayButtonBinding.bind(studyDayWednesdayButton);

      id = R.id.tv_title_weekday_duration;
      TextView tvTitleWeekdayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeekdayDuration == null) {
        break missingId;
      }

      id = R.id.tv_title_weekend_duration;
      TextView tvTitleWeekendDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeekendDuration == null) {
        break missingId;
      }

      id = R.id.week_end_empty_tip;
      TextView weekEndEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (weekEndEmptyTip == null) {
        break missingId;
      }

      id = R.id.weekendAddTimeButton;
      LinearLayout weekendAddTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (weekendAddTimeButton == null) {
        break missingId;
      }

      id = R.id.weekendAllButton;
      View weekendAllButton = ViewBindings.findChildViewById(rootView, id);
      if (weekendAllButton == null) {
        break missingId;
      }
      // Nested bindings built so far are dropped if a later lookup breaks out of the block; no
      // partial binding is ever returned.
      ItemDayButtonBinding binding_weekendAllButton = ItemDayButtonBinding.bind(weekendAllButton);

      id = R.id.weekendAllDaySwitch;
      SwitchButton weekendAllDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (weekendAllDaySwitch == null) {
        break missingId;
      }

      id = R.id.weekendSaturdayButton;
      View weekendSaturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (weekendSaturdayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_weekendSaturdayButton = ItemDayButtonBinding.bind(weekendSaturdayButton);

      id = R.id.weekendSundayButton;
      View weekendSundayButton = ViewBindings.findChildViewById(rootView, id);
      if (weekendSundayButton == null) {
        break missingId;
      }
      ItemDayButtonBinding binding_weekendSundayButton = ItemDayButtonBinding.bind(weekendSundayButton);

      id = R.id.weekendTimeContainer;
      LinearLayout weekendTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekendTimeContainer == null) {
        break missingId;
      }

      id = R.id.work_day_empty_tip;
      TextView workDayEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (workDayEmptyTip == null) {
        break missingId;
      }

      // The binding_ locals, not the raw included views, go into the nine ItemDayButtonBinding
      // slots, in constructor order.
      return new ActivitySemesterTimeSettingBinding((LinearLayout) rootView, allDaySwitchText,
          allDaySwitchTextWeekend, deviceLimitSwitch, deviceLimitText, durationPicker,
          durationPickerLayout, durationPickerLayoutWeekend, durationPickerWeekend, saveButton,
          studyDayAddTimeButton, binding_studyDayAllButton, studyDayAllDaySwitch,
          binding_studyDayFridayButton, binding_studyDayMondayButton, binding_studyDayThursdayButton,
          studyDayTimeContainer, binding_studyDayTuesdayButton, binding_studyDayWednesdayButton,
          tvTitleWeekdayDuration, tvTitleWeekendDuration, weekEndEmptyTip, weekendAddTimeButton,
          binding_weekendAllButton, weekendAllDaySwitch, binding_weekendSaturdayButton,
          binding_weekendSundayButton, weekendTimeContainer, workDayEmptyTip);
    }
    // For example, if only weekendSundayButton is absent, twenty-five lookups and eight nested
    // binds succeed first. id then ends as R.id.weekendSundayButton, weekendTimeContainer and
    // work_day_empty_tip are never searched, and the message ends in id/weekendSundayButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
