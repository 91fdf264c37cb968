/*
 * Binds the popup_time_schedule layout, a LinearLayout root with five required children. Two of
 * those children are LinearLayouts and three are TextViews. Both inflate overloads build the tree
 * and pass it to bind. bind looks each child up by ID and either builds the binding from the found
 * views or throws for the first missing one. The public final fields let callers set text and
 * click handling without further lookups.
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

public final class PopupTimeScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout rather than a Button, so click handling and any inner views are set on this
   * container.
   */
  @NonNull
  public final LinearLayout btnConfirm;

  /**
   * A container whose children are not bound individually. Entries inside it must be added or
   * found through this layout.
   */
  @NonNull
  public final LinearLayout llTimeList;

  @NonNull
  public final TextView tvAvailableTime;

  @NonNull
  public final TextView tvAvailableTitle;

  @NonNull
  public final TextView tvDateTitle;

  private PopupTimeScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnConfirm, @NonNull LinearLayout llTimeList,
      @NonNull TextView tvAvailableTime, @NonNull TextView tvAvailableTitle,
      @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llTimeList = llTimeList;
    this.tvAvailableTime = tvAvailableTime;
    this.tvAvailableTitle = tvAvailableTitle;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTimeScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTimeScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the addView below alone decides attachment, while a non-null
    // parent still lets the inflater create matching layout params. attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_time_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTimeScheduleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its search, so a break leaves id naming the first view not
    // found. For example, if tv_available_title is missing after three passing lookups, the
    // message ends in "<package>:id/tv_available_title".
    missingId: {
      id = R.id.btn_confirm;
      LinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_time_list;
      LinearLayout llTimeList = ViewBindings.findChildViewById(rootView, id);
      if (llTimeList == null) {
        break missingId;
      }

      id = R.id.tv_available_time;
      TextView tvAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTime == null) {
        break missingId;
      }

      id = R.id.tv_available_title;
      TextView tvAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root has another type, after all
      // five lookups succeeded.
      return new PopupTimeScheduleBinding((LinearLayout) rootView, btnConfirm, llTimeList,
          tvAvailableTime, tvAvailableTitle, tvDateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID into a readable name for the message. The exception type is
    // NullPointerException even though the cause is a missing view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
