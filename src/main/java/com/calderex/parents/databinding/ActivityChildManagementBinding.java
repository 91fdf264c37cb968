/*
 * Binds the child-management screen, whose LinearLayout root holds an add-child row and a
 * RecyclerView of children. inflate builds the tree, and bind checks that both children exist
 * before constructing the binding, throwing with the missing view's resource name otherwise.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityChildManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddChild;

  @NonNull
  public final RecyclerView rvChildren;

  private ActivityChildManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddChild, @NonNull RecyclerView rvChildren) {
    this.rootView = rootView;
    this.llAddChild = llAddChild;
    this.rvChildren = rvChildren;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so a caller passing
    // attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_child_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildManagementBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_add_child;
      LinearLayout llAddChild = ViewBindings.findChildViewById(rootView, id);
      if (llAddChild == null) {
        break missingId;
      }

      id = R.id.rv_children;
      RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
      if (rvChildren == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup, so a layout whose root is another type
      // throws ClassCastException here.
      return new ActivityChildManagementBinding((LinearLayout) rootView, llAddChild, rvChildren);
    }
    // getResourceName turns the numeric id into its package-qualified name, for example one ending
    // in id/rv_children when the list is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
