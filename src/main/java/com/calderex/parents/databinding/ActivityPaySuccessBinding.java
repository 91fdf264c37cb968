/*
 * Binds the activity_pay_success view tree to ten child views and its FrameLayout root. Four
 * fields are plain View, so their lookups cannot fail on type; the others must match LinearLayout,
 * ConstraintLayout or TextView. inflate passes the new tree to bind, which searches the ids in
 * field order and runs the private constructor only after all ten are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityPaySuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  /**
   * Declared as LinearLayout, so the view with id btn_return must be a LinearLayout or subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnReturn;

  /**
   * Typed only as View, so any view class is accepted under this id; only an absent id makes bind
   * fail.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final View decorationBar;

  @NonNull
  public final ConstraintLayout orderDetailCard;

  @NonNull
  public final View successIconBg;

  @NonNull
  public final View topDecoration;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOrderDetails;

  @NonNull
  public final TextView tvSuccessTitle;

  /**
   * Private, so instances exist only through bind, after every lookup has returned non-null.
   */
  private ActivityPaySuccessBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout amountLayout, @NonNull LinearLayout btnReturn,
      @NonNull View dashedLine, @NonNull View decorationBar,
      @NonNull ConstraintLayout orderDetailCard, @NonNull View successIconBg,
      @NonNull View topDecoration, @NonNull TextView tvAmount, @NonNull TextView tvOrderDetails,
      @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.btnReturn = btnReturn;
    this.dashedLine = dashedLine;
    this.decorationBar = decorationBar;
    this.orderDetailCard = orderDetailCard;
    this.successIconBg = successIconBg;
    this.topDecoration = topDecoration;
    this.tvAmount = tvAmount;
    this.tvOrderDetails = tvOrderDetails;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only the root's layout params here. The addView below attaches it, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.btn_return;
      LinearLayout btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.decoration_bar;
      View decorationBar = ViewBindings.findChildViewById(rootView, id);
      if (decorationBar == null) {
        break missingId;
      }

      id = R.id.order_detail_card;
      // A view with id order_detail_card that is not a ConstraintLayout throws ClassCastException
      // here instead of reaching the missing-view message.
      ConstraintLayout orderDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailCard == null) {
        break missingId;
      }

      id = R.id.success_icon_bg;
      View successIconBg = ViewBindings.findChildViewById(rootView, id);
      if (successIconBg == null) {
        break missingId;
      }

      id = R.id.top_decoration;
      View topDecoration = ViewBindings.findChildViewById(rootView, id);
      if (topDecoration == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_details;
      TextView tvOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ActivityPaySuccessBinding((FrameLayout) rootView, amountLayout, btnReturn,
          dashedLine, decorationBar, orderDetailCard, successIconBg, topDecoration, tvAmount,
          tvOrderDetails, tvSuccessTitle);
    }
    // Example: with amount_layout and btn_return present but dashed_line absent, the block breaks
    // at the third lookup and the message ends in id/dashed_line; decoration_bar and the later ids
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
