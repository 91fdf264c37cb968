/*
 * Wraps the date_picker_item layout, whose root must be a FrameLayout. No child views are looked
 * up, so bind only null-checks and casts the root. The inflate methods inflate and then delegate
 * to bind.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calderex.parents.R;

public final class DatePickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DatePickerItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the following add needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.date_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any FrameLayout is accepted, whatever its children. A root of another type throws
    // ClassCastException.
    return new DatePickerItemBinding((FrameLayout) rootView);
  }
}
