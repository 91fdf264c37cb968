/*
 * Gives typed access to the views of the time_limit_pop_night_morning layout, built the same way
 * as the plain time-limit binding but with different picker classes. The field named for the start
 * holds a TimePickerViewNight, and the one named for the end holds a TimePickerViewMorning.
 * inflate inflates the layout and hands its root to bind, which finds each child by id and throws
 * on the first one that is absent. The private constructor means every instance comes from bind
 * with all fields non-null.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.R;

import sh.tyy.wheelpicker.TimePickerViewMorning;
import sh.tyy.wheelpicker.TimePickerViewNight;

public final class TimeLimitPopNightMorningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Field names follow the layout ids while the types follow the picker classes, so the end id
   * maps to the morning picker and the start id to the night picker.
   */
  @NonNull
  public final TimePickerViewMorning timePickerViewEnd;

  @NonNull
  public final TimePickerViewNight timePickerViewStart;

  private TimeLimitPopNightMorningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnConfirm,
      @NonNull ConstraintLayout root, @NonNull TimePickerViewMorning timePickerViewEnd,
      @NonNull TimePickerViewNight timePickerViewStart) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.root = root;
    this.timePickerViewEnd = timePickerViewEnd;
    this.timePickerViewStart = timePickerViewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLimitPopNightMorningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLimitPopNightMorningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only for layout params. Attachment happens in the next step,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.time_limit_pop_night_morning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLimitPopNightMorningBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id to report it below.
    int id;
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

      // The root is cast rather than looked up, so root and rootView are the same object, and a
      // root of another class throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.timePickerViewEnd;
      // findChildViewById is generic, so the declared variable type sets the cast. A view with
      // this id but of another class throws ClassCastException instead of giving null.
      TimePickerViewMorning timePickerViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (timePickerViewEnd == null) {
        break missingId;
      }

      id = R.id.timePickerViewStart;
      TimePickerViewNight timePickerViewStart = ViewBindings.findChildViewById(rootView, id);
      if (timePickerViewStart == null) {
        break missingId;
      }

      return new TimeLimitPopNightMorningBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          root, timePickerViewEnd, timePickerViewStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
