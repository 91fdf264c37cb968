/*
 * Binds the activity_job_top_card layout into typed public fields: a FrameLayout root holding an
 * appBarRoot FrameLayout, an appBack image, left and right images, a CalendarView, a LinearLayout
 * named main and several TextViews. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves all fifteen children by ID in a fixed order and throws a
 * NullPointerException naming the first absent one. Here main is a child found by ID, not the root
 * itself.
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

import com.haibin.calendarview.CalendarView;
import com.calderex.parents.R;

public final class ActivityJobTopCardBinding implements ViewBinding {
  /**
   * The FrameLayout root; distinct from main, which is looked up by ID under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appBack;

  /**
   * A separate FrameLayout found by ID, not the root, even though both share that type.
   */
  @NonNull
  public final FrameLayout appBarRoot;

  /**
   * The CalendarView type comes from the com.haibin.calendarview library; bind fails if no view
   * with this ID is present.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llb;

  /**
   * Looked up under the root rather than cast from it, so the layout must give the main ID to a
   * LinearLayout inside the root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView onceSpend;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView yetCount;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has returned non-null.
   */
  private ActivityJobTopCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView appBack,
      @NonNull FrameLayout appBarRoot, @NonNull CalendarView calendarView, @NonNull TextView date,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llb,
      @NonNull LinearLayout main, @NonNull TextView onceSpend, @NonNull TextView tv0,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCancle,
      @NonNull TextView tvConfirm, @NonNull TextView yetCount) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.appBarRoot = appBarRoot;
    this.calendarView = calendarView;
    this.date = date;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llb = llb;
    this.main = main;
    this.onceSpend = onceSpend;
    this.tv0 = tv0;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
    this.yetCount = yetCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobTopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the inflated root itself; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_job_top_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobTopCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.appBack;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = R.id.appBarRoot;
      FrameLayout appBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (appBarRoot == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llb;
      LinearLayout llb = ViewBindings.findChildViewById(rootView, id);
      if (llb == null) {
        break missingId;
      }

      // main goes through the same null check as the other children, so a layout without a main ID
      // fails with that ID's name rather than a cast error.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.onceSpend;
      TextView onceSpend = ViewBindings.findChildViewById(rootView, id);
      if (onceSpend == null) {
        break missingId;
      }

      // tv0, tv2 and tv3 are checked in that order; a layout missing both tv2 and tv3 reports only
      // tv2.
      id = R.id.tv0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvCancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.yetCount;
      TextView yetCount = ViewBindings.findChildViewById(rootView, id);
      if (yetCount == null) {
        break missingId;
      }

      // Reached after all fifteen lookups succeed; the cast means a root that is not a FrameLayout
      // throws ClassCastException only at this point.
      return new ActivityJobTopCardBinding((FrameLayout) rootView, appBack, appBarRoot, calendarView,
          date, ivLeft, ivRight, llb, main, onceSpend, tv0, tv2, tv3, tvCancle, tvConfirm,
          yetCount);
    }
    // Example: if only yetCount is missing, fourteen lookups pass, id holds R.id.yetCount, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
