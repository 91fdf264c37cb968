/*
 * Binds the activity_fast_login layout into typed fields: a ConstraintLayout root, two ImageViews,
 * a LinearLayout named loadingLayout and a phone number TextView. The inflate overloads inflate
 * the layout and hand the root to bind. bind resolves each child by ID and throws with the ID's
 * resource name when one is absent. The root doubles as the public main field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityFastLoginBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingCircle;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView phoneNum;

  private ActivityFastLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingCircle, @NonNull LinearLayout loadingLayout,
      @NonNull ImageView loginIcon, @NonNull ConstraintLayout main, @NonNull TextView phoneNum) {
    this.rootView = rootView;
    this.loadingCircle = loadingCircle;
    this.loadingLayout = loadingLayout;
    this.loginIcon = loginIcon;
    this.main = main;
    this.phoneNum = phoneNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's root. Attaching happens only
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fast_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in field order: loading_circle, loading_layout, login_icon, phone_num. If both
      // loading_circle and phone_num are absent, only loading_circle is reported.
      id = R.id.loading_circle;
      ImageView loadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.login_icon;
      ImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
        break missingId;
      }

      // Casting the root instead of looking it up means a root that is not a ConstraintLayout
      // throws ClassCastException here, before phone_num is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, so every public field is non-null.
      return new ActivityFastLoginBinding((ConstraintLayout) rootView, loadingCircle, loadingLayout,
          loginIcon, main, phoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
