/*
 * Binds the picker action sheet content layout, whose root is a LinearLayout holding a FrameLayout
 * container and a TextView OK button. The layout is inflated on its own, optionally added to a
 * parent, and then bind resolves both children by ID.
 */
package com.calderex.wheelpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.wheelpicker.R;

public final class PickerActionSheetContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TextView okButton;

  private PickerActionSheetContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerView, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActionSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and left for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActionSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens through addView below, so
    // passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_action_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActionSheetContentBinding bind(@NonNull View rootView) {
    int id;
    // If container_view or ok_button cannot be found, the block is left with id set to that ID and
    // a NullPointerException reports its resource name.
    missingId: {
      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new PickerActionSheetContentBinding((LinearLayout) rootView, containerView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
