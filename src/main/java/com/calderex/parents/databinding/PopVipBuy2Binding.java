/*
 * Wraps the pop_vip_buy2 layout so its root FrameLayout and six child views can be reached as
 * typed fields. Both inflate methods end in bind, and bind also accepts a view inflated elsewhere.
 * bind looks each child up by id in a fixed order and either builds the instance or throws on the
 * first id it cannot find, so no field of an existing object is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopVipBuy2Binding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout and returned by getRoot; it is not popRoot, which
   * is found below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnExperience;

  @NonNull
  public final TextView btnViewBenefits;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final FrameLayout popRoot;

  @NonNull
  public final RecyclerView recyclerViewPlans;

  @NonNull
  public final TextView tvMainTitle;

  private PopVipBuy2Binding(@NonNull FrameLayout rootView, @NonNull ImageView btnExperience,
      @NonNull TextView btnViewBenefits, @NonNull ImageView ivVipIcon,
      @NonNull FrameLayout popRoot, @NonNull RecyclerView recyclerViewPlans,
      @NonNull TextView tvMainTitle) {
    this.rootView = rootView;
    this.btnExperience = btnExperience;
    this.btnViewBenefits = btnViewBenefits;
    this.ivVipIcon = ivVipIcon;
    this.popRoot = popRoot;
    this.recyclerViewPlans = recyclerViewPlans;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVipBuy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVipBuy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is always left
    // false here and done by addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_vip_buy2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVipBuy2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id; if only
    // btnViewBenefits is absent, the second lookup stops the block and the message names
    // btnViewBenefits.
    missingId: {
      id = R.id.btnExperience;
      ImageView btnExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnExperience == null) {
        break missingId;
      }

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

      id = R.id.pop_root;
      FrameLayout popRoot = ViewBindings.findChildViewById(rootView, id);
      if (popRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView_plans;
      RecyclerView recyclerViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlans == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other type fails here
      // with a ClassCastException.
      return new PopVipBuy2Binding((FrameLayout) rootView, btnExperience, btnViewBenefits,
          ivVipIcon, popRoot, recyclerViewPlans, tvMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
