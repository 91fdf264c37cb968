/*
 * Binds the top_bar layout. inflate inflates it and passes the root FrameLayout to bind, which
 * finds the back ImageView and the title TextView by id and throws, naming the first one missing.
 * The root doubles as the topBar field, so topBar and getRoot return the same object. The private
 * constructor means instances come only through bind.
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

public final class TopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView topTitle;

  private TopBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView topBack,
      @NonNull FrameLayout topBar, @NonNull TextView topTitle) {
    this.rootView = rootView;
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
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the view is added by hand below, so parent must be non-null then.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id to report it below.
    int id;
    // top_back is checked before top_title, so when both are absent the message names top_back.
    missingId: {
      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      FrameLayout topBar = (FrameLayout) rootView;

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      return new TopBarBinding((FrameLayout) rootView, topBack, topBar, topTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
