/*
 * Gives typed access to the views of the popup_child_management layout. inflate creates the tree
 * and passes it to bind, which looks up four child ids in order and throws on the first one
 * missing. The root itself is exposed twice, as the private rootView returned by getRoot and as
 * the public popRoot field.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupChildManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClosePopup;

  @NonNull
  public final LinearLayout llAddChildPopup;

  @NonNull
  public final LinearLayout llManageChildrenPopup;

  /**
   * Holds the same object as rootView, set by casting the root in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout popRoot;

  @NonNull
  public final RecyclerView rvChildrenPopup;

  /**
   * Private, so instances come only from bind with views it has already checked.
   */
  private PopupChildManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClosePopup, @NonNull LinearLayout llAddChildPopup,
      @NonNull LinearLayout llManageChildrenPopup, @NonNull LinearLayout popRoot,
      @NonNull RecyclerView rvChildrenPopup) {
    this.rootView = rootView;
    this.btnClosePopup = btnClosePopup;
    this.llAddChildPopup = llAddChildPopup;
    this.llManageChildrenPopup = llManageChildrenPopup;
    this.popRoot = popRoot;
    this.rvChildrenPopup = rvChildrenPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChildManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChildManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.popup_child_management, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChildManagementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // id is set before each lookup, so when one returns null the message reports that view's id.
    missingId: {
      id = R.id.btn_close_popup;
      ImageView btnClosePopup = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePopup == null) {
        break missingId;
      }

      id = R.id.ll_add_child_popup;
      LinearLayout llAddChildPopup = ViewBindings.findChildViewById(rootView, id);
      if (llAddChildPopup == null) {
        break missingId;
      }

      id = R.id.ll_manage_children_popup;
      LinearLayout llManageChildrenPopup = ViewBindings.findChildViewById(rootView, id);
      if (llManageChildrenPopup == null) {
        break missingId;
      }

      // No lookup is done here. The root is reused as popRoot, so this step can never break out,
      // and id still holds the last id looked up.
      LinearLayout popRoot = (LinearLayout) rootView;

      id = R.id.rv_children_popup;
      RecyclerView rvChildrenPopup = ViewBindings.findChildViewById(rootView, id);
      if (rvChildrenPopup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time. Both casts throw ClassCastException if the
      // layout root has another type.
      return new PopupChildManagementBinding((LinearLayout) rootView, btnClosePopup,
          llAddChildPopup, llManageChildrenPopup, popRoot, rvChildrenPopup);
    }
    // getResourceName gives the id as a package:type/entry name and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
