/*
 * Gives typed access to the popup_rational_guard layout: a FrameLayout root with two text buttons,
 * a decoration image, a content text and a title. The ID names and view types match those used by
 * PopupHighConflictBinding. The inflate overloads create the view tree and pass it to bind. bind
 * resolves the five children in a fixed order and stops at the first one it cannot find, so the
 * constructor receives only found views.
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

public final class PopupRationalGuardBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which is the handle for adding or showing the whole
   * popup.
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

  private PopupRationalGuardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPrimary,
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
  public static PopupRationalGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRationalGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that addView below alone performs the attachment. A null parent
    // with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_rational_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRationalGuardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is written before each search, a break leaves it naming the first view not found.
    // For example, if tv_content is missing after three successful lookups, the exception names
    // "<package>:id/tv_content", and tv_title is never searched.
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

      // The FrameLayout cast throws ClassCastException if the supplied root has another type, even
      // after every child was found.
      return new PopupRationalGuardBinding((FrameLayout) rootView, btnPrimary, btnSecondary,
          ivDecoration, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
