/*
 * Binds the item_date_picker layout, a LinearLayout root holding two required text views. inflate
 * builds the tree and passes it to bind, which looks up both views by id and returns a binding
 * with both set, or throws if either is absent.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayOfWeek;

  /**
   * Private, so instances come only from bind, after both views were found.
   */
  private ItemDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView dayOfWeek) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.dayOfWeek = dayOfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_date_picker, parent, false);
    // A null parent with this flag set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // dateText is looked up first, so if both views were missing, the exception would name
    // dateText.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dayOfWeek;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root of another class fails with
      // ClassCastException.
      return new ItemDatePickerBinding((LinearLayout) rootView, dateText, dayOfWeek);
    }
    // Resolves the failing id to its full resource name, which becomes the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
