/*
 * Binds the popup_app_control_status layout, whose root is a LinearLayout, to an ImageView, a
 * ProgressBar and four LinearLayouts looked up by id. Instances come only from bind, reached
 * directly or through either inflate method. bind resolves iv_close and then the ll_ ids in
 * alphabetical order, and throws with the resource name of the first one not found, so every field
 * of a returned object is non-null.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupAppControlStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBlacklist;

  @NonNull
  public final LinearLayout llGuarding;

  /**
   * This is the only ProgressBar field, so the layout must declare ll_guarding_progress on a
   * ProgressBar or a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ProgressBar llGuardingProgress;

  @NonNull
  public final LinearLayout llNone;

  @NonNull
  public final LinearLayout llWhitelist;

  private PopupAppControlStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBlacklist, @NonNull LinearLayout llGuarding,
      @NonNull ProgressBar llGuardingProgress, @NonNull LinearLayout llNone,
      @NonNull LinearLayout llWhitelist) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBlacklist = llBlacklist;
    this.llGuarding = llGuarding;
    this.llGuardingProgress = llGuardingProgress;
    this.llNone = llNone;
    this.llWhitelist = llWhitelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppControlStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppControlStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent only supplies layout params, and addView below
    // attaches the root, so passing true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.popup_app_control_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppControlStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if ll_guarding_progress is absent, iv_close, ll_blacklist and ll_guarding are found
    // first, id then holds ll_guarding_progress's id, and ll_none and ll_whitelist are never
    // searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_blacklist;
      LinearLayout llBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (llBlacklist == null) {
        break missingId;
      }

      id = R.id.ll_guarding;
      LinearLayout llGuarding = ViewBindings.findChildViewById(rootView, id);
      if (llGuarding == null) {
        break missingId;
      }

      id = R.id.ll_guarding_progress;
      ProgressBar llGuardingProgress = ViewBindings.findChildViewById(rootView, id);
      if (llGuardingProgress == null) {
        break missingId;
      }

      id = R.id.ll_none;
      LinearLayout llNone = ViewBindings.findChildViewById(rootView, id);
      if (llNone == null) {
        break missingId;
      }

      id = R.id.ll_whitelist;
      LinearLayout llWhitelist = ViewBindings.findChildViewById(rootView, id);
      if (llWhitelist == null) {
        break missingId;
      }

      // This casts to LinearLayout rather than FrameLayout as the popups above do, which ties this
      // binding to a layout whose top view is a LinearLayout.
      return new PopupAppControlStatusBinding((LinearLayout) rootView, ivClose, llBlacklist,
          llGuarding, llGuardingProgress, llNone, llWhitelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
