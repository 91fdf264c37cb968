/*
 * Binds the pop_ios_instruction layout: a FrameLayout root plus six descendants found by id,
 * namely three LinearLayouts, a CheckBox and two TextViews. bind checks each in a fixed order and
 * throws for the first one absent, so a returned instance has every field set; either inflate
 * overload leads to bind.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopIosInstructionBinding implements ViewBinding {
  /**
   * Same object that bind received, narrowed to FrameLayout and distinct from popRoot, which is a
   * child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnGotIt;

  @NonNull
  public final CheckBox cbDoNotRemind;

  @NonNull
  public final LinearLayout cbDoNotRemindLayout;

  @NonNull
  public final LinearLayout popRoot;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  private PopIosInstructionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnGotIt,
      @NonNull CheckBox cbDoNotRemind, @NonNull LinearLayout cbDoNotRemindLayout,
      @NonNull LinearLayout popRoot, @NonNull TextView tvNotice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.cbDoNotRemind = cbDoNotRemind;
    this.cbDoNotRemindLayout = cbDoNotRemindLayout;
    this.popRoot = popRoot;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopIosInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopIosInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's root, which bind needs;
    // attachToParent true therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_ios_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopIosInstructionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    // Only a break leaves this block without returning; the success path returns inside it.
    missingId: {
      id = R.id.btnGotIt;
      LinearLayout btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.cbDoNotRemind;
      CheckBox cbDoNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotRemind == null) {
        break missingId;
      }

      id = R.id.cbDoNotRemindLayout;
      LinearLayout cbDoNotRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotRemindLayout == null) {
        break missingId;
      }

      // popRoot is searched for among the root's descendants, so it must be a nested view carrying
      // pop_root, not the FrameLayout root itself.
      id = R.id.pop_root;
      LinearLayout popRoot = ViewBindings.findChildViewById(rootView, id);
      if (popRoot == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, even after every
      // child lookup succeeded.
      return new PopIosInstructionBinding((FrameLayout) rootView, btnGotIt, cbDoNotRemind,
          cbDoNotRemindLayout, popRoot, tvNotice, tvTitle);
    }
    // Names only the first absent view in lookup order: with both cbDoNotRemind and tvTitle
    // missing, the message ends in com.calderex.parents:id/cbDoNotRemind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
