/*
 * Binds the fragment_binding_top layout, a LinearLayout root with two images and three text views,
 * to final typed fields. inflate creates the tree and hands it to bind, which resolves the five
 * IDs in order before the private constructor runs. The first absent ID ends the lookup with a
 * NullPointerException that names it.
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

public final class FragmentBindingTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBind;

  @NonNull
  public final ImageView imgInstall;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvTips;

  private FragmentBindingTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBind,
      @NonNull ImageView imgInstall, @NonNull TextView tvBind, @NonNull TextView tvInstall,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.imgBind = imgBind;
    this.imgInstall = imgInstall;
    this.tvBind = tvBind;
    this.tvInstall = tvInstall;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container is touched. The caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The add below is therefore the
    // only place the view joins parent.
    View root = inflater.inflate(R.layout.fragment_binding_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.img_bind;
      // findChildViewById searches the views under rootView, and its result type is inferred from
      // this variable. A view with this ID but of another class fails the implicit cast with
      // ClassCastException, not the missing-view error.
      ImageView imgBind = ViewBindings.findChildViewById(rootView, id);
      if (imgBind == null) {
        break missingId;
      }

      id = R.id.img_install;
      ImageView imgInstall = ViewBindings.findChildViewById(rootView, id);
      if (imgInstall == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_install;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new FragmentBindingTopBinding((LinearLayout) rootView, imgBind, imgInstall, tvBind,
          tvInstall, tvTips);
    }
    // getResourceName turns the stored int into package:type/name form. For example, if only the
    // last view is absent, the name ends in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
