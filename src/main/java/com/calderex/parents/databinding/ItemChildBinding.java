/*
 * Binds R.layout.item_child, a ConstraintLayout root with five TextViews for a child's age,
 * gender, grade, name and a setting entry. Both inflate overloads inflate the layout and forward
 * the root to bind, which resolves the five TextViews in order and passes them to the private
 * constructor only when none is missing, so every public field is non-null.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ItemChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView childAge;

  @NonNull
  public final TextView childGender;

  @NonNull
  public final TextView childGrade;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childSetting;

  /**
   * All five child parameters are TextViews, so a swapped argument in bind would compile and
   * cross-wire fields; keep the order matched.
   */
  private ItemChildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView childAge,
      @NonNull TextView childGender, @NonNull TextView childGrade, @NonNull TextView childName,
      @NonNull TextView childSetting) {
    this.rootView = rootView;
    this.childAge = childAge;
    this.childGender = childGender;
    this.childGrade = childGrade;
    this.childName = childName;
    this.childSetting = childSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here regardless of the flag; the optional addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // For example, a layout missing both child_grade and child_name fails at child_grade, because
    // id is reassigned before each lookup and the break keeps the last value.
    missingId: {
      id = R.id.child_age;
      TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }

      id = R.id.child_gender;
      TextView childGender = ViewBindings.findChildViewById(rootView, id);
      if (childGender == null) {
        break missingId;
      }

      id = R.id.child_grade;
      TextView childGrade = ViewBindings.findChildViewById(rootView, id);
      if (childGrade == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      id = R.id.child_setting;
      TextView childSetting = ViewBindings.findChildViewById(rootView, id);
      if (childSetting == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemChildBinding((ConstraintLayout) rootView, childAge, childGender, childGrade,
          childName, childSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
