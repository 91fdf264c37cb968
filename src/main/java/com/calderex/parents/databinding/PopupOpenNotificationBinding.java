/*
 * Binds the popup_open_notification layout, a FrameLayout root with three required children.
 * Either inflate overload builds the tree and calls bind. bind finds each child by ID, fails on
 * the first one that is missing, and otherwise builds an immutable binding whose public fields
 * point at those views.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupOpenNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView createNotification;

  @NonNull
  public final TextView notifyTipDesc;

  @NonNull
  public final ImageView popClose;

  private PopupOpenNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView createNotification, @NonNull TextView notifyTipDesc,
      @NonNull ImageView popClose) {
    this.rootView = rootView;
    this.createNotification = createNotification;
    this.notifyTipDesc = notifyTipDesc;
    this.popClose = popClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the addView below alone attaches the root. attachToParent
    // true requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_open_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOpenNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first absent view. For
    // example, if only pop_close is missing, the first two lookups pass and the message ends in
    // "<package>:id/pop_close".
    missingId: {
      id = R.id.create_notification;
      TextView createNotification = ViewBindings.findChildViewById(rootView, id);
      if (createNotification == null) {
        break missingId;
      }

      id = R.id.notify_tip_desc;
      TextView notifyTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (notifyTipDesc == null) {
        break missingId;
      }

      id = R.id.pop_close;
      ImageView popClose = ViewBindings.findChildViewById(rootView, id);
      if (popClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new PopupOpenNotificationBinding((FrameLayout) rootView, createNotification,
          notifyTipDesc, popClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw int, so the missing view is
    // readable in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
