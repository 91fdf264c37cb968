/*
 * Holds the delete button image and the start and end time texts of the item_time_slot_holiday
 * layout, rooted at a LinearLayout. Callers inflate a row, or bind one they already have, and then
 * read the three public fields; getRoot returns the same view that bind was given.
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

public final class ItemTimeSlotHolidayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView startTime;

  private ItemTimeSlotHolidayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteButton, @NonNull TextView endTime, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.endTime = endTime;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSlotHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSlotHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when passed, is used only so that the root's layout_ XML attributes become layout
    // params. Attaching happens afterwards, so root stays the layout's own top view.
    View root = inflater.inflate(R.layout.item_time_slot_holiday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSlotHolidayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order delete_button, end_time, start_time. id holds the ID being
    // searched, which lets the shared code after the block report the exact child that failed.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      return new ItemTimeSlotHolidayBinding((LinearLayout) rootView, deleteButton, endTime,
          startTime);
    }
    // The resource name is the full package-qualified entry, so the message identifies the ID
    // without ambiguity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
