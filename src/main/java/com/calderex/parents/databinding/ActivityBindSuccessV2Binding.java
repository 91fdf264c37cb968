/*
 * Binds the second success screen layout, exposing its button, list, image, texts, contact-support
 * text and a nested top bar binding as final fields. inflate creates the view tree and hands it to
 * bind, which looks up each child in a fixed order and stops at the first absent one, so a binding
 * object exists only when every view was found. The top bar is bound through its own binding type,
 * so its children are reached through topBar rather than directly.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.databinding.TopBarBinding;
import com.calderex.parents.R;

public final class ActivityBindSuccessV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView tipText;

  /**
   * Holds the included bar's own binding, built in bind from the view found under top_bar, rather
   * than the raw view.
   */
  @NonNull
  public final TopBarBinding topBar;

  @NonNull
  public final TextView tvContactSupport;

  private ActivityBindSuccessV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeButton, @NonNull ConstraintLayout main,
      @NonNull RecyclerView permissionList, @NonNull ImageView successImage,
      @NonNull TextView successTitle, @NonNull TextView tipText, @NonNull TopBarBinding topBar,
      @NonNull TextView tvContactSupport) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.main = main;
    this.permissionList = permissionList;
    this.successImage = successImage;
    this.successTitle = successTitle;
    this.tipText = tipText;
    this.topBar = topBar;
    this.tvContactSupport = tvContactSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSuccessV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSuccessV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever attachToParent is, and the root is added by hand below; a true
    // flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_success_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSuccessV2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.complete_button;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The root view doubles as main, so main and getRoot() return the same ConstraintLayout; a
      // root of any other type makes this cast throw ClassCastException before the later lookups
      // run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.permission_list;
      RecyclerView permissionList = ViewBindings.findChildViewById(rootView, id);
      if (permissionList == null) {
        break missingId;
      }

      id = R.id.success_image;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View because only its subtree matters; TopBarBinding.bind on the next
      // line turns it into the nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      TopBarBinding binding_topBar = TopBarBinding.bind(topBar);

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      return new ActivityBindSuccessV2Binding((ConstraintLayout) rootView, completeButton, main,
          permissionList, successImage, successTitle, tipText, binding_topBar, tvContactSupport);
    }
    // id still holds the last id tried, so the message names the first view in lookup order that
    // was absent; for example, if both success_title and tip_text are missing, success_title is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
