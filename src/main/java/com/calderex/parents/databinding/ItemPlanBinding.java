/*
 * Binds the item_plan layout, exposing its FrameLayout root and eight required children: six
 * TextViews and two LinearLayouts. inflate creates the tree and hands it to bind. bind resolves
 * the children in a fixed order and stops at the first absent one. On success every public field
 * is final and non-null, so callers can set values on them without checks.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemPlanBinding implements ViewBinding {
  /**
   * Root returned by getRoot, cast from the view given to bind. The layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final LinearLayout currentPriceLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView monthlyDiscountTag;

  /**
   * price, currentPrice and originalPrice are three separate TextViews with their own ids; writing
   * to one leaves the others unchanged.
   */
  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final LinearLayout planCard;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tvCurrentPricePrefix;

  /**
   * Private. Takes the children in lookup order, and several adjacent parameters share the
   * TextView type.
   */
  private ItemPlanBinding(@NonNull FrameLayout rootView, @NonNull TextView currentPrice,
      @NonNull LinearLayout currentPriceLayout, @NonNull TextView duration,
      @NonNull TextView monthlyDiscountTag, @NonNull TextView originalPrice,
      @NonNull LinearLayout planCard, @NonNull TextView price,
      @NonNull TextView tvCurrentPricePrefix) {
    this.rootView = rootView;
    this.currentPrice = currentPrice;
    this.currentPriceLayout = currentPriceLayout;
    this.duration = duration;
    this.monthlyDiscountTag = monthlyDiscountTag;
    this.originalPrice = originalPrice;
    this.planCard = planCard;
    this.price = price;
    this.tvCurrentPricePrefix = tvCurrentPricePrefix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent there are no inherited layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards if requested. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view's id, so breaking out on a null result leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.current_price_layout;
      LinearLayout currentPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.monthly_discount_tag;
      TextView monthlyDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountTag == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.plan_card;
      LinearLayout planCard = ViewBindings.findChildViewById(rootView, id);
      if (planCard == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // camelCase id unlike most siblings. The layout must declare it with exactly this spelling.
      id = R.id.tvCurrentPricePrefix;
      TextView tvCurrentPricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPricePrefix == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. Because six arguments are TextViews,
      // reordering them would still compile but bind the wrong views.
      return new ItemPlanBinding((FrameLayout) rootView, currentPrice, currentPriceLayout, duration,
          monthlyDiscountTag, originalPrice, planCard, price, tvCurrentPricePrefix);
    }
    // Example: if monthly_discount_tag is absent, the first three lookups pass, id holds
    // R.id.monthly_discount_tag, and the remaining four are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
