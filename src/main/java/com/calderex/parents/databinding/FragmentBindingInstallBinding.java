/*
 * Binds the fragment_binding_install layout to typed view references. Either inflate overload
 * builds the view tree and hands its root to bind, which finds eight required children by ID and
 * only then calls the private constructor. Callers read the views through the public final fields
 * and getRoot once bind has returned. If a child is absent, bind throws a NullPointerException
 * naming that ID. If the root is not a LinearLayout, the cast in bind fails. In either case no
 * partly filled binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

/**
 * Only the static factories create instances, because the constructor is private. Each instance
 * wraps one inflated tree and keeps its children in final fields.
 */
public final class FragmentBindingInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView QrStr2;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ConstraintLayout qrLayout;

  @NonNull
  public final FrameLayout qrStrLayout;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvSkipBind;

  private FragmentBindingInstallBinding(@NonNull LinearLayout rootView, @NonNull TextView QrStr2,
      @NonNull ImageView imgQr, @NonNull LinearLayout layoutRefresh, @NonNull TextView nextBtn,
      @NonNull ConstraintLayout qrLayout, @NonNull FrameLayout qrStrLayout,
      @NonNull TextView tvContactSupport, @NonNull TextView tvSkipBind) {
    this.rootView = rootView;
    this.QrStr2 = QrStr2;
    this.imgQr = imgQr;
    this.layoutRefresh = layoutRefresh;
    this.nextBtn = nextBtn;
    this.qrLayout = qrLayout;
    this.qrStrLayout = qrStrLayout;
    this.tvContactSupport = tvContactSupport;
    this.tvSkipBind = tvSkipBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached. Layout attributes on the root that depend
    // on a container are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent while forcing attachToRoot to false. This lets the inflater build layout
    // params from the parent without adding the view; the add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_binding_install, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingInstallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.QrStr2;
      TextView QrStr2 = ViewBindings.findChildViewById(rootView, id);
      if (QrStr2 == null) {
        break missingId;
      }

      id = R.id.imgQr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.qr_layout;
      ConstraintLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.qrStr_layout;
      FrameLayout qrStrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrStrLayout == null) {
        break missingId;
      }

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tv_skip_bind;
      TextView tvSkipBind = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipBind == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding some other view that
      // contains these IDs throws ClassCastException here, even though every child was found.
      return new FragmentBindingInstallBinding((LinearLayout) rootView, QrStr2, imgQr,
          layoutRefresh, nextBtn, qrLayout, qrStrLayout, tvContactSupport, tvSkipBind);
    }
    // id still holds the ID tried last. For example, if the first three views are found but
    // next_btn is absent, getResourceName yields a name of the form package:id/next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
