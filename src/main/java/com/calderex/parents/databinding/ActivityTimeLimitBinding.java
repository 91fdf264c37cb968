/*
 * Binds R.layout.activity_time_limit to typed fields, including a CalendarView from the haibin
 * library and a kyleduo SwitchButton. inflate builds the tree and calls bind. bind finds seven ids
 * under the root, stores the root itself as main, then constructs the binding or throws naming the
 * first absent id.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityTimeLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView editTest;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * The root itself, assigned by cast in bind rather than found by id, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvLimitDesc;

  private ActivityTimeLimitBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TextView date, @NonNull TextView editTest,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout main,
      @NonNull SwitchButton switchButton, @NonNull TextView tvLimitDesc) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.date = date;
    this.editTest = editTest;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.main = main;
    this.switchButton = switchButton;
    this.tvLimitDesc = tvLimitDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent, which may be null, only shapes the root's LayoutParams.
    // With true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_time_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeLimitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets a failed check break out with that view's id still in
      // place.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edit_test;
      TextView editTest = ViewBindings.findChildViewById(rootView, id);
      if (editTest == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // No lookup and no null check. A non-LinearLayout root throws ClassCastException here, after
      // the first five lookups have passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_limit_desc;
      TextView tvLimitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitDesc == null) {
        break missingId;
      }

      // Only reached when every lookup found a view; rootView serves as both the root and main.
      return new ActivityTimeLimitBinding((LinearLayout) rootView, calendarView, date, editTest,
          ivLeft, ivRight, main, switchButton, tvLimitDesc);
    }
    // Converts the failing id into its package:type/entry name so the exception message identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
