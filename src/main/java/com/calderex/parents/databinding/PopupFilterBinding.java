/*
 * Gives typed access to the eight child views of the popup_filter layout, whose root is a
 * LinearLayout. inflate creates the tree and hands it to bind. bind looks up each id in a fixed
 * order and stops at the first one it cannot find. Because of this, an instance always has all
 * eight fields set, and a layout lacking any of these ids cannot be bound at all.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupFilterBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and the constructor assigns it once.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five cv fields are all declared as LinearLayout, so the view with each of these ids must
   * be a LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout cvSortHighToLow;

  @NonNull
  public final LinearLayout cvSortLowToHigh;

  @NonNull
  public final LinearLayout cvStatusAll;

  @NonNull
  public final LinearLayout cvStatusDeleted;

  @NonNull
  public final LinearLayout cvStatusNew;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * Found by its own id and required, like the five cv views, whatever its place in the layout.
   */
  @NonNull
  public final LinearLayout layoutAppStatus;

  /**
   * Private. bind is the only caller and passes views it has already null-checked, in the order of
   * the fields.
   */
  private PopupFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cvSortHighToLow, @NonNull LinearLayout cvSortLowToHigh,
      @NonNull LinearLayout cvStatusAll, @NonNull LinearLayout cvStatusDeleted,
      @NonNull LinearLayout cvStatusNew, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull LinearLayout layoutAppStatus) {
    this.rootView = rootView;
    this.cvSortHighToLow = cvSortHighToLow;
    this.cvSortLowToHigh = cvSortLowToHigh;
    this.cvStatusAll = cvStatusAll;
    this.cvStatusDeleted = cvStatusDeleted;
    this.cvStatusNew = cvStatusNew;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.layoutAppStatus = layoutAppStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, so the width and height
    // set in XML apply only once the view is added to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built. Attaching is left to the explicit
    // addView, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.popup_filter, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // Each lookup sets id first, so a break carries the id of the view that was missing. For
    // example, with all of the cv views present but iv_confirm absent, the sixth lookup succeeds
    // and the seventh breaks with id equal to R.id.iv_confirm. layout_app_status is then never
    // looked up.
    missingId: {
      id = R.id.cv_sort_high_to_low;
      LinearLayout cvSortHighToLow = ViewBindings.findChildViewById(rootView, id);
      if (cvSortHighToLow == null) {
        break missingId;
      }

      id = R.id.cv_sort_low_to_high;
      LinearLayout cvSortLowToHigh = ViewBindings.findChildViewById(rootView, id);
      if (cvSortLowToHigh == null) {
        break missingId;
      }

      id = R.id.cv_status_all;
      LinearLayout cvStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusAll == null) {
        break missingId;
      }

      id = R.id.cv_status_deleted;
      LinearLayout cvStatusDeleted = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusDeleted == null) {
        break missingId;
      }

      id = R.id.cv_status_new;
      LinearLayout cvStatusNew = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusNew == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.layout_app_status;
      LinearLayout layoutAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new PopupFilterBinding((LinearLayout) rootView, cvSortHighToLow, cvSortLowToHigh,
          cvStatusAll, cvStatusDeleted, cvStatusNew, ivClose, ivConfirm, layoutAppStatus);
    }
    // getResourceName produces a package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
