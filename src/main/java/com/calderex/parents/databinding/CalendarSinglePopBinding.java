/*
 * Binds the calendar_single_pop layout to typed fields. The field set and lookup order match
 * CalendarMultiPopBinding, and only the inflated layout resource differs. The inflate methods
 * produce a view and pass it to bind. bind checks seven required children and either returns a
 * fully populated binding or throws a NullPointerException that gives the resource name of the
 * first absent child.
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
 * ViewBinding个单选日历弹窗布局
 */
public final class CalendarSinglePopBinding implements ViewBinding {
  /**
   * getRoot returns this reference, which is the same object as the public root field.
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
   * This holds the root view cast to ConstraintLayout rather than a looked-up child, so it matches
   * rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  private CalendarSinglePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnConfirm,
      @NonNull CalendarView calendarView, @NonNull TextView date,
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
  public static CalendarSinglePopBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment, so the caller is responsible for adding
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSinglePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching
    // happens in the next step, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_single_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSinglePopBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. If
    // only ivRight is absent, for example, the six earlier lookups succeed and the message names
    // ivRight's resource.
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

      // A root view of any other type throws ClassCastException here, after all the child lookups
      // have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CalendarSinglePopBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          calendarView, date, dateLayout, ivLeft, ivRight, root);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
