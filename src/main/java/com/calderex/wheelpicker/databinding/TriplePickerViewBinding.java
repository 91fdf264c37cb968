/*
 * Binds the triple picker layout, giving typed access to its left, middle and right
 * TextWheelPickerView wheels. inflate adds the layout into the given parent and passes that parent
 * to bind. bind resolves the wheels by ID in left, mid, right order and returns a binding whose
 * root is the parent.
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

public final class TriplePickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextWheelPickerView leftPicker;

  @NonNull
  public final TextWheelPickerView midPicker;

  @NonNull
  public final TextWheelPickerView rightPicker;

  private TriplePickerViewBinding(@NonNull View rootView, @NonNull TextWheelPickerView leftPicker,
      @NonNull TextWheelPickerView midPicker, @NonNull TextWheelPickerView rightPicker) {
    this.rootView = rootView;
    this.leftPicker = leftPicker;
    this.midPicker = midPicker;
    this.rightPicker = rightPicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TriplePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nowhere to attach the layout, so null is rejected with a
    // NullPointerException before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.triple_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TriplePickerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the absent view's ID; for
    // example, if only mid_picker is missing, the message names mid_picker's resource and
    // right_picker is never looked up.
    missingId: {
      id = R.id.left_picker;
      TextWheelPickerView leftPicker = ViewBindings.findChildViewById(rootView, id);
      if (leftPicker == null) {
        break missingId;
      }

      id = R.id.mid_picker;
      TextWheelPickerView midPicker = ViewBindings.findChildViewById(rootView, id);
      if (midPicker == null) {
        break missingId;
      }

      id = R.id.right_picker;
      TextWheelPickerView rightPicker = ViewBindings.findChildViewById(rootView, id);
      if (rightPicker == null) {
        break missingId;
      }

      return new TriplePickerViewBinding(rootView, leftPicker, midPicker, rightPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
