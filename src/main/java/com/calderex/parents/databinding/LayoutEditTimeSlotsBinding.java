/*
 * Holds typed references to the LinearLayout root of the layout_edit_time_slots resource and eight
 * of its descendants: five TextViews and three LinearLayouts. Both inflate overloads end in bind,
 * and bind can also be called directly on a tree inflated elsewhere. bind resolves every child
 * before the private constructor runs, so an instance exists only when all eight views were found,
 * and its final fields never change afterwards.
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

public final class LayoutEditTimeSlotsBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonEndTime;

  @NonNull
  public final TextView commonMoreTime;

  @NonNull
  public final TextView commonStartTime;

  @NonNull
  public final TextView commonTag;

  @NonNull
  public final TextView commonWeekTag;

  @NonNull
  public final LinearLayout layoutHolidayCard;

  @NonNull
  public final LinearLayout layoutSemesterCard;

  @NonNull
  public final LinearLayout layoutTemporaryCard;

  private LayoutEditTimeSlotsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonEndTime, @NonNull TextView commonMoreTime,
      @NonNull TextView commonStartTime, @NonNull TextView commonTag,
      @NonNull TextView commonWeekTag, @NonNull LinearLayout layoutHolidayCard,
      @NonNull LinearLayout layoutSemesterCard, @NonNull LinearLayout layoutTemporaryCard) {
    this.rootView = rootView;
    this.commonEndTime = commonEndTime;
    this.commonMoreTime = commonMoreTime;
    this.commonStartTime = commonStartTime;
    this.commonTag = commonTag;
    this.commonWeekTag = commonWeekTag;
    this.layoutHolidayCard = layoutHolidayCard;
    this.layoutSemesterCard = layoutSemesterCard;
    this.layoutTemporaryCard = layoutTemporaryCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTimeSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTimeSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout's own root, not the
    // parent; parent only supplies layout parameters. Because addView is called by hand below,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_time_slots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTimeSlotsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // The normal path returns from inside this block; falling out of it by break leaves id holding
    // the resource that failed.
    missingId: {
      id = R.id.common_end_time;
      TextView commonEndTime = ViewBindings.findChildViewById(rootView, id);
      if (commonEndTime == null) {
        break missingId;
      }

      id = R.id.common_more_time;
      TextView commonMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (commonMoreTime == null) {
        break missingId;
      }

      id = R.id.common_start_time;
      TextView commonStartTime = ViewBindings.findChildViewById(rootView, id);
      if (commonStartTime == null) {
        break missingId;
      }

      id = R.id.common_tag;
      TextView commonTag = ViewBindings.findChildViewById(rootView, id);
      if (commonTag == null) {
        break missingId;
      }

      id = R.id.common_week_tag;
      TextView commonWeekTag = ViewBindings.findChildViewById(rootView, id);
      if (commonWeekTag == null) {
        break missingId;
      }

      id = R.id.layout_holiday_card;
      LinearLayout layoutHolidayCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutHolidayCard == null) {
        break missingId;
      }

      id = R.id.layout_semester_card;
      LinearLayout layoutSemesterCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSemesterCard == null) {
        break missingId;
      }

      id = R.id.layout_temporary_card;
      LinearLayout layoutTemporaryCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemporaryCard == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type fails here with
      // ClassCastException.
      return new LayoutEditTimeSlotsBinding((LinearLayout) rootView, commonEndTime, commonMoreTime,
          commonStartTime, commonTag, commonWeekTag, layoutHolidayCard, layoutSemesterCard,
          layoutTemporaryCard);
    }
    // Lookups run in field order, so if both common_start_time and common_tag are absent, only
    // common_start_time is named, as a message ending in
    // com.calderex.parents:id/common_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
