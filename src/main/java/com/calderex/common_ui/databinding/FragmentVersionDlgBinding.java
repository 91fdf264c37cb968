/*
 * Wraps the fragment_version_dlg layout, a FrameLayout holding a version name, upgrade text, an
 * upgrade Button and a dismiss control that is a plain TextView. Inflation goes through bind,
 * which fetches the four children by id. bind stops at the first absent child and throws a
 * NullPointerException naming it; when all are present, it returns a binding whose fields are
 * final and non-null.
 */
package com.calderex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.common_ui.R;

public final class FragmentVersionDlgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btDismiss;

  @NonNull
  public final Button btUpgrade;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final TextView tvVersionName;

  private FragmentVersionDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView btDismiss,
      @NonNull Button btUpgrade, @NonNull TextView tvUpgradeContent,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.btDismiss = btDismiss;
    this.btUpgrade = btUpgrade;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached, and its layout params from the layout file are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the flag decides whether addView runs, and true with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_version_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionDlgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.bt_dismiss;
      // findChildViewById is generic, so the cast happens at this assignment; a view under
      // bt_dismiss that is not a TextView throws ClassCastException here.
      TextView btDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btDismiss == null) {
        break missingId;
      }

      id = R.id.bt_upgrade;
      Button btUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentVersionDlgBinding((FrameLayout) rootView, btDismiss, btUpgrade,
          tvUpgradeContent, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
