/*
 * Binds the views of the activity_screen_off_reminder layout to typed fields, so callers can use
 * them without their own id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind searches under the root for eleven ids in a fixed order and throws, naming the first
 * one that is absent. When all eleven are found, bind passes them with the root to the private
 * constructor. The resulting object holds only final references: a caller reads the fields and
 * calls getRoot to get the tree to display.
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

public final class ActivityScreenOffReminderBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. bind casts it to LinearLayout, so a layout whose top view is
   * another type fails there with ClassCastException instead of being stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnShowUnlockCode;

  @NonNull
  public final TextView btnStartQuestion;

  @NonNull
  public final FrameLayout card1;

  @NonNull
  public final FrameLayout card2;

  @NonNull
  public final FrameLayout card3;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private ActivityScreenOffReminderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnShowUnlockCode, @NonNull TextView btnStartQuestion,
      @NonNull FrameLayout card1, @NonNull FrameLayout card2, @NonNull FrameLayout card3,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull LinearLayout layoutBottom, @NonNull TextView tvBottomTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShowUnlockCode = btnShowUnlockCode;
    this.btnStartQuestion = btnStartQuestion;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.layoutBottom = layoutBottom;
    this.tvBottomTip = tvBottomTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenOffReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenOffReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, because attaching there would make
    // inflate return the parent instead of this layout's own root. parent is still passed so the
    // root gets matching layout params, and the attach happens by hand below.
    View root = inflater.inflate(R.layout.activity_screen_off_reminder, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenOffReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this block with id still holding the missing view's id; only a full
    // run reaches the return inside it. For example, if btn_show_unlock_code, btn_start_question,
    // card_1 and card_2 exist but card_3 does not, the block exits after five lookups with id
    // equal to R.id.card_3, and the six views after it are never searched.
    missingId: {
      id = R.id.btn_show_unlock_code;
      TextView btnShowUnlockCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShowUnlockCode == null) {
        break missingId;
      }

      id = R.id.btn_start_question;
      TextView btnStartQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnStartQuestion == null) {
        break missingId;
      }

      id = R.id.card_1;
      FrameLayout card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      FrameLayout card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_3;
      FrameLayout card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The view found under each id is assigned to a variable of its declared type, so a view of
      // the wrong kind fails with ClassCastException, not with the missing-view exception below.
      return new ActivityScreenOffReminderBinding((LinearLayout) rootView, btnShowUnlockCode,
          btnStartQuestion, card1, card2, card3, ivIcon1, ivIcon2, ivIcon3, layoutBottom,
          tvBottomTip, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so in the card_3 example
    // the message ends in id/card_3. The exception then propagates out of bind and out of either
    // inflate overload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
