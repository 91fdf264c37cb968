/*
 * Wraps the item_duration layout, whose root is itself a TextView with no children to look up, so
 * the binding holds just that view.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calderex.common_ui.R;

public final class ItemDurationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDurationBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the view detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDurationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView, so a non-null root of another view class throws
    // ClassCastException; a null root was already rejected above.
    return new ItemDurationBinding((TextView) rootView);
  }
}
