/*
 * Gives typed access to the views of the app top bar layout: a back image, a title text, an add
 * image and a LinearLayout. The inflate overloads inflate the layout and pass the root to bind,
 * which also works on a root inflated elsewhere. bind checks the children in order and throws on
 * the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class TopBarAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final ImageView topBack;

  /**
   * Same object as rootView: bind sets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView topTitle;

  private TopBarAppBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconAdd,
      @NonNull LinearLayout layoutAdd, @NonNull ImageView topBack, @NonNull FrameLayout topBar,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.iconAdd = iconAdd;
    this.layoutAdd = layoutAdd;
    this.topBack = topBack;
    this.topBar = topBar;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment stays off in the inflater so the layout root, not the parent, comes back for
    // bind; a true flag then needs a non-null parent.
    View root = inflater.inflate(R.layout.top_bar_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_add;
      ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.layout_add;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      // The root itself is the bar, so no lookup or null check is needed; the cast fails with
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout topBar = (FrameLayout) rootView;

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new TopBarAppBinding((FrameLayout) rootView, iconAdd, layoutAdd, topBack, topBar,
          topTitle);
    }
    // id holds the last id tried, so the message names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
