/*
 * Binds R.layout.home_place_holder_layout, a NestedScrollView root holding a banner pager, an
 * arrow image, a long scaled image view and two pairs of text views, into one object with typed
 * final fields. Both inflate methods end in bind, and callers can also pass an already inflated
 * root straight to bind. bind resolves every child before the constructor runs, so a built binding
 * never holds a null field, and getRoot returns the root that was bound.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.calderex.parents.main.TopRoundedSubsamplingScaleImageView;
import com.zhpan.bannerview.BannerViewPager;

public final class HomePlaceHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ImageView bottomArrow;

  @NonNull
  public final TopRoundedSubsamplingScaleImageView longImageView;

  @NonNull
  public final TextView placeTodoButton;

  @NonNull
  public final TextView placeTodoButton0;

  @NonNull
  public final TextView todoText;

  @NonNull
  public final TextView todoText0;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private HomePlaceHolderLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull BannerViewPager bannerView, @NonNull ImageView bottomArrow,
      @NonNull TopRoundedSubsamplingScaleImageView longImageView,
      @NonNull TextView placeTodoButton, @NonNull TextView placeTodoButton0,
      @NonNull TextView todoText, @NonNull TextView todoText0) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomArrow = bottomArrow;
    this.longImageView = longImageView;
    this.placeTodoButton = placeTodoButton;
    this.placeTodoButton0 = placeTodoButton0;
    this.todoText = todoText;
    this.todoText0 = todoText0;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePlaceHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePlaceHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies layout
    // params from the XML while the view is added by hand below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.home_place_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePlaceHolderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path with id still
    // holding the ID just tried: if bottom_arrow is absent, bannerView was already found, id
    // equals R.id.bottom_arrow and the message ends in id/bottom_arrow.
    missingId: {
      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottom_arrow;
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      id = R.id.long_image_view;
      TopRoundedSubsamplingScaleImageView longImageView = ViewBindings.findChildViewById(rootView, id);
      if (longImageView == null) {
        break missingId;
      }

      id = R.id.place_todo_button;
      TextView placeTodoButton = ViewBindings.findChildViewById(rootView, id);
      if (placeTodoButton == null) {
        break missingId;
      }

      id = R.id.place_todo_button0;
      TextView placeTodoButton0 = ViewBindings.findChildViewById(rootView, id);
      if (placeTodoButton0 == null) {
        break missingId;
      }

      id = R.id.todo_text;
      TextView todoText = ViewBindings.findChildViewById(rootView, id);
      if (todoText == null) {
        break missingId;
      }

      id = R.id.todo_text0;
      TextView todoText0 = ViewBindings.findChildViewById(rootView, id);
      if (todoText0 == null) {
        break missingId;
      }

      // The cast assumes the bound root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new HomePlaceHolderLayoutBinding((NestedScrollView) rootView, bannerView, bottomArrow,
          longImageView, placeTodoButton, placeTodoButton0, todoText, todoText0);
    }
    // Reached only through a break, so id always names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
