/*
 * Gives typed access to the views of the popup_high_conflict layout, whose root is a FrameLayout.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up five required
 * child views by ID in a fixed order and hands them to the private constructor. bind can also wrap
 * a tree that was inflated elsewhere. Every field is final, so a binding keeps pointing at the
 * views it was built with.
 */
package com.calderex.parents.databinding;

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

import com.calderex.parents.R;

public final class PopupHighConflictBinding implements ViewBinding {
  /**
   * Private, so callers reach the popup's top-level view only through getRoot, for example to
   * attach or show the whole popup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnSecondary;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private PopupHighConflictBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPrimary,
      @NonNull TextView btnSecondary, @NonNull ImageView ivDecoration,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.ivDecoration = ivDecoration;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHighConflictBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to size the root's layout params from, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHighConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the addView below alone decides attachment, while a
    // non-null parent still shapes the root's layout params. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_high_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHighConflictBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so on a break id names the first view not
    // found. For example, if btn_secondary is absent, btn_primary passes and the message ends in
    // "<package>:id/btn_secondary".
    missingId: {
      id = R.id.btn_primary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.iv_decoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all five
      // children were found.
      return new PopupHighConflictBinding((FrameLayout) rootView, btnPrimary, btnSecondary,
          ivDecoration, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw int, so
    // the failing ID is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
