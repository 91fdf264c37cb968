/*
 * Holds typed references to the FrameLayout root of the layout_home_status_card resource and
 * sixteen of its descendants: nine TextViews, five LinearLayouts, one RelativeLayout and one
 * ImageView. Either inflate overload creates the view tree and hands it to bind, which may also be
 * called on a tree inflated elsewhere. bind searches for every child by id in a fixed order, stops
 * at the first one absent and throws, and only builds the object once all sixteen are present, so
 * no field of a returned instance is null. The fields are final and set once by the private
 * constructor.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class LayoutHomeStatusCardBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to FrameLayout and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView grayStatusContentContainer;

  @NonNull
  public final LinearLayout homeStatusCard;

  @NonNull
  public final ImageView ivStatusAppIcon;

  @NonNull
  public final LinearLayout leftContent;

  @NonNull
  public final TextView needUpdateText;

  @NonNull
  public final LinearLayout needUpdateTextLayout;

  @NonNull
  public final LinearLayout orangeStatusContentContainer;

  @NonNull
  public final LinearLayout rightContent;

  @NonNull
  public final RelativeLayout topStatusContainer;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvStatusDurationLabel;

  @NonNull
  public final TextView tvStatusDurationValue;

  @NonNull
  public final TextView tvStatusLabelLeft;

  @NonNull
  public final TextView tvStatusLabelMiddle;

  @NonNull
  public final TextView tvStatusLabelRight;

  @NonNull
  public final TextView tvStatusValueMiddle;

  /**
   * Performs no checks of its own; bind is its only caller and passes views it has already
   * confirmed non-null.
   */
  private LayoutHomeStatusCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView grayStatusContentContainer, @NonNull LinearLayout homeStatusCard,
      @NonNull ImageView ivStatusAppIcon, @NonNull LinearLayout leftContent,
      @NonNull TextView needUpdateText, @NonNull LinearLayout needUpdateTextLayout,
      @NonNull LinearLayout orangeStatusContentContainer, @NonNull LinearLayout rightContent,
      @NonNull RelativeLayout topStatusContainer, @NonNull TextView tvStatusBadge,
      @NonNull TextView tvStatusDurationLabel, @NonNull TextView tvStatusDurationValue,
      @NonNull TextView tvStatusLabelLeft, @NonNull TextView tvStatusLabelMiddle,
      @NonNull TextView tvStatusLabelRight, @NonNull TextView tvStatusValueMiddle) {
    this.rootView = rootView;
    this.grayStatusContentContainer = grayStatusContentContainer;
    this.homeStatusCard = homeStatusCard;
    this.ivStatusAppIcon = ivStatusAppIcon;
    this.leftContent = leftContent;
    this.needUpdateText = needUpdateText;
    this.needUpdateTextLayout = needUpdateTextLayout;
    this.orangeStatusContentContainer = orangeStatusContentContainer;
    this.rightContent = rightContent;
    this.topStatusContainer = topStatusContainer;
    this.tvStatusBadge = tvStatusBadge;
    this.tvStatusDurationLabel = tvStatusDurationLabel;
    this.tvStatusDurationValue = tvStatusDurationValue;
    this.tvStatusLabelLeft = tvStatusLabelLeft;
    this.tvStatusLabelMiddle = tvStatusLabelMiddle;
    this.tvStatusLabelRight = tvStatusLabelRight;
    this.tvStatusValueMiddle = tvStatusValueMiddle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root receives no parent layout parameters and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach false so inflate returns the card's own root rather than parent, letting bind
    // inspect it; parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_home_status_card, parent, false);
    // Because attaching is done by hand, a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeStatusCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // The success path returns from within this labeled block; only a break reaches the code after
    // it, with id set to the lookup that failed.
    missingId: {
      // Each step stores its id in the shared local before searching, which lets the code after
      // the block report the right name.
      id = R.id.gray_status_content_container;
      TextView grayStatusContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (grayStatusContentContainer == null) {
        break missingId;
      }

      id = R.id.home_status_card;
      LinearLayout homeStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (homeStatusCard == null) {
        break missingId;
      }

      id = R.id.iv_status_app_icon;
      ImageView ivStatusAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusAppIcon == null) {
        break missingId;
      }

      id = R.id.left_content;
      LinearLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.need_update_text;
      TextView needUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (needUpdateText == null) {
        break missingId;
      }

      id = R.id.need_update_text_layout;
      LinearLayout needUpdateTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (needUpdateTextLayout == null) {
        break missingId;
      }

      id = R.id.orange_status_content_container;
      LinearLayout orangeStatusContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (orangeStatusContentContainer == null) {
        break missingId;
      }

      id = R.id.right_content;
      LinearLayout rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.top_status_container;
      // findChildViewById is generic, so the declared local type decides the cast; a view with
      // this id but of another type fails with ClassCastException rather than being treated as
      // missing.
      RelativeLayout topStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (topStatusContainer == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_status_duration_label;
      TextView tvStatusDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDurationLabel == null) {
        break missingId;
      }

      id = R.id.tv_status_duration_value;
      TextView tvStatusDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_status_label_left;
      TextView tvStatusLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabelLeft == null) {
        break missingId;
      }

      id = R.id.tv_status_label_middle;
      TextView tvStatusLabelMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabelMiddle == null) {
        break missingId;
      }

      id = R.id.tv_status_label_right;
      TextView tvStatusLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabelRight == null) {
        break missingId;
      }

      id = R.id.tv_status_value_middle;
      TextView tvStatusValueMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValueMiddle == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root itself; a layout whose root is another
      // ViewGroup throws ClassCastException here, after all sixteen lookups succeed.
      return new LayoutHomeStatusCardBinding((FrameLayout) rootView, grayStatusContentContainer,
          homeStatusCard, ivStatusAppIcon, leftContent, needUpdateText, needUpdateTextLayout,
          orangeStatusContentContainer, rightContent, topStatusContainer, tvStatusBadge,
          tvStatusDurationLabel, tvStatusDurationValue, tvStatusLabelLeft, tvStatusLabelMiddle,
          tvStatusLabelRight, tvStatusValueMiddle);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_status_badge yields a
    // message ending in com.calderex.parents:id/tv_status_badge; if several views are absent, only
    // the earliest in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
