/*
 * Exposes the pop_vip_buy layout as a FrameLayout root plus twenty-seven typed child views: three
 * header views, plansContainer, popRoot, tvMainTitle and seven views for each of the monthly,
 * quarterly and yearly groups. Both inflate methods funnel into bind, which also accepts a view
 * inflated elsewhere. bind resolves every id in a fixed order and returns a fully populated
 * instance, or throws for the first absent id, so no field of a constructed object is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopVipBuyBinding implements ViewBinding {
  /**
   * Top view handed to bind and returned by getRoot; popRoot is a separate FrameLayout found below
   * it, not this one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnExperience;

  @NonNull
  public final TextView btnViewBenefits;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Seven monthly fields, mirrored by the quarterly and yearly groups below. bind looks ids up in
   * alphabetical order, so plans_container and pop_root are checked between the monthly and
   * quarterly groups, and tvMainTitle between quarterly and yearly; that order decides which id a
   * failure reports.
   */
  @NonNull
  public final TextView monthlyCurrentPrice;

  @NonNull
  public final LinearLayout monthlyCurrentPriceLayout;

  @NonNull
  public final TextView monthlyDiscountTag;

  @NonNull
  public final TextView monthlyDuration;

  @NonNull
  public final TextView monthlyOriginalPrice;

  @NonNull
  public final LinearLayout monthlyPlanCard;

  @NonNull
  public final TextView monthlyPrice;

  /**
   * Looked up from rootView like every other child; bind does not check that the plan cards sit
   * inside this container.
   */
  @NonNull
  public final LinearLayout plansContainer;

  @NonNull
  public final FrameLayout popRoot;

  @NonNull
  public final TextView quarterlyCurrentPrice;

  @NonNull
  public final LinearLayout quarterlyCurrentPriceLayout;

  @NonNull
  public final TextView quarterlyDiscountTag;

  @NonNull
  public final TextView quarterlyDuration;

  @NonNull
  public final TextView quarterlyOriginalPrice;

  @NonNull
  public final LinearLayout quarterlyPlanCard;

  @NonNull
  public final TextView quarterlyPrice;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView yearlyCurrentPrice;

  @NonNull
  public final LinearLayout yearlyCurrentPriceLayout;

  @NonNull
  public final TextView yearlyDiscountTag;

  @NonNull
  public final TextView yearlyDuration;

  @NonNull
  public final TextView yearlyOriginalPrice;

  @NonNull
  public final LinearLayout yearlyPlanCard;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Parameter order follows the alphabetical field order. A new view must go in at the same
   * position here, in the assignments and in the call at the end of bind; many neighbouring
   * parameters share a type, so a misplaced argument would still compile and bind the wrong view
   * to a field.
   */
  private PopVipBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnExperience,
      @NonNull TextView btnViewBenefits, @NonNull ImageView ivVipIcon,
      @NonNull TextView monthlyCurrentPrice, @NonNull LinearLayout monthlyCurrentPriceLayout,
      @NonNull TextView monthlyDiscountTag, @NonNull TextView monthlyDuration,
      @NonNull TextView monthlyOriginalPrice, @NonNull LinearLayout monthlyPlanCard,
      @NonNull TextView monthlyPrice, @NonNull LinearLayout plansContainer,
      @NonNull FrameLayout popRoot, @NonNull TextView quarterlyCurrentPrice,
      @NonNull LinearLayout quarterlyCurrentPriceLayout, @NonNull TextView quarterlyDiscountTag,
      @NonNull TextView quarterlyDuration, @NonNull TextView quarterlyOriginalPrice,
      @NonNull LinearLayout quarterlyPlanCard, @NonNull TextView quarterlyPrice,
      @NonNull TextView tvMainTitle, @NonNull TextView yearlyCurrentPrice,
      @NonNull LinearLayout yearlyCurrentPriceLayout, @NonNull TextView yearlyDiscountTag,
      @NonNull TextView yearlyDuration, @NonNull TextView yearlyOriginalPrice,
      @NonNull LinearLayout yearlyPlanCard, @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.btnExperience = btnExperience;
    this.btnViewBenefits = btnViewBenefits;
    this.ivVipIcon = ivVipIcon;
    this.monthlyCurrentPrice = monthlyCurrentPrice;
    this.monthlyCurrentPriceLayout = monthlyCurrentPriceLayout;
    this.monthlyDiscountTag = monthlyDiscountTag;
    this.monthlyDuration = monthlyDuration;
    this.monthlyOriginalPrice = monthlyOriginalPrice;
    this.monthlyPlanCard = monthlyPlanCard;
    this.monthlyPrice = monthlyPrice;
    this.plansContainer = plansContainer;
    this.popRoot = popRoot;
    this.quarterlyCurrentPrice = quarterlyCurrentPrice;
    this.quarterlyCurrentPriceLayout = quarterlyCurrentPriceLayout;
    this.quarterlyDiscountTag = quarterlyDiscountTag;
    this.quarterlyDuration = quarterlyDuration;
    this.quarterlyOriginalPrice = quarterlyOriginalPrice;
    this.quarterlyPlanCard = quarterlyPlanCard;
    this.quarterlyPrice = quarterlyPrice;
    this.tvMainTitle = tvMainTitle;
    this.yearlyCurrentPrice = yearlyCurrentPrice;
    this.yearlyCurrentPriceLayout = yearlyCurrentPriceLayout;
    this.yearlyDiscountTag = yearlyDiscountTag;
    this.yearlyDuration = yearlyDuration;
    this.yearlyOriginalPrice = yearlyOriginalPrice;
    this.yearlyPlanCard = yearlyPlanCard;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params derived from a container and is left
    // unattached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVipBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only informs layout params,
    // and attachment happens through addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_vip_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static PopVipBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first null. If yearly_price were the only absent id, all twenty-six
    // earlier lookups succeed, id ends as R.id.yearly_price and the message names it. If
    // monthly_duration and yearly_price were both absent, only monthly_duration is reported.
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

      id = R.id.monthly_current_price;
      TextView monthlyCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCurrentPrice == null) {
        break missingId;
      }

      id = R.id.monthly_current_price_layout;
      LinearLayout monthlyCurrentPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCurrentPriceLayout == null) {
        break missingId;
      }

      id = R.id.monthly_discount_tag;
      TextView monthlyDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountTag == null) {
        break missingId;
      }

      id = R.id.monthly_duration;
      TextView monthlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDuration == null) {
        break missingId;
      }

      id = R.id.monthly_original_price;
      TextView monthlyOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyOriginalPrice == null) {
        break missingId;
      }

      id = R.id.monthly_plan_card;
      LinearLayout monthlyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanCard == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.plans_container;
      LinearLayout plansContainer = ViewBindings.findChildViewById(rootView, id);
      if (plansContainer == null) {
        break missingId;
      }

      // pop_root must be a descendant distinct from rootView, because findChildViewById searches
      // only below the view it is given.
      id = R.id.pop_root;
      FrameLayout popRoot = ViewBindings.findChildViewById(rootView, id);
      if (popRoot == null) {
        break missingId;
      }

      id = R.id.quarterly_current_price;
      TextView quarterlyCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyCurrentPrice == null) {
        break missingId;
      }

      id = R.id.quarterly_current_price_layout;
      LinearLayout quarterlyCurrentPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyCurrentPriceLayout == null) {
        break missingId;
      }

      id = R.id.quarterly_discount_tag;
      TextView quarterlyDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyDiscountTag == null) {
        break missingId;
      }

      id = R.id.quarterly_duration;
      TextView quarterlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyDuration == null) {
        break missingId;
      }

      id = R.id.quarterly_original_price;
      TextView quarterlyOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyOriginalPrice == null) {
        break missingId;
      }

      id = R.id.quarterly_plan_card;
      LinearLayout quarterlyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyPlanCard == null) {
        break missingId;
      }

      id = R.id.quarterly_price;
      TextView quarterlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyPrice == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.yearly_current_price;
      TextView yearlyCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCurrentPrice == null) {
        break missingId;
      }

      id = R.id.yearly_current_price_layout;
      LinearLayout yearlyCurrentPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCurrentPriceLayout == null) {
        break missingId;
      }

      id = R.id.yearly_discount_tag;
      TextView yearlyDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDiscountTag == null) {
        break missingId;
      }

      id = R.id.yearly_duration;
      TextView yearlyDuration = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDuration == null) {
        break missingId;
      }

      id = R.id.yearly_original_price;
      TextView yearlyOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyOriginalPrice == null) {
        break missingId;
      }

      id = R.id.yearly_plan_card;
      LinearLayout yearlyPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanCard == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout; otherwise bind fails here with a
      // ClassCastException even though every lookup succeeded.
      return new PopVipBuyBinding((FrameLayout) rootView, btnExperience, btnViewBenefits,
          ivVipIcon, monthlyCurrentPrice, monthlyCurrentPriceLayout, monthlyDiscountTag,
          monthlyDuration, monthlyOriginalPrice, monthlyPlanCard, monthlyPrice, plansContainer,
          popRoot, quarterlyCurrentPrice, quarterlyCurrentPriceLayout, quarterlyDiscountTag,
          quarterlyDuration, quarterlyOriginalPrice, quarterlyPlanCard, quarterlyPrice,
          tvMainTitle, yearlyCurrentPrice, yearlyCurrentPriceLayout, yearlyDiscountTag,
          yearlyDuration, yearlyOriginalPrice, yearlyPlanCard, yearlyPrice);
    }
    // getResourceName turns the int id into its package:type/name string, so the message shows the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
