/*
 * Binds the activity_holiday_time_setting layout into typed references: a save label, two tab
 * labels with their indicator views, and a ViewPager. Both inflate overloads inflate the layout
 * and pass the root to bind. bind is the only path to the private constructor; it checks all six
 * children in order and throws a NullPointerException naming the first missing ID. No public field
 * refers to the root; it is reachable only through getRoot.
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
import androidx.viewpager.widget.ViewPager;

import com.calderex.parents.R;

public final class ActivityHolidayTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView tabHoliday;

  /**
   * Typed as plain View, so the layout may use any view class for this indicator without bind
   * failing on its type.
   */
  @NonNull
  public final View tabIndicatorHoliday;

  @NonNull
  public final View tabIndicatorVacation;

  @NonNull
  public final TextView tabVacation;

  @NonNull
  public final ViewPager viewPager;

  private ActivityHolidayTimeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveButton, @NonNull TextView tabHoliday,
      @NonNull View tabIndicatorHoliday, @NonNull View tabIndicatorVacation,
      @NonNull TextView tabVacation, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.tabHoliday = tabHoliday;
    this.tabIndicatorHoliday = tabIndicatorHoliday;
    this.tabIndicatorVacation = tabIndicatorVacation;
    this.tabVacation = tabVacation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHolidayTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHolidayTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToRoot is false. Attaching
    // uses addView, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_holiday_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHolidayTimeSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tab_holiday;
      TextView tabHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tabHoliday == null) {
        break missingId;
      }

      id = R.id.tab_indicator_holiday;
      View tabIndicatorHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorHoliday == null) {
        break missingId;
      }

      id = R.id.tab_indicator_vacation;
      View tabIndicatorVacation = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorVacation == null) {
        break missingId;
      }

      id = R.id.tab_vacation;
      TextView tabVacation = ViewBindings.findChildViewById(rootView, id);
      if (tabVacation == null) {
        break missingId;
      }

      // view_pager is checked last; a layout missing only view_pager still runs the five earlier
      // lookups before reporting it.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-ID exception.
      return new ActivityHolidayTimeSettingBinding((LinearLayout) rootView, saveButton, tabHoliday,
          tabIndicatorHoliday, tabIndicatorVacation, tabVacation, viewPager);
    }
    // id still holds the ID assigned just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
