/*
 * Wraps the popup_new_user_guide layout, whose root is a LinearLayout, and gives typed references
 * to its twenty-two required child views. The inflate overloads create the tree and defer to bind.
 * bind resolves every child by ID in the order the fields are declared and fails on the first one
 * it cannot find. Only after all lookups succeed does bind call the private constructor, which
 * stores each view in a final field. Callers read views directly from the public fields, and
 * getRoot returns the top-level LinearLayout.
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

public final class PopupNewUserGuideBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind, so getRoot can return the concrete type
   * without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout, not a TextView, so it can be given click handling or a background as a
   * container. The visible text lives separately in tvMainAction.
   */
  @NonNull
  public final FrameLayout btnMainAction;

  @NonNull
  public final ImageView ivBack;

  /**
   * The four step-number images sit in separate fields, so code that marks progress must update
   * each one by its own name. There is no array or list to index.
   */
  @NonNull
  public final ImageView ivStep1Number;

  @NonNull
  public final ImageView ivStep2Number;

  @NonNull
  public final ImageView ivStep3Number;

  @NonNull
  public final ImageView ivStep4Number;

  /**
   * A container view, so its children beyond the three tvDescription fields are reached only
   * through this layout.
   */
  @NonNull
  public final LinearLayout llDescriptionContent;

  /**
   * Among the step views, only step 1 has a bound head container. Steps 2 to 4 are reached only
   * through their number image and label.
   */
  @NonNull
  public final LinearLayout step1Head;

  /**
   * Typed as FrameLayout. Its content is not bound, so any icon inside it is reached only through
   * this container.
   */
  @NonNull
  public final FrameLayout successIconContainer;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvDescription3;

  @NonNull
  public final TextView tvMainAction;

  @NonNull
  public final TextView tvSecondaryAction;

  @NonNull
  public final TextView tvStep1Label;

  @NonNull
  public final TextView tvStep2Label;

  @NonNull
  public final TextView tvStep3Label;

  @NonNull
  public final TextView tvStep4Label;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * The argument order must match the bind call exactly, because many parameters share a type.
   * Swapping two TextView arguments would still compile but would wire the wrong views to the
   * fields.
   */
  private PopupNewUserGuideBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnMainAction, @NonNull ImageView ivBack,
      @NonNull ImageView ivStep1Number, @NonNull ImageView ivStep2Number,
      @NonNull ImageView ivStep3Number, @NonNull ImageView ivStep4Number,
      @NonNull LinearLayout llDescriptionContent, @NonNull LinearLayout step1Head,
      @NonNull FrameLayout successIconContainer, @NonNull TextView tvDescription1,
      @NonNull TextView tvDescription2, @NonNull TextView tvDescription3,
      @NonNull TextView tvMainAction, @NonNull TextView tvSecondaryAction,
      @NonNull TextView tvStep1Label, @NonNull TextView tvStep2Label,
      @NonNull TextView tvStep3Label, @NonNull TextView tvStep4Label,
      @NonNull TextView tvStepTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnMainAction = btnMainAction;
    this.ivBack = ivBack;
    this.ivStep1Number = ivStep1Number;
    this.ivStep2Number = ivStep2Number;
    this.ivStep3Number = ivStep3Number;
    this.ivStep4Number = ivStep4Number;
    this.llDescriptionContent = llDescriptionContent;
    this.step1Head = step1Head;
    this.successIconContainer = successIconContainer;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvMainAction = tvMainAction;
    this.tvSecondaryAction = tvSecondaryAction;
    this.tvStep1Label = tvStep1Label;
    this.tvStep2Label = tvStep2Label;
    this.tvStep3Label = tvStep3Label;
    this.tvStep4Label = tvStep4Label;
    this.tvStepTitle = tvStepTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the addView below alone decides attachment. A non-null
    // parent still gives the inflater a container for the root's layout params. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNewUserGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so breaking out of this block leaves id holding the first
    // missing view's ID. Views checked earlier are discarded, and none later in the order are
    // searched. For example, if ivStep3Number is absent, the six earlier lookups pass and the
    // message names "<package>:id/ivStep3Number".
    missingId: {
      // The IDs in this layout use camelCase resource names, unlike the snake_case IDs of the
      // other popup layouts, so the field names mirror them unchanged.
      id = R.id.btnMainAction;
      FrameLayout btnMainAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAction == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivStep1Number;
      ImageView ivStep1Number = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Number == null) {
        break missingId;
      }

      id = R.id.ivStep2Number;
      ImageView ivStep2Number = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Number == null) {
        break missingId;
      }

      id = R.id.ivStep3Number;
      ImageView ivStep3Number = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Number == null) {
        break missingId;
      }

      id = R.id.ivStep4Number;
      ImageView ivStep4Number = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4Number == null) {
        break missingId;
      }

      id = R.id.llDescriptionContent;
      LinearLayout llDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (llDescriptionContent == null) {
        break missingId;
      }

      id = R.id.step1Head;
      LinearLayout step1Head = ViewBindings.findChildViewById(rootView, id);
      if (step1Head == null) {
        break missingId;
      }

      id = R.id.successIconContainer;
      FrameLayout successIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (successIconContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tvDescription2;
      TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tvDescription3;
      TextView tvDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription3 == null) {
        break missingId;
      }

      id = R.id.tvMainAction;
      TextView tvMainAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction == null) {
        break missingId;
      }

      id = R.id.tvSecondaryAction;
      TextView tvSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction == null) {
        break missingId;
      }

      id = R.id.tvStep1Label;
      TextView tvStep1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Label == null) {
        break missingId;
      }

      id = R.id.tvStep2Label;
      TextView tvStep2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Label == null) {
        break missingId;
      }

      id = R.id.tvStep3Label;
      TextView tvStep3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Label == null) {
        break missingId;
      }

      id = R.id.tvStep4Label;
      TextView tvStep4Label = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4Label == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after all twenty-two
      // lookups have already succeeded.
      return new PopupNewUserGuideBinding((LinearLayout) rootView, btnMainAction, ivBack,
          ivStep1Number, ivStep2Number, ivStep3Number, ivStep4Number, llDescriptionContent,
          step1Head, successIconContainer, tvDescription1, tvDescription2, tvDescription3,
          tvMainAction, tvSecondaryAction, tvStep1Label, tvStep2Label, tvStep3Label, tvStep4Label,
          tvStepTitle, tvSubtitle, tvTitle, tvTopTitle);
    }
    // Reached only through a break, at which point id is already set to the missing view.
    // getResourceName turns that int into a "<package>:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
