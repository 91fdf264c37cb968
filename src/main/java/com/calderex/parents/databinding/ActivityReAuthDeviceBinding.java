/*
 * Binds the layout activity_re_auth_device: a ConstraintLayout root with a complete button, a
 * permission RecyclerView, a title, a contact-support text and a top bar. bind finds each child by
 * id in that order. It wraps the top bar view with TopBarBinding.bind, so callers reach the bar
 * through a nested binding instead of a raw View. Any missing child ends bind with an exception
 * that names its id.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.databinding.TopBarBinding;
import com.calderex.parents.R;

public final class ActivityReAuthDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final TextView reauthTitle;

  /**
   * A nested binding built from the top_bar view, not the view itself.
   */
  @NonNull
  public final TopBarBinding topBar;

  @NonNull
  public final TextView tvContactSupport;

  private ActivityReAuthDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeButton, @NonNull RecyclerView permissionList,
      @NonNull TextView reauthTitle, @NonNull TopBarBinding topBar,
      @NonNull TextView tvContactSupport) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.permissionList = permissionList;
    this.reauthTitle = reauthTitle;
    this.topBar = topBar;
    this.tvContactSupport = tvContactSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReAuthDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReAuthDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_re_auth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReAuthDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.permission_list;
      RecyclerView permissionList = ViewBindings.findChildViewById(rootView, id);
      if (permissionList == null) {
        break missingId;
      }

      id = R.id.reauth_title;
      TextView reauthTitle = ViewBindings.findChildViewById(rootView, id);
      if (reauthTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // happens in TopBarBinding.bind below.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This runs before tv_contact_support is checked, so any exception it throws leaves bind
      // ahead of that lookup and does not become the missing-id message.
      TopBarBinding binding_topBar = TopBarBinding.bind(topBar);

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the stored topBar is the nested
      // binding, not the raw view found above.
      return new ActivityReAuthDeviceBinding((ConstraintLayout) rootView, completeButton,
          permissionList, reauthTitle, binding_topBar, tvContactSupport);
    }
    // Reached only by a break, with id holding the first absent view; for example, a missing list
    // gives a name that ends in id/permission_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
