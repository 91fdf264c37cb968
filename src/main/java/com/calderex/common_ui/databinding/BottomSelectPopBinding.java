/*
 * Wraps the bottom_select_pop layout, a ConstraintLayout with no child views looked up, so the
 * binding carries only its root. inflate builds the tree, and bind null-checks the root and casts
 * it.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calderex.common_ui.R;

public final class BottomSelectPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BottomSelectPopBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSelectPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching depends only on attachToParent; true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_select_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSelectPopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new BottomSelectPopBinding((ConstraintLayout) rootView);
  }
}
