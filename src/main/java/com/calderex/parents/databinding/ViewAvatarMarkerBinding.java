/*
 * Wraps the avatar marker layout, a FrameLayout root with one image view found by id inside it,
 * and exposes that image as ivMarkerAvatar.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ViewAvatarMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMarkerAvatar;

  /**
   * Private; bind is its only caller.
   */
  private ViewAvatarMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMarkerAvatar) {
    this.rootView = rootView;
    this.ivMarkerAvatar = ivMarkerAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off in the inflater so bind receives the layout root; when attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_avatar_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sits in this block, so a break always means iv_marker_avatar was missing,
    // and id still names it.
    missingId: {
      id = R.id.iv_marker_avatar;
      ImageView ivMarkerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerAvatar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewAvatarMarkerBinding((FrameLayout) rootView, ivMarkerAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
