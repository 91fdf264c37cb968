/*
 * Binds the views of the activity_vip_order_v2 layout, whose root is a LinearLayout, into final
 * public fields. inflate produces the view tree and forwards its root to bind. bind resolves each
 * required ID beneath that root in declaration order and, once all are found, passes them to the
 * private constructor. The first ID that cannot be found aborts bind with a NullPointerException
 * naming it, so no instance exists with unset views. The binding keeps no other state and does no
 * work after construction.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityVipOrderV2Binding implements ViewBinding {
  /**
   * Returned by getRoot as the view to place on screen. It is filled from the argument of bind
   * after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alipayPaymentOption;

  /**
   * One of two RadioButton fields, alongside wechatSelectionCircle, each found by its own ID.
   * Nothing in this class links them into a group or tracks which one is checked.
   */
  @NonNull
  public final RadioButton alipaySelectionCircle;

  @NonNull
  public final TextView btnConfirmPayment;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView discountTag;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout orderInfoCard;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final LinearLayout paymentMethodsSection;

  @NonNull
  public final TextView tvCurrentPricePrefix;

  @NonNull
  public final TextView tvManagerLabel;

  @NonNull
  public final TextView tvOrderInfoTitle;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPurchaseAccountTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfoCard;

  @NonNull
  public final LinearLayout wechatPaymentOption;

  @NonNull
  public final RadioButton wechatSelectionCircle;

  /**
   * Stores references only. All null checks happen in bind before this runs, which is why it is
   * private.
   */
  private ActivityVipOrderV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alipayPaymentOption, @NonNull RadioButton alipaySelectionCircle,
      @NonNull TextView btnConfirmPayment, @NonNull TextView countDownText,
      @NonNull TextView discountTag, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout orderInfoCard, @NonNull TextView originalPriceText,
      @NonNull LinearLayout paymentMethodsSection, @NonNull TextView tvCurrentPricePrefix,
      @NonNull TextView tvManagerLabel, @NonNull TextView tvOrderInfoTitle,
      @NonNull TextView tvOrderName, @NonNull TextView tvPaymentMethodTitle,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPrice,
      @NonNull TextView tvPurchaseAccountTitle, @NonNull TextView tvUserName,
      @NonNull LinearLayout userInfoCard, @NonNull LinearLayout wechatPaymentOption,
      @NonNull RadioButton wechatSelectionCircle) {
    this.rootView = rootView;
    this.alipayPaymentOption = alipayPaymentOption;
    this.alipaySelectionCircle = alipaySelectionCircle;
    this.btnConfirmPayment = btnConfirmPayment;
    this.countDownText = countDownText;
    this.discountTag = discountTag;
    this.ivUserAvatar = ivUserAvatar;
    this.orderInfoCard = orderInfoCard;
    this.originalPriceText = originalPriceText;
    this.paymentMethodsSection = paymentMethodsSection;
    this.tvCurrentPricePrefix = tvCurrentPricePrefix;
    this.tvManagerLabel = tvManagerLabel;
    this.tvOrderInfoTitle = tvOrderInfoTitle;
    this.tvOrderName = tvOrderName;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPrice = tvPrice;
    this.tvPurchaseAccountTitle = tvPurchaseAccountTitle;
    this.tvUserName = tvUserName;
    this.userInfoCard = userInfoCard;
    this.wechatPaymentOption = wechatPaymentOption;
    this.wechatSelectionCircle = wechatSelectionCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given LayoutParams from a
   * container.
   */
  @NonNull
  public static ActivityVipOrderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipOrderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose. With true, LayoutInflater would return the parent instead
    // of the layout's root, and bind needs the root both to find the children and to cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_vip_order_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set fails here with a NullPointerException, so callers
      // must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the IDs in a fixed sequence, from alipay_payment_option through
   * wechat_selection_circle, and each one is required. On the first miss it throws, so the
   * exception names only that ID even if several are absent.
   */
  @NonNull
  public static ActivityVipOrderV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, and the last value written is the one the error path reports
      // after a break.
      id = R.id.alipay_payment_option;
      LinearLayout alipayPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (alipayPaymentOption == null) {
        break missingId;
      }

      id = R.id.alipay_selection_circle;
      RadioButton alipaySelectionCircle = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelectionCircle == null) {
        break missingId;
      }

      id = R.id.btn_confirm_payment;
      TextView btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.discount_tag;
      TextView discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      // iv_user_avatar and tv_user_name also appear in the VIP center binding. Each class resolves
      // them only within its own root, so the two bindings never share these views.
      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.order_info_card;
      LinearLayout orderInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoCard == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.payment_methods_section;
      LinearLayout paymentMethodsSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsSection == null) {
        break missingId;
      }

      id = R.id.tvCurrentPricePrefix;
      TextView tvCurrentPricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPricePrefix == null) {
        break missingId;
      }

      id = R.id.tv_manager_label;
      TextView tvManagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_info_title;
      TextView tvOrderInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase_account_title;
      TextView tvPurchaseAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_info_card;
      LinearLayout userInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCard == null) {
        break missingId;
      }

      id = R.id.wechat_payment_option;
      LinearLayout wechatPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (wechatPaymentOption == null) {
        break missingId;
      }

      id = R.id.wechat_selection_circle;
      RadioButton wechatSelectionCircle = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelectionCircle == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The cast to LinearLayout throws ClassCastException if
      // the given root is of another type.
      return new ActivityVipOrderV2Binding((LinearLayout) rootView, alipayPaymentOption,
          alipaySelectionCircle, btnConfirmPayment, countDownText, discountTag, ivUserAvatar,
          orderInfoCard, originalPriceText, paymentMethodsSection, tvCurrentPricePrefix,
          tvManagerLabel, tvOrderInfoTitle, tvOrderName, tvPaymentMethodTitle, tvPhoneNumber, tvPrice,
          tvPurchaseAccountTitle, tvUserName, userInfoCard, wechatPaymentOption,
          wechatSelectionCircle);
    }
    // Example: if tv_price is absent, the checks for the fifteen IDs before it pass and the
    // sixteenth breaks with id = R.id.tv_price. getResourceName then yields a name like
    // package:id/tv_price for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception comes from bind, and therefore also from inflate, at the moment the binding is
    // created, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
