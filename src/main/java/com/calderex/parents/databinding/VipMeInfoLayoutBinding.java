/*
 * Gives typed access to the views of the vip_me_info_layout layout: a LinearLayout root with a
 * badge image and two text views, one of them typed as AppCompatTextView. Callers inflate through
 * the overloads, which pass the root to bind, or call bind on a root they already have. bind
 * throws on the first missing child.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class VipMeInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vipBadge;

  /**
   * The root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final TextView vipMain;

  /**
   * Typed as AppCompatTextView, so the view with this id must be one; findChildViewById is
   * generic, and a mismatch throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView vipTimeDesc;

  private VipMeInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView vipBadge,
      @NonNull LinearLayout vipLayout, @NonNull TextView vipMain,
      @NonNull AppCompatTextView vipTimeDesc) {
    this.rootView = rootView;
    this.vipBadge = vipBadge;
    this.vipLayout = vipLayout;
    this.vipMain = vipMain;
    this.vipTimeDesc = vipTimeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipMeInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipMeInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here so bind gets the layout root; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.vip_me_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipMeInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so no null check applies.
      LinearLayout vipLayout = (LinearLayout) rootView;

      id = R.id.vip_main;
      TextView vipMain = ViewBindings.findChildViewById(rootView, id);
      if (vipMain == null) {
        break missingId;
      }

      id = R.id.vip_time_desc;
      AppCompatTextView vipTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeDesc == null) {
        break missingId;
      }

      return new VipMeInfoLayoutBinding((LinearLayout) rootView, vipBadge, vipLayout, vipMain,
          vipTimeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id naming the child whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
