/*
 * Wraps one inflated activity_lock_status view tree and holds typed references to ten of its child
 * views, so callers read fields instead of calling findViewById. Either inflate overload builds
 * the tree and passes it to bind; a caller that already has the tree calls bind directly. bind
 * looks up every id once, in a fixed order, and only then runs the private constructor. All fields
 * are final and set together, so a returned binding never holds a partial set of views. If a view
 * is absent, construction ends with a NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityLockStatusBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, returned by getRoot already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUnlockScreen;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutGuardCode;

  @NonNull
  public final TextView tvGuardCode;

  @NonNull
  public final TextView tvGuardCodeDesc;

  @NonNull
  public final TextView tvGuardCodeTitle;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Receives views that bind has already checked for null; being private, it is reached only
   * through bind.
   */
  private ActivityLockStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUnlockScreen, @NonNull ImageView ivStatusIcon,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutGuardCode,
      @NonNull TextView tvGuardCode, @NonNull TextView tvGuardCodeDesc,
      @NonNull TextView tvGuardCodeTitle, @NonNull TextView tvRetry, @NonNull TextView tvStatusDesc,
      @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.btnUnlockScreen = btnUnlockScreen;
    this.ivStatusIcon = ivStatusIcon;
    this.layoutBottom = layoutBottom;
    this.layoutGuardCode = layoutGuardCode;
    this.tvGuardCode = tvGuardCode;
    this.tvGuardCodeDesc = tvGuardCodeDesc;
    this.tvGuardCodeTitle = tvGuardCodeTitle;
    this.tvRetry = tvRetry;
    this.tvStatusDesc = tvStatusDesc;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that fit it. Attaching
    // is always false here and is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lock_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, at any break, it holds the id just found missing.
      // Java's definite-assignment rule also needs id set before the first break.
      id = R.id.btn_unlock_screen;
      // The result type is inferred from the variable, so a view with this id that is not a
      // TextView throws ClassCastException here instead of returning null.
      TextView btnUnlockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockScreen == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_guard_code;
      LinearLayout layoutGuardCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuardCode == null) {
        break missingId;
      }

      id = R.id.tv_guard_code;
      TextView tvGuardCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardCode == null) {
        break missingId;
      }

      id = R.id.tv_guard_code_desc;
      TextView tvGuardCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardCodeDesc == null) {
        break missingId;
      }

      id = R.id.tv_guard_code_title;
      TextView tvGuardCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // itself is not a LinearLayout.
      return new ActivityLockStatusBinding((LinearLayout) rootView, btnUnlockScreen, ivStatusIcon,
          layoutBottom, layoutGuardCode, tvGuardCode, tvGuardCodeDesc, tvGuardCodeTitle, tvRetry,
          tvStatusDesc, tvStatusTitle);
    }
    // getResourceName gives the full package:type/name form, so the message ends in id/tv_retry
    // when tv_retry is the first missing view. If tv_retry and tv_status_title are both absent,
    // only tv_retry is named, because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
