/*
 * Binds the fragment_time_setting layout: a ScrollView root, three LinearLayouts, and two
 * SwitchButton views from the com.kyleduo.switchbutton library. Both inflate methods ends in bind.
 * bind checks add_time_slot_button, all_day_unavailable_switch, date_picker_container,
 * device_limit_switch and time_slot_container in that order, and throws on the first one it cannot
 * find. Since the constructor is private, every binding has passed those five checks.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class FragmentTimeSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addTimeSlotButton;

  /**
   * Must be a SwitchButton from that library, or a subclass of it; a platform Switch with this id
   * would fail the cast in bind.
   */
  @NonNull
  public final SwitchButton allDayUnavailableSwitch;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final SwitchButton deviceLimitSwitch;

  @NonNull
  public final LinearLayout timeSlotContainer;

  private FragmentTimeSettingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addTimeSlotButton, @NonNull SwitchButton allDayUnavailableSwitch,
      @NonNull LinearLayout datePickerContainer, @NonNull SwitchButton deviceLimitSwitch,
      @NonNull LinearLayout timeSlotContainer) {
    this.rootView = rootView;
    this.addTimeSlotButton = addTimeSlotButton;
    this.allDayUnavailableSwitch = allDayUnavailableSwitch;
    this.datePickerContainer = datePickerContainer;
    this.deviceLimitSwitch = deviceLimitSwitch;
    this.timeSlotContainer = timeSlotContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. parent
    // still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_time_slot_button;
      LinearLayout addTimeSlotButton = ViewBindings.findChildViewById(rootView, id);
      if (addTimeSlotButton == null) {
        break missingId;
      }

      id = R.id.all_day_unavailable_switch;
      SwitchButton allDayUnavailableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allDayUnavailableSwitch == null) {
        break missingId;
      }

      id = R.id.date_picker_container;
      LinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.device_limit_switch;
      SwitchButton deviceLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deviceLimitSwitch == null) {
        break missingId;
      }

      id = R.id.time_slot_container;
      LinearLayout timeSlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotContainer == null) {
        break missingId;
      }

      // Only reached when all five views were found. The ScrollView cast fails if bind is given
      // any view other than this layout's root.
      return new FragmentTimeSettingBinding((ScrollView) rootView, addTimeSlotButton,
          allDayUnavailableSwitch, datePickerContainer, deviceLimitSwitch, timeSlotContainer);
    }
    // For example, with device_limit_switch absent, id holds R.id.device_limit_switch, and the
    // thrown message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
