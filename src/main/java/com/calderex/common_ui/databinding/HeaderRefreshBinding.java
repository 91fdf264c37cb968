/*
 * Wraps the header_refresh layout, a FrameLayout with an arrow ImageView and a status TextView.
 * Inflation passes the root to bind, which requires both children and throws, naming whichever is
 * absent first.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.R;

public final class HeaderRefreshBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView listviewHeaderArrow;

  @NonNull
  public final TextView refreshStatusTextview;

  private HeaderRefreshBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView listviewHeaderArrow, @NonNull TextView refreshStatusTextview) {
    this.rootView = rootView;
    this.listviewHeaderArrow = listviewHeaderArrow;
    this.refreshStatusTextview = refreshStatusTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView runs only when attachToParent is true, and then it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.header_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRefreshBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Lookups run in field order, so if both views are missing, only listview_header_arrow is
    // reported, because the first break leaves id on that view.
    missingId: {
      id = R.id.listview_header_arrow;
      ImageView listviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.refresh_status_textview;
      TextView refreshStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; the children are searched
      // before this cast, so a wrong root type with a missing child reports the missing id
      // instead.
      return new HeaderRefreshBinding((FrameLayout) rootView, listviewHeaderArrow,
          refreshStatusTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
