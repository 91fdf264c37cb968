/*
 * Binds the activity_new_app_approve view tree to six typed child views and its LinearLayout root.
 * Among them are a RecyclerView and a SwitchButton from the kyleduo library. inflate creates the
 * tree and hands it to bind, which searches the six ids in field order and calls the private
 * constructor only when all are found. Otherwise it throws a NullPointerException naming the first
 * id that was not found.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityNewAppApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RecyclerView rvNewAppList;

  /**
   * Typed as the library SwitchButton, so the view with id sb_new_app_audit must be that class or
   * a subclass, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final SwitchButton sbNewAppAudit;

  @NonNull
  public final TextView tvAppCount;

  @NonNull
  public final TextView tvAppCountLabel;

  @NonNull
  public final TextView tvNewAppAuditDesc;

  /**
   * Private and reached only from bind, which guarantees every argument is non-null.
   */
  private ActivityNewAppApproveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelp,
      @NonNull RecyclerView rvNewAppList, @NonNull SwitchButton sbNewAppAudit,
      @NonNull TextView tvAppCount, @NonNull TextView tvAppCountLabel,
      @NonNull TextView tvNewAppAuditDesc) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.rvNewAppList = rvNewAppList;
    this.sbNewAppAudit = sbNewAppAudit;
    this.tvAppCount = tvAppCount;
    this.tvAppCountLabel = tvAppCountLabel;
    this.tvNewAppAuditDesc = tvNewAppAuditDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAppApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAppApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater for layout params only; attaching is done separately by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_app_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAppApproveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id holds the current lookup's id, so a break at any step reports exactly that view.
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rv_new_app_list;
      RecyclerView rvNewAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewAppList == null) {
        break missingId;
      }

      id = R.id.sb_new_app_audit;
      SwitchButton sbNewAppAudit = ViewBindings.findChildViewById(rootView, id);
      if (sbNewAppAudit == null) {
        break missingId;
      }

      id = R.id.tv_app_count;
      TextView tvAppCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCount == null) {
        break missingId;
      }

      id = R.id.tv_app_count_label;
      TextView tvAppCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_new_app_audit_desc;
      TextView tvNewAppAuditDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAppAuditDesc == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityNewAppApproveBinding((LinearLayout) rootView, ivHelp, rvNewAppList,
          sbNewAppAudit, tvAppCount, tvAppCountLabel, tvNewAppAuditDesc);
    }
    // Example: with iv_help present and rv_new_app_list absent, the block breaks at the second
    // lookup and the message ends in id/rv_new_app_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
