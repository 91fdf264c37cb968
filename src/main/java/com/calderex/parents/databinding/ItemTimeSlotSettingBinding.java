/*
 * Binds the item_time_slot_setting layout, a LinearLayout with start and end time texts and a
 * remove button image. The inflate overloads create the tree and call bind, which resolves the
 * three children by their camel-case IDs and returns a holder whose fields never change.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemTimeSlotSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final ImageView removeTimeButton;

  @NonNull
  public final TextView startTimeText;

  private ItemTimeSlotSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTimeText, @NonNull ImageView removeTimeButton,
      @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.endTimeText = endTimeText;
    this.removeTimeButton = removeTimeButton;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSlotSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSlotSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_slot_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSlotSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is endTimeText, removeTimeButton, startTimeText. The first ID not found
    // below the root ends the block, and id still holds it for the message. A match must also have
    // the assigned type, or the assignment throws ClassCastException.
    missingId: {
      id = R.id.endTimeText;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.removeTimeButton;
      ImageView removeTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeTimeButton == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      return new ItemTimeSlotSettingBinding((LinearLayout) rootView, endTimeText, removeTimeButton,
          startTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
