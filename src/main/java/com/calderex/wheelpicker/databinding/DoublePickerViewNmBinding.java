/*
 * Gives typed access to the views of the double_picker_view_nm layout: one highlight view plus a
 * left and a right TextWheelPickerView. inflate adds that layout into a caller-supplied parent and
 * calls bind on the parent, so bind searches the parent's descendants and getRoot returns the
 * parent.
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

public final class DoublePickerViewNmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View highlight;

  @NonNull
  public final TextWheelPickerView leftPicker;

  @NonNull
  public final TextWheelPickerView rightPicker;

  private DoublePickerViewNmBinding(@NonNull View rootView, @NonNull View highlight,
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
  public static DoublePickerViewNmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException labelled parent, because the
    // two-argument inflate attaches the layout to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.double_picker_view_nm, parent);
    return bind(parent);
  }

  @NonNull
  public static DoublePickerViewNmBinding bind(@NonNull View rootView) {
    // The labelled block checks the three IDs in order and breaks out at the first null; id then
    // still holds that ID, which getResourceName turns into the name used in the exception text.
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

      return new DoublePickerViewNmBinding(rootView, highlight, leftPicker, rightPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
