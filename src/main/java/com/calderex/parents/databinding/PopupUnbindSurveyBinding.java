/*
 * Holds typed references to the views of the unbind survey popup layout, so callers can reach them
 * without repeated lookups. Callers get an instance from one of the inflate overloads, which
 * inflate the layout and hand its root to bind. They can also call bind directly on a root already
 * inflated elsewhere. bind checks every required child in a fixed order and either returns a
 * binding with every field set or throws, so a returned instance never holds a null field. The
 * fields are final and set once in the private constructor, and the root must be a FrameLayout for
 * the cast in bind to succeed.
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

public final class PopupUnbindSurveyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot; bind finds each child view below inside
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etOption3Input;

  @NonNull
  public final EditText etOption4Input;

  @NonNull
  public final EditText etOption5Input;

  @NonNull
  public final LinearLayout layoutOption3Input;

  @NonNull
  public final LinearLayout layoutOption4Input;

  @NonNull
  public final LinearLayout layoutOption5Input;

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

  /**
   * bind finds the group and each of its five buttons by their own ids, so every button needs an
   * id in the layout, not just the group.
   */
  @NonNull
  public final RadioGroup rgReason;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvOption1Desc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes.
   */
  private PopupUnbindSurveyBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etOption3Input,
      @NonNull EditText etOption4Input, @NonNull EditText etOption5Input,
      @NonNull LinearLayout layoutOption3Input, @NonNull LinearLayout layoutOption4Input,
      @NonNull LinearLayout layoutOption5Input, @NonNull RadioButton rbReason1,
      @NonNull RadioButton rbReason2, @NonNull RadioButton rbReason3, @NonNull RadioButton rbReason4,
      @NonNull RadioButton rbReason5, @NonNull RadioGroup rgReason, @NonNull TextView tvBottomTips,
      @NonNull TextView tvOption1Desc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etOption3Input = etOption3Input;
    this.etOption4Input = etOption4Input;
    this.etOption5Input = etOption5Input;
    this.layoutOption3Input = layoutOption3Input;
    this.layoutOption4Input = layoutOption4Input;
    this.layoutOption5Input = layoutOption5Input;
    this.rbReason1 = rbReason1;
    this.rbReason2 = rbReason2;
    this.rbReason3 = rbReason3;
    this.rbReason4 = rbReason4;
    this.rbReason5 = rbReason5;
    this.rgReason = rgReason;
    this.tvBottomTips = tvBottomTips;
    this.tvOption1Desc = tvOption1Desc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds getRoot() to a view tree.
   */
  @NonNull
  public static PopupUnbindSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnbindSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root. Attaching stays false here
    // so the inflater returns the layout root itself, which is what bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.popup_unbind_survey, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnbindSurveyBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Each lookup leaves this labeled block on its first null, skipping the constructor and
    // reaching the error path. For example, if btn_cancel and btn_submit are found but
    // et_option3_input is not, id equals R.id.et_option3_input and the message names that view.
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

      id = R.id.et_option3_input;
      EditText etOption3Input = ViewBindings.findChildViewById(rootView, id);
      if (etOption3Input == null) {
        break missingId;
      }

      id = R.id.et_option4_input;
      EditText etOption4Input = ViewBindings.findChildViewById(rootView, id);
      if (etOption4Input == null) {
        break missingId;
      }

      id = R.id.et_option5_input;
      EditText etOption5Input = ViewBindings.findChildViewById(rootView, id);
      if (etOption5Input == null) {
        break missingId;
      }

      id = R.id.layout_option3_input;
      LinearLayout layoutOption3Input = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption3Input == null) {
        break missingId;
      }

      id = R.id.layout_option4_input;
      LinearLayout layoutOption4Input = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption4Input == null) {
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
      RadioGroup rgReason = ViewBindings.findChildViewById(rootView, id);
      if (rgReason == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_option1_desc;
      TextView tvOption1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1Desc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root given to bind to be a FrameLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new PopupUnbindSurveyBinding((FrameLayout) rootView, btnCancel, btnSubmit,
          etOption3Input, etOption4Input, etOption5Input, layoutOption3Input, layoutOption4Input,
          layoutOption5Input, rbReason1, rbReason2, rbReason3, rbReason4, rbReason5, rgReason,
          tvBottomTips, tvOption1Desc, tvTitle);
    }
    // Converts the numeric id into its full resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
