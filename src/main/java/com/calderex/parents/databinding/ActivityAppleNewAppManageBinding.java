/*
 * Binds the activity_apple_new_app_manage layout's views to fields: a title and a description, two
 * dividers, and two SwitchButton toggles for forbidding installs and uninstalls. inflate creates
 * the layout and delegates to bind. bind looks up six ids in order and either constructs the
 * binding around the LinearLayout root or throws NullPointerException with the resource name of
 * the first missing id.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAppleNewAppManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so a view of any type with this id satisfies bind. A missing divider still
   * stops the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  /**
   * SwitchButton is a third-party widget. A view with this id of another type fails at assignment
   * with ClassCastException.
   */
  @NonNull
  public final SwitchButton sbForbidInstall;

  @NonNull
  public final SwitchButton sbForbidUninstall;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ActivityAppleNewAppManageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull View divider2, @NonNull SwitchButton sbForbidInstall,
      @NonNull SwitchButton sbForbidUninstall, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.sbForbidInstall = sbForbidInstall;
    this.sbForbidUninstall = sbForbidUninstall;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppleNewAppManageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppleNewAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here; adding the root to it is left to the check
    // below.
    View root = inflater.inflate(R.layout.activity_apple_new_app_manage, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppleNewAppManageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first view that could not
    // be found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.sb_forbid_install;
      SwitchButton sbForbidInstall = ViewBindings.findChildViewById(rootView, id);
      if (sbForbidInstall == null) {
        break missingId;
      }

      id = R.id.sb_forbid_uninstall;
      SwitchButton sbForbidUninstall = ViewBindings.findChildViewById(rootView, id);
      if (sbForbidUninstall == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded. The cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ActivityAppleNewAppManageBinding((LinearLayout) rootView, divider, divider2,
          sbForbidInstall, sbForbidUninstall, tvDesc, tvTitle);
    }
    // For example, without sb_forbid_uninstall the first three lookups pass and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
