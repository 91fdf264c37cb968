/*
 * Binds the about-us screen's layout to typed fields for four LinearLayout children and nine
 * TextView children. inflate builds R.layout.activity_aboutus and passes it to bind, which looks
 * up all thirteen views by id in a fixed order and then calls the private constructor. Callers
 * reach the views through the final fields and the root through getRoot.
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

public final class ActivityAboutusBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it must be a LinearLayout because bind casts
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final like every view field here, assigned once by the constructor from bind's
   * lookups, so none is null once bind returns.
   */
  @NonNull
  public final LinearLayout layoutCheckUpdate;

  @NonNull
  public final LinearLayout layoutOfficialWebsite;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutUserAgreement;

  @NonNull
  public final TextView tvAppIcpNumber;

  @NonNull
  public final TextView tvAppIcpPrivacy;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBottomRecordInfo;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvIcpNumber;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvManageAutoPay;

  @NonNull
  public final TextView tvNewVersion;

  /**
   * Private, so bind is the only way to build a binding; bind passes the views in the same order
   * as these parameters.
   */
  private ActivityAboutusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCheckUpdate,
      @NonNull LinearLayout layoutOfficialWebsite,
      @NonNull LinearLayout layoutPrivacyPolicy,
      @NonNull LinearLayout layoutUserAgreement,
      @NonNull TextView tvAppIcpNumber,
      @NonNull TextView tvAppIcpPrivacy,
      @NonNull TextView tvAppVersion,
      @NonNull TextView tvBottomRecordInfo,
      @NonNull TextView tvDeleteAccount,
      @NonNull TextView tvIcpNumber,
      @NonNull TextView tvLogout,
      @NonNull TextView tvManageAutoPay,
      @NonNull TextView tvNewVersion) {
    this.rootView = rootView;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutOfficialWebsite = layoutOfficialWebsite;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutUserAgreement = layoutUserAgreement;
    this.tvAppIcpNumber = tvAppIcpNumber;
    this.tvAppIcpPrivacy = tvAppIcpPrivacy;
    this.tvAppVersion = tvAppVersion;
    this.tvBottomRecordInfo = tvBottomRecordInfo;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvIcpNumber = tvIcpNumber;
    this.tvLogout = tvLogout;
    this.tvManageAutoPay = tvManageAutoPay;
    this.tvNewVersion = tvNewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the parent only supplies layout params, and the view is
    // added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutusBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so breaking out of this block leaves id naming the
    // first view that was not found; with both tv_logout and tv_new_version absent, the message
    // names tv_logout.
    missingId: {
      id = R.id.layout_check_update;
      LinearLayout layoutCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layout_official_website;
      LinearLayout layoutOfficialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfficialWebsite == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_user_agreement;
      LinearLayout layoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_icp_number;
      TextView tvAppIcpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcpNumber == null) {
        break missingId;
      }

      id = R.id.tv_app_icp_privacy;
      TextView tvAppIcpPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAppIcpPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_bottom_record_info;
      TextView tvBottomRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRecordInfo == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_icp_number;
      TextView tvIcpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpNumber == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_manage_auto_pay;
      TextView tvManageAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvManageAutoPay == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails if the root is not a
      // LinearLayout.
      return new ActivityAboutusBinding((LinearLayout) rootView, layoutCheckUpdate, layoutOfficialWebsite, layoutPrivacyPolicy, layoutUserAgreement, tvAppIcpNumber, tvAppIcpPrivacy, tvAppVersion, tvBottomRecordInfo, tvDeleteAccount, tvIcpNumber, tvLogout, tvManageAutoPay, tvNewVersion);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the missing id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
