/*
 * Wraps the double picker layout so callers get typed references to its highlight view and its
 * left and right TextWheelPickerView wheels. inflate adds the layout's views straight into the
 * given parent and then hands that parent to bind, which looks up the three children by ID and
 * builds the binding. The parent itself therefore becomes the root that getRoot returns.
 */
package com.calderex.wheelpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.wheelpicker.R;

import sh.tyy.wheelpicker.core.TextWheelPickerView;

public final class DoublePickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View highlight;

  @NonNull
  public final TextWheelPickerView leftPicker;

  @NonNull
  public final TextWheelPickerView rightPicker;

  private DoublePickerViewBinding(@NonNull View rootView, @NonNull View highlight,
      @NonNull TextWheelPickerView leftPicker, @NonNull TextWheelPickerView rightPicker) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.leftPicker = leftPicker;
    this.rightPicker = rightPicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoublePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming parent, before any inflation,
    // since the layout is always added into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.double_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DoublePickerViewBinding bind(@NonNull View rootView) {
    // id keeps the ID of the latest lookup, so when a view is missing the error names the first
    // absent one; for example, a missing left_picker ends the search before right_picker is tried.
    int id;
    missingId: {
      id = R.id.highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.left_picker;
      TextWheelPickerView leftPicker = ViewBindings.findChildViewById(rootView, id);
      if (leftPicker == null) {
        break missingId;
      }

      id = R.id.right_picker;
      TextWheelPickerView rightPicker = ViewBindings.findChildViewById(rootView, id);
      if (rightPicker == null) {
        break missingId;
      }

      return new DoublePickerViewBinding(rootView, highlight, leftPicker, rightPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
