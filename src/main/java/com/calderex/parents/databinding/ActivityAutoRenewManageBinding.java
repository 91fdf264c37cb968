/*
 * Binds six text views of the activity_auto_renew_manage layout: an auto-renew agreement,
 * membership name, platform, service description, status and unsubscribe description. Callers can
 * set their text through these fields. inflate produces the layout and calls bind. bind checks the
 * ids in a fixed order, builds the binding once all six resolve, and otherwise throws
 * NullPointerException naming the first id it lacked. Nothing besides the root and these views is
 * held.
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

public final class ActivityAutoRenewManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field here is a TextView; the binding only holds them and sets no text itself.
   */
  @NonNull
  public final TextView tvAutoRenewAgreement;

  @NonNull
  public final TextView tvMembershipName;

  @NonNull
  public final TextView tvPlatform;

  @NonNull
  public final TextView tvServiceDescription;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUnsubscribeDesc;

  private ActivityAutoRenewManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAutoRenewAgreement, @NonNull TextView tvMembershipName,
      @NonNull TextView tvPlatform, @NonNull TextView tvServiceDescription,
      @NonNull TextView tvStatus, @NonNull TextView tvUnsubscribeDesc) {
    this.rootView = rootView;
    this.tvAutoRenewAgreement = tvAutoRenewAgreement;
    this.tvMembershipName = tvMembershipName;
    this.tvPlatform = tvPlatform;
    this.tvServiceDescription = tvServiceDescription;
    this.tvStatus = tvStatus;
    this.tvUnsubscribeDesc = tvUnsubscribeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoRenewManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoRenewManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching is decided explicitly below.
    View root = inflater.inflate(R.layout.activity_auto_renew_manage, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoRenewManageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break carries the failing id to the message code
    // after the block.
    missingId: {
      id = R.id.tv_auto_renew_agreement;
      TextView tvAutoRenewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewAgreement == null) {
        break missingId;
      }

      id = R.id.tv_membership_name;
      TextView tvMembershipName = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipName == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = R.id.tv_service_description;
      TextView tvServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe_desc;
      TextView tvUnsubscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeDesc == null) {
        break missingId;
      }

      // All six text views resolved; the root cast is the last step that can fail.
      return new ActivityAutoRenewManageBinding((LinearLayout) rootView, tvAutoRenewAgreement,
          tvMembershipName, tvPlatform, tvServiceDescription, tvStatus, tvUnsubscribeDesc);
    }
    // If only tv_unsubscribe_desc is missing, five lookups succeed and the message ends with
    // id/tv_unsubscribe_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
