/*
 * Holds typed references to the views of the activity_vip_center layout, so callers can reach them
 * without doing their own ID lookups. Callers get an instance from one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required ID beneath the root in a fixed order, wraps the
 * top_bar subtree in its own TopBarBinding, and hands all the results to the private constructor.
 * If an ID is absent, bind throws instead of returning a partial binding, so a constructed
 * instance has no null fields.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.databinding.TopBarBinding;
import com.calderex.parents.R;
import com.calderex.parents.vip.VipInfoLayout;

public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind fills it by
   * casting the view it was given to FrameLayout, so the layout's top-level element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout benefitsTableContent;

  @NonNull
  public final LinearLayout benefitsTableHeader;

  @NonNull
  public final ImageView bigVipBadge;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final FragmentContainerView fragmentPlans;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llSubscriptionTips;

  @NonNull
  public final LinearLayout priceDisplayLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final RadioButton radioDot;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other fields, this holds a nested binding, not a view. bind finds the top_bar view
   * and passes it to TopBarBinding.bind, so callers reach the bar's children through this object.
   */
  @NonNull
  public final TopBarBinding topBar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvManagerLabel;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalPriceLabel;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSubscriptionTips;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as the app's own VipInfoLayout. If the view carrying vip_info is of another class, the
   * assignment in bind fails with a ClassCastException, because findChildViewById is generic and
   * casts implicitly.
   */
  @NonNull
  public final VipInfoLayout vipInfo;

  @NonNull
  public final ConstraintLayout vipInfoCard;

  @NonNull
  public final ImageView vipTv2Img;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded. The constructor
   * stores the references without checking them.
   */
  private ActivityVipCenterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout benefitsTableContent, @NonNull LinearLayout benefitsTableHeader,
      @NonNull ImageView bigVipBadge, @NonNull TextView btnPurchase,
      @NonNull FragmentContainerView fragmentPlans, @NonNull View headerBackground,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout llSubscriptionTips,
      @NonNull LinearLayout priceDisplayLayout, @NonNull LinearLayout privacyLayout,
      @NonNull RadioButton radioDot, @NonNull ScrollView scrollView, @NonNull TopBarBinding topBar,
      @NonNull TextView tvAgreement, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvManagerLabel, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvOriginalPriceLabel, @NonNull TextView tvPhone,
      @NonNull TextView tvSubscriptionTips, @NonNull TextView tvUserName,
      @NonNull VipInfoLayout vipInfo, @NonNull ConstraintLayout vipInfoCard,
      @NonNull ImageView vipTv2Img) {
    this.rootView = rootView;
    this.benefitsTableContent = benefitsTableContent;
    this.benefitsTableHeader = benefitsTableHeader;
    this.bigVipBadge = bigVipBadge;
    this.btnPurchase = btnPurchase;
    this.fragmentPlans = fragmentPlans;
    this.headerBackground = headerBackground;
    this.ivUserAvatar = ivUserAvatar;
    this.llSubscriptionTips = llSubscriptionTips;
    this.priceDisplayLayout = priceDisplayLayout;
    this.privacyLayout = privacyLayout;
    this.radioDot = radioDot;
    this.scrollView = scrollView;
    this.topBar = topBar;
    this.tvAgreement = tvAgreement;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvManagerLabel = tvManagerLabel;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalPriceLabel = tvOriginalPriceLabel;
    this.tvPhone = tvPhone;
    this.tvSubscriptionTips = tvSubscriptionTips;
    this.tvUserName = tvUserName;
    this.vipInfo = vipInfo;
    this.vipInfoCard = vipInfoCard;
    this.vipTv2Img = vipTv2Img;
  }

  /**
   * Returns the FrameLayout passed to bind, typed more narrowly than the View that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams by a
   * container here.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can generate LayoutParams for the root, but attachment is always
    // false. Attaching is done below so that root stays the inflated layout itself, rather than
    // the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required ID under the given root and builds the binding, or throws a
   * NullPointerException that names the first ID not found. It works on any root carrying these
   * IDs, including one inflated elsewhere.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below with break,
    // skipping the constructor call at the end of the block.
    missingId: {
      // Each step writes the ID into id before the lookup, so when a break fires, id still holds
      // exactly the ID that was missing. Swapping the two lines would report the wrong name.
      id = R.id.benefits_table_content;
      LinearLayout benefitsTableContent = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableContent == null) {
        break missingId;
      }

      id = R.id.benefits_table_header;
      LinearLayout benefitsTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableHeader == null) {
        break missingId;
      }

      id = R.id.big_vip_badge;
      ImageView bigVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (bigVipBadge == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.fragment_plans;
      FragmentContainerView fragmentPlans = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlans == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.llSubscriptionTips;
      LinearLayout llSubscriptionTips = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionTips == null) {
        break missingId;
      }

      id = R.id.price_display_layout;
      LinearLayout priceDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDisplayLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.radio_dot;
      RadioButton radioDot = ViewBindings.findChildViewById(rootView, id);
      if (radioDot == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Builds the nested binding for the included top bar from the view just found. The top_bar
      // view itself is not kept as a field.
      TopBarBinding binding_topBar = TopBarBinding.bind(topBar);

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_manager_label;
      TextView tvManagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerLabel == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price_label;
      TextView tvOriginalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTips;
      TextView tvSubscriptionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTips == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vip_info;
      VipInfoLayout vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      id = R.id.vip_info_card;
      ConstraintLayout vipInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (vipInfoCard == null) {
        break missingId;
      }

      id = R.id.vip_tv2_img;
      ImageView vipTv2Img = ViewBindings.findChildViewById(rootView, id);
      if (vipTv2Img == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The FrameLayout cast throws ClassCastException if
      // bind is given a root of another type, even when every child ID is present.
      return new ActivityVipCenterBinding((FrameLayout) rootView, benefitsTableContent,
          benefitsTableHeader, bigVipBadge, btnPurchase, fragmentPlans, headerBackground,
          ivUserAvatar, llSubscriptionTips, priceDisplayLayout, privacyLayout, radioDot, scrollView,
          binding_topBar, tvAgreement, tvCurrentPrice, tvManagerLabel, tvOriginalPrice,
          tvOriginalPriceLabel, tvPhone, tvSubscriptionTips, tvUserName, vipInfo, vipInfoCard,
          vipTv2Img);
    }
    // Turns the numeric ID back into its resource name for the message. For example, if
    // btn_purchase is missing, the fourth check breaks with id = R.id.btn_purchase, and this line
    // yields a name of the form package:id/btn_purchase.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing here rather than by returning null, so callers never
    // hold a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
