/*
 * Binds the layout activity_qr_code: a ConstraintLayout root that holds two fragment containers,
 * which bind finds by id after either inflate path creates the tree. If a container is missing,
 * bind throws instead of returning a binding.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentBinding;

  @NonNull
  public final FragmentContainerView fragmentTop;

  /**
   * Always the same object as rootView, so main and getRoot() can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentBinding, @NonNull FragmentContainerView fragmentTop,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragmentBinding = fragmentBinding;
    this.fragmentTop = fragmentTop;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Only the two fragment containers are looked up; if fragment_binding is absent, fragment_top
    // is never checked.
    missingId: {
      id = R.id.fragment_binding;
      FragmentContainerView fragmentBinding = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBinding == null) {
        break missingId;
      }

      id = R.id.fragment_top;
      FragmentContainerView fragmentTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTop == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused; this cast and the one below require the
      // layout's top element to be a ConstraintLayout, or they throw ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityQrCodeBinding((ConstraintLayout) rootView, fragmentBinding, fragmentTop,
          main);
    }
    // Turns the failing id into its resource name, for example one ending in id/fragment_top, so
    // the message names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
