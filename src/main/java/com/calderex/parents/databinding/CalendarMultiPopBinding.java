/*
 * Gives typed access to the views of the calendar_multi_pop layout: a CalendarView, a date
 * TextView, a ConstraintLayout that holds it, and several ImageViews. The inflate methods inflate
 * the layout and hand the result to bind; bind can also wrap a view that was inflated elsewhere.
 * bind looks up seven child views in a fixed order and stops at the first one that is absent, so a
 * returned binding has every field filled.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.calderex.parents.R;

/**
 * ViewBinding个多选日历弹窗布局
 */
public final class CalendarMultiPopBinding implements ViewBinding {
  /**
   * Holds the same object as the public root field, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * This is a cast of the bound view itself, not a lookup by id, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  private CalendarMultiPopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnConfirm, @NonNull CalendarView calendarView, @NonNull TextView date,
      @NonNull ConstraintLayout dateLayout, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.calendarView = calendarView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMultiPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container layout params, so the returned root has
    // none until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMultiPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while the explicit add below decides attachment. Callers must pass a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_multi_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMultiPopBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. For example,
    // if btn_cancel is found but btn_confirm is not, the exception reports btn_confirm's resource
    // name and the later lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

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

      id = R.id.date_layout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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

      // If every child is found but the root is not a ConstraintLayout, a ClassCastException is
      // thrown here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CalendarMultiPopBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          calendarView, date, dateLayout, ivLeft, ivRight, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
