/*
 * Gives typed access to the views of the activity_app_group_manager layout: an app-group
 * RecyclerView, an add-group button, a save button, a text view and a save layout. Both buttons
 * and the save layout are typed as LinearLayout. inflate builds the layout and passes its root to
 * bind. bind resolves all five ids in order and either returns the binding or throws naming the
 * first id that is missing.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityAppGroupManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddGroup;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final RecyclerView rvAppGroups;

  @NonNull
  public final LinearLayout saveLayout;

  private ActivityAppGroupManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddGroup, @NonNull LinearLayout btnSave, @NonNull TextView btnText,
      @NonNull RecyclerView rvAppGroups, @NonNull LinearLayout saveLayout) {
    this.rootView = rootView;
    this.btnAddGroup = btnAddGroup;
    this.btnSave = btnSave;
    this.btnText = btnText;
    this.rvAppGroups = rvAppGroups;
    this.saveLayout = saveLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no parent involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_group_manager, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppGroupManagerBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so the code after the block can report which view
    // failed.
    missingId: {
      id = R.id.btn_add_group;
      LinearLayout btnAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddGroup == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.rv_app_groups;
      RecyclerView rvAppGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvAppGroups == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      // Reached only when all five views exist. A root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new ActivityAppGroupManagerBinding((LinearLayout) rootView, btnAddGroup, btnSave,
          btnText, rvAppGroups, saveLayout);
    }
    // Example: if btn_text is absent, the lookups for btn_add_group and btn_save pass, the third
    // one breaks, and the message names btn_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
