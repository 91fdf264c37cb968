/*
 * Gives typed access to the views of the VIP info layout: a LinearLayout root, plus a badge image
 * and two text views found inside it. The inflate overloads inflate the layout and pass its root
 * to bind, which can also be used on a root inflated elsewhere. bind checks the children in order
 * and throws on the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class VipInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vipBadge;

  /**
   * The root itself, cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final TextView vipMain;

  @NonNull
  public final TextView vipTimeDesc;

  private VipInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView vipBadge,
      @NonNull LinearLayout vipLayout, @NonNull TextView vipMain, @NonNull TextView vipTimeDesc) {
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
  public static VipInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off in the inflater so the layout root reaches bind; a true flag needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.vip_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it has no null check; a root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout vipLayout = (LinearLayout) rootView;

      id = R.id.vip_main;
      TextView vipMain = ViewBindings.findChildViewById(rootView, id);
      if (vipMain == null) {
        break missingId;
      }

      id = R.id.vip_time_desc;
      TextView vipTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeDesc == null) {
        break missingId;
      }

      return new VipInfoLayoutBinding((LinearLayout) rootView, vipBadge, vipLayout, vipMain,
          vipTimeDesc);
    }
    // id holds the last id tried, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
