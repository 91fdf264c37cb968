/*
 * Binds the pop_vip_threeday layout to a FrameLayout root and four child views: btnViewBenefits,
 * ivVipIcon, tvMainTitle and tvSubTitle. Callers inflate through either inflate method, both of
 * which end in bind, or pass an existing view to bind. bind checks the four ids in order and
 * throws on the first that is missing, so a returned object never holds a null view.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopVipThreedayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnViewBenefits;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSubTitle;

  private PopVipThreedayBinding(@NonNull FrameLayout rootView, @NonNull TextView btnViewBenefits,
      @NonNull ImageView ivVipIcon, @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnViewBenefits = btnViewBenefits;
    this.ivVipIcon = ivVipIcon;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVipThreedayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVipThreedayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_vip_threeday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVipThreedayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // This layout has no btnExperience, unlike the two pop_vip_buy bindings, so btnViewBenefits is
    // the first id checked and is the one reported when every view is missing.
    missingId: {
      id = R.id.btnViewBenefits;
      TextView btnViewBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBenefits == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout; any other type throws a
      // ClassCastException.
      return new PopVipThreedayBinding((FrameLayout) rootView, btnViewBenefits, ivVipIcon,
          tvMainTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
