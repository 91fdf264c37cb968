/*
 * Gives typed access to the fifteen child views of the popup_bind_abandon_survey layout, whose
 * root is a FrameLayout. inflate creates the tree and hands it to bind. bind checks each required
 * id in a fixed order and returns an instance only when none is missing. A caller therefore either
 * gets a fully populated binding or an exception naming the first id that could not be found.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupBindAbandonSurveyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to FrameLayout by bind. getRoot returns this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView. Whatever view carries btn_cancel must be a TextView or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etOption5Input;

  @NonNull
  public final LinearLayout layoutOption4Desc;

  @NonNull
  public final LinearLayout layoutOption5Input;

  /**
   * rbReason1 to rbReason5 are each found by their own id, apart from rgReason. Every one is
   * required, so a layout without any one of them cannot be bound.
   */
  @NonNull
  public final RadioButton rbReason1;

  @NonNull
  public final RadioButton rbReason2;

  @NonNull
  public final RadioButton rbReason3;

  @NonNull
  public final RadioButton rbReason4;

  @NonNull
  public final RadioButton rbReason5;

  @NonNull
  public final RadioGroup rgReason;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvOption2Desc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only from bind after all fifteen views were found. The arguments are
   * stored in the same order bind passes them.
   */
  private PopupBindAbandonSurveyBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etOption5Input,
      @NonNull LinearLayout layoutOption4Desc, @NonNull LinearLayout layoutOption5Input,
      @NonNull RadioButton rbReason1, @NonNull RadioButton rbReason2,
      @NonNull RadioButton rbReason3, @NonNull RadioButton rbReason4,
      @NonNull RadioButton rbReason5, @NonNull RadioGroup rgReason, @NonNull TextView tvBottomTips,
      @NonNull TextView tvContactService, @NonNull TextView tvOption2Desc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etOption5Input = etOption5Input;
    this.layoutOption4Desc = layoutOption4Desc;
    this.layoutOption5Input = layoutOption5Input;
    this.rbReason1 = rbReason1;
    this.rbReason2 = rbReason2;
    this.rbReason3 = rbReason3;
    this.rbReason4 = rbReason4;
    this.rbReason5 = rbReason5;
    this.rgReason = rgReason;
    this.tvBottomTips = tvBottomTips;
    this.tvContactService = tvContactService;
    this.tvOption2Desc = tvOption2Desc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBindAbandonSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then gets no layout params from a container, so its XML
    // size applies only after something adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBindAbandonSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. Attaching is left to the
    // explicit addView below, so the view passed to bind is the layout root itself.
    View root = inflater.inflate(R.layout.popup_bind_abandon_survey, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBindAbandonSurveyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // The labeled block lets every failed lookup leave through one path. id always holds the last
    // id tried, so the message names exactly the view that was missing. For example, with
    // rb_reason_3 absent, the first seven lookups succeed, the block breaks with id set to
    // R.id.rb_reason_3, and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_option5_input;
      EditText etOption5Input = ViewBindings.findChildViewById(rootView, id);
      if (etOption5Input == null) {
        break missingId;
      }

      id = R.id.layout_option4_desc;
      LinearLayout layoutOption4Desc = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption4Desc == null) {
        break missingId;
      }

      id = R.id.layout_option5_input;
      LinearLayout layoutOption5Input = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption5Input == null) {
        break missingId;
      }

      id = R.id.rb_reason_1;
      RadioButton rbReason1 = ViewBindings.findChildViewById(rootView, id);
      if (rbReason1 == null) {
        break missingId;
      }

      id = R.id.rb_reason_2;
      RadioButton rbReason2 = ViewBindings.findChildViewById(rootView, id);
      if (rbReason2 == null) {
        break missingId;
      }

      id = R.id.rb_reason_3;
      RadioButton rbReason3 = ViewBindings.findChildViewById(rootView, id);
      if (rbReason3 == null) {
        break missingId;
      }

      id = R.id.rb_reason_4;
      RadioButton rbReason4 = ViewBindings.findChildViewById(rootView, id);
      if (rbReason4 == null) {
        break missingId;
      }

      id = R.id.rb_reason_5;
      RadioButton rbReason5 = ViewBindings.findChildViewById(rootView, id);
      if (rbReason5 == null) {
        break missingId;
      }

      id = R.id.rg_reason;
      // The group is required in its own right. Finding all five radio buttons does not replace
      // this lookup.
      RadioGroup rgReason = ViewBindings.findChildViewById(rootView, id);
      if (rgReason == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_option2_desc;
      TextView tvOption2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2Desc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when every lookup above returned non-null. The FrameLayout cast throws
      // ClassCastException if the layout root has another type.
      return new PopupBindAbandonSurveyBinding((FrameLayout) rootView, btnCancel, btnSubmit,
          etOption5Input, layoutOption4Desc, layoutOption5Input, rbReason1, rbReason2, rbReason3,
          rbReason4, rbReason5, rgReason, tvBottomTips, tvContactService, tvOption2Desc, tvTitle);
    }
    // The id is turned into a resource name of the form package:type/entry for the message.
    // getResourceName throws Resources.NotFoundException if the id is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
