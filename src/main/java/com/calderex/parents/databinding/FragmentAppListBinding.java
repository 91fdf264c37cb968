/*
 * Binds the fragment_app_list layout, whose FrameLayout root holds a RecyclerView, two
 * LinearLayouts and three TextViews. The inflate methods inflate the layout and then bind it, and
 * bind also accepts a view inflated elsewhere. All six children are required: bind looks them up
 * in a fixed order and stops at the first missing one, throwing a NullPointerException with its
 * resource name. A returned binding therefore exposes every view as non-null.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class FragmentAppListBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout. The six child fields are views looked up under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout layoutEmptyData;

  @NonNull
  public final LinearLayout layoutEmptyState;

  /**
   * Typed as RecyclerView, so the view found under this id must be one, or the lookup's cast
   * fails.
   */
  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentAppListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull LinearLayout layoutEmptyData, @NonNull LinearLayout layoutEmptyState,
      @NonNull RecyclerView rvAppList, @NonNull TextView tvEmptySubtitle,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutEmptyData = layoutEmptyData;
    this.layoutEmptyState = layoutEmptyState;
    this.rvAppList = rvAppList;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false only shapes the layout params, and the add below does
    // the attaching. A true attachToParent with a null parent is not supported.
    View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id.
    int id;
    // id tracks the lookup in progress, so a break reports that view. For instance, if empty_view
    // and layout_empty_data are found but layout_empty_state is not, the message names
    // layout_empty_state and rv_app_list is never looked up.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_empty_data;
      LinearLayout layoutEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.tv_empty_subtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentAppListBinding((FrameLayout) rootView, emptyView, layoutEmptyData,
          layoutEmptyState, rvAppList, tvEmptySubtitle, tvEmptyTitle);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
