/*
 * Binds the activity_security_guard layout to typed fields: a LinearLayout entry row and a
 * SwitchButton from the kyleduo switchbutton library. Inflation always runs through bind, which
 * looks for the two ids under the root in that order. If one is absent, bind throws a
 * NullPointerException naming the first missing id; otherwise it builds the immutable binding,
 * whose getRoot returns the tree for the caller to show.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivitySecurityGuardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBiometricEntry;

  @NonNull
  public final SwitchButton switchBiometric;

  private ActivitySecurityGuardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBiometricEntry, @NonNull SwitchButton switchBiometric) {
    this.rootView = rootView;
    this.layoutBiometricEntry = layoutBiometricEntry;
    this.switchBiometric = switchBiometric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, so the returned root is the layout's own top view, which
    // bind needs. parent still supplies layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_security_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityGuardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // If layout_biometric_entry is absent, switch_biometric is never searched and the message
    // names layout_biometric_entry, even when both are missing.
    missingId: {
      id = R.id.layout_biometric_entry;
      LinearLayout layoutBiometricEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutBiometricEntry == null) {
        break missingId;
      }

      id = R.id.switch_biometric;
      SwitchButton switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivitySecurityGuardBinding((LinearLayout) rootView, layoutBiometricEntry,
          switchBiometric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
