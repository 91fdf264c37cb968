/*
 * Binds the fragment_binding_qr_code layout, a LinearLayout with six required children, to typed
 * references. Either inflate overload builds the tree and passes its root to bind. bind looks up
 * each child in a fixed order and only then calls the private constructor, so a returned binding
 * has every field set. An absent child raises a NullPointerException naming the first such ID.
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
 * Shares the IDs QrStr2, imgQr, layout_refresh, qr_layout and qrStr_layout with the install
 * binding. Instead of that binding's next and support views, it holds tvExpired.
 */
public final class FragmentBindingQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView QrStr2;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout qrLayout;

  @NonNull
  public final FrameLayout qrStrLayout;

  @NonNull
  public final TextView tvExpired;

  private FragmentBindingQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView QrStr2,
      @NonNull ImageView imgQr, @NonNull LinearLayout layoutRefresh,
      @NonNull ConstraintLayout qrLayout, @NonNull FrameLayout qrStrLayout,
      @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.QrStr2 = QrStr2;
    this.imgQr = imgQr;
    this.layoutRefresh = layoutRefresh;
    this.qrLayout = qrLayout;
    this.qrStrLayout = qrStrLayout;
    this.tvExpired = tvExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root comes back detached, with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params here. Adding the view
    // is left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_binding_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingQrCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.QrStr2;
      TextView QrStr2 = ViewBindings.findChildViewById(rootView, id);
      if (QrStr2 == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. If both imgQr and tv_expired are absent, the
      // error names imgQr because it is checked first.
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

      id = R.id.tv_expired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a LinearLayout. getRoot later returns this same
      // object.
      return new FragmentBindingQrCodeBinding((LinearLayout) rootView, QrStr2, imgQr, layoutRefresh,
          qrLayout, qrStrLayout, tvExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
