/*
 * Gives typed access to the child views of the usage time filter popup layout, so callers skip
 * repeated lookups. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind looks up every child by id in order and
 * either returns a binding with all fields set or throws, naming the first missing view.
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

public final class PopupUsageTimeFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llOption10min;

  @NonNull
  public final LinearLayout llOption1min;

  @NonNull
  public final LinearLayout llOptionAll;

  /**
   * Looked up by id as a child, so it is a different object from rootView, which is the
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout popupRoot;

  @NonNull
  public final TextView tvTitle;

  private PopupUsageTimeFilterBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivConfirm, @NonNull LinearLayout llOption10min,
      @NonNull LinearLayout llOption1min, @NonNull LinearLayout llOptionAll,
      @NonNull LinearLayout popupRoot, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.llOption10min = llOption10min;
    this.llOption1min = llOption1min;
    this.llOptionAll = llOptionAll;
    this.popupRoot = popupRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUsageTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUsageTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false in the inflater call so the layout root, not the parent, is returned
    // and bound; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.popup_usage_time_filter, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUsageTimeFilterBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and id was set just before that lookup, so
    // the message below names it. For example, a missing ll_option_1min after the first three
    // succeed leaves id at R.id.ll_option_1min.
    missingId: {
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

      id = R.id.ll_option_10min;
      LinearLayout llOption10min = ViewBindings.findChildViewById(rootView, id);
      if (llOption10min == null) {
        break missingId;
      }

      id = R.id.ll_option_1min;
      LinearLayout llOption1min = ViewBindings.findChildViewById(rootView, id);
      if (llOption1min == null) {
        break missingId;
      }

      id = R.id.ll_option_all;
      LinearLayout llOptionAll = ViewBindings.findChildViewById(rootView, id);
      if (llOptionAll == null) {
        break missingId;
      }

      id = R.id.popup_root;
      LinearLayout popupRoot = ViewBindings.findChildViewById(rootView, id);
      if (popupRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException even when
      // all seven children were found.
      return new PopupUsageTimeFilterBinding((FrameLayout) rootView, ivClose, ivConfirm,
          llOption10min, llOption1min, llOptionAll, popupRoot, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
