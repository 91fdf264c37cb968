/*
 * Wraps the layout activity_pay_wait in one object that holds its root FrameLayout and ten named
 * child views, so callers do not repeat view lookups. Either inflate path creates the view tree
 * and passes the root to bind. bind looks up every child by id and builds the object only when all
 * ten are found. The fields are final and set once in the private constructor, so a binding never
 * changes which views it points to. A missing child makes bind throw instead of returning a partly
 * filled binding.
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

public final class ActivityPayWaitBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the ten public fields give direct access
   * to the children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout btnRefresh;

  @NonNull
  public final View dashedLine;

  @NonNull
  public final View decorationBar;

  @NonNull
  public final ConstraintLayout orderDetailCard;

  @NonNull
  public final View topDecoration;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOrderDetails;

  @NonNull
  public final TextView tvWaitTitle;

  @NonNull
  public final ImageView waitIconBg;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the parameter order must match the order in which bind passes the views.
   */
  private ActivityPayWaitBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout amountLayout,
      @NonNull LinearLayout btnRefresh, @NonNull View dashedLine, @NonNull View decorationBar,
      @NonNull ConstraintLayout orderDetailCard, @NonNull View topDecoration,
      @NonNull TextView tvAmount, @NonNull TextView tvOrderDetails, @NonNull TextView tvWaitTitle,
      @NonNull ImageView waitIconBg) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.btnRefresh = btnRefresh;
    this.dashedLine = dashedLine;
    this.decorationBar = decorationBar;
    this.orderDetailCard = orderDetailCard;
    this.topDecoration = topDecoration;
    this.tvAmount = tvAmount;
    this.tvOrderDetails = tvOrderDetails;
    this.tvWaitTitle = tvWaitTitle;
    this.waitIconBg = waitIconBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so root is the
    // layout's own top view and never the parent; a given parent still supplies layout params.
    // With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_pay_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayWaitBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in field declaration order, so only the first absent view is reported and the
    // lookups after it never run.
    missingId: {
      id = R.id.amount_layout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      LinearLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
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
      ConstraintLayout orderDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailCard == null) {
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

      id = R.id.tv_wait_title;
      TextView tvWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTitle == null) {
        break missingId;
      }

      id = R.id.wait_icon_bg;
      ImageView waitIconBg = ViewBindings.findChildViewById(rootView, id);
      if (waitIconBg == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout; any other root makes bind
      // fail with ClassCastException even when every child was found.
      return new ActivityPayWaitBinding((FrameLayout) rootView, amountLayout, btnRefresh,
          dashedLine, decorationBar, orderDetailCard, topDecoration, tvAmount, tvOrderDetails,
          tvWaitTitle, waitIconBg);
    }
    // getResourceName returns the package:type/entry form, so a missing refresh button gives a
    // message that ends in id/btn_refresh after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
