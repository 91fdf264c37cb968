/*
 * Binds the item_day_button layout: a LinearLayout root containing a RelativeLayout, a TextView
 * and an ImageView. Callers inflate the layout or pass an existing root to bind. bind resolves the
 * three ids in order and builds the binding only when all three exist; otherwise it throws, naming
 * the first id it could not find.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

/**
 * Holds view references only; it does not change the views' state or text.
 */
public final class ItemDayButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBackground;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView checkIcon;

  private ItemDayButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBackground, @NonNull TextView buttonText,
      @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.buttonBackground = buttonBackground;
    this.buttonText = buttonText;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_day_button, parent, false);
    // A parent must be supplied when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order here decides the report. For example, with buttonText and checkIcon both missing,
    // the block exits at buttonText, and that id appears in the message.
    missingId: {
      id = R.id.buttonBackground;
      RelativeLayout buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The root cast is the final step, so a non-LinearLayout root is found only after every
      // child lookup has passed.
      return new ItemDayButtonBinding((LinearLayout) rootView, buttonBackground, buttonText,
          checkIcon);
    }
    // Reports a name such as "com.calderex.parents:id/checkIcon" for the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
