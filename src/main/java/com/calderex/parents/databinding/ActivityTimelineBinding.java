/*
 * Binds R.layout.activity_timeline, with a LinearLayout root, to typed fields, among them a
 * RecyclerView and a bar holding a back image and title. inflate builds the tree and calls bind.
 * bind searches seven ids under the root in a fixed order, then either constructs the binding or
 * throws with the first id that had no view.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityTimelineBinding implements ViewBinding {
  /**
   * Returned by getRoot(). There is no separate field for the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterBtn;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView timeListEmpty;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView topTitle;

  private ActivityTimelineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterBtn,
      @NonNull TextView filterText, @NonNull RecyclerView rvTimeline,
      @NonNull TextView timeListEmpty, @NonNull ImageView topBack, @NonNull FrameLayout topBar,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.filterBtn = filterBtn;
    this.filterText = filterText;
    this.rvTimeline = rvTimeline;
    this.timeListEmpty = timeListEmpty;
    this.topBack = topBack;
    this.topBar = topBar;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root.
    // Attaching happens only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id changes before each lookup, so breaking out on a null result leaves the id of the first
      // missing view for the message below.
      id = R.id.filter_btn;
      LinearLayout filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.rv_timeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.time_list_empty;
      TextView timeListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (timeListEmpty == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast here throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityTimelineBinding((LinearLayout) rootView, filterBtn, filterText, rvTimeline,
          timeListEmpty, topBack, topBar, topTitle);
    }
    // Only reached by a break. The id becomes its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
