/*
 * Gives typed access to the three child views of the popup_date_picker layout, one of them a
 * DatePickerView from the sh.tyy.wheelpicker library. inflate builds the tree and hands it to
 * bind. bind returns an instance only when all three ids are found under a LinearLayout root.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

import sh.tyy.wheelpicker.DatePickerView;

public final class PopupDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnConfirm;

  /**
   * The assignment from the lookup casts to DatePickerView, so a view of another class with this
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final DatePickerView datePickerView;

  /**
   * Private, so the only source of instances is bind, after its null checks.
   */
  private PopupDatePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnConfirm, @NonNull DatePickerView datePickerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.datePickerView = datePickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the value bound is
    // the layout root.
    View root = inflater.inflate(R.layout.popup_date_picker, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDatePickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // For example, if btn_cancel and btn_confirm are found but date_picker_view is not, the block
    // exits with id equal to R.id.date_picker_view, and that is the name in the exception.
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

      id = R.id.date_picker_view;
      DatePickerView datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PopupDatePickerBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          datePickerView);
    }
    // getResourceName gives the package:type/entry name, or throws Resources.NotFoundException for
    // an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
