/*
 * Wraps the inflated activity_edit_parent layout in one object that holds typed references to its
 * rows and labels, so callers reach them without repeated lookups. Instances come only from bind,
 * which both inflate overloads call after inflating. bind checks that every required child exists
 * and fails with the missing view's resource name otherwise. The root LinearLayout is held twice:
 * as the private rootView returned by getRoot and as the public main field.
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

public final class ActivityEditParentBinding implements ViewBinding {
  /**
   * Root of the layout; it is the same object as main, because bind casts rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llFamilyProvince;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvFamilyProvince;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegion;

  /**
   * Private, so every instance passes through bind's checks and no field can be null.
   */
  private ActivityEditParentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBirthday, @NonNull LinearLayout llFamilyProvince,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llRegion, @NonNull LinearLayout main,
      @NonNull TextView tvBirthday, @NonNull TextView tvDeleteAccount,
      @NonNull TextView tvFamilyProvince, @NonNull TextView tvLogout, @NonNull TextView tvPhone,
      @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.llBirthday = llBirthday;
    this.llFamilyProvince = llFamilyProvince;
    this.llPhone = llPhone;
    this.llRegion = llRegion;
    this.main = main;
    this.tvBirthday = tvBirthday;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvFamilyProvince = tvFamilyProvince;
    this.tvLogout = tvLogout;
    this.tvPhone = tvPhone;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and its layout_ attributes are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params and
    // inflate returns the layout's own root rather than parent. Attaching is done by addView
    // below, so attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_edit_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditParentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was not found;
      // reordering these two lines would report the previous ID instead.
      id = R.id.ll_birthday;
      LinearLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_family_province;
      LinearLayout llFamilyProvince = ViewBindings.findChildViewById(rootView, id);
      if (llFamilyProvince == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      // main is not looked up: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException here, before the label lookups after it run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_family_province;
      TextView tvFamilyProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyProvince == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded; this second cast of rootView cannot
      // fail because the one for main already passed.
      return new ActivityEditParentBinding((LinearLayout) rootView, llBirthday, llFamilyProvince,
          llPhone, llRegion, main, tvBirthday, tvDeleteAccount, tvFamilyProvince, tvLogout, tvPhone,
          tvRegion);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, a layout lacking tv_logout fails after the seven earlier lookups succeed, reports
    // that name, and never checks tv_phone or tv_region.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
