/*
 * Wraps example_pin_code_layout, a LinearLayout holding a PinCodeView, clear and confirm buttons
 * and a message text view. The inflate overloads create the tree and pass its root to bind. bind
 * looks the four children up in a fixed order and builds the binding only when all are found;
 * otherwise it throws, naming the first missing id. Every public field is final and non-null once
 * constructed, so callers can use them without checks.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.R;
import com.calderex.common_ui.view.custom.PinCodeView;

public final class ExamplePinCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final PinCodeView pinCodeView;

  @NonNull
  public final TextView tvMessage;

  private ExamplePinCodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConfirm, @NonNull PinCodeView pinCodeView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.pinCodeView = pinCodeView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamplePinCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamplePinCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.example_pin_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamplePinCodeLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Order decides the error: with btnClear and btnConfirm found but pinCodeView missing, id is
    // R.id.pinCodeView when the break runs, so the message names it and tvMessage is never
    // searched.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.pinCodeView;
      PinCodeView pinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ExamplePinCodeLayoutBinding((LinearLayout) rootView, btnClear, btnConfirm,
          pinCodeView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
