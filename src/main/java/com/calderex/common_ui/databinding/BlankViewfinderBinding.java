/*
 * Wraps the blank_viewfinder layout without looking up any child views, so the binding carries
 * only its root View. inflate creates the tree, and bind just checks the root for null before
 * wrapping it.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calderex.common_ui.R;

public final class BlankViewfinderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BlankViewfinderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankViewfinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlankViewfinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blank_viewfinder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlankViewfinderBinding bind(@NonNull View rootView) {
    // Fails fast with a named NullPointerException instead of storing a null root; no cast is
    // done, so a root of any View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlankViewfinderBinding(rootView);
  }
}
