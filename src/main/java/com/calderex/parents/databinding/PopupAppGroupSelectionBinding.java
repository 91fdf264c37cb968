/*
 * Gives typed access to the eleven child views of the popup_app_group_selection layout, so callers
 * do not look them up by id themselves. inflate builds the view tree and passes its root to bind.
 * bind can also be called on a tree inflated elsewhere. bind resolves every id once, in a fixed
 * order, and creates an instance only when all of them are found, so every public field is
 * non-null for the life of the instance.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class PopupAppGroupSelectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and it is never reassigned.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final RecyclerView rvSearchSuggestions;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAppCount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already null-checked.
   */
  private PopupAppGroupSelectionBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutEmptyState, @NonNull RecyclerView rvAppList,
      @NonNull RecyclerView rvSearchSuggestions, @NonNull TextView tvAdd,
      @NonNull TextView tvAppCount, @NonNull TextView tvCancel, @NonNull TextView tvSelectedCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
    this.ivClose = ivClose;
    this.layoutEmptyState = layoutEmptyState;
    this.rvAppList = rvAppList;
    this.rvSearchSuggestions = rvSearchSuggestions;
    this.tvAdd = tvAdd;
    this.tvAppCount = tvAppCount;
    this.tvCancel = tvCancel;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppGroupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the width and
    // height set in XML only take effect once a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppGroupSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching happens below, so the value bound is always the layout's own
    // root, never the parent.
    View root = inflater.inflate(R.layout.popup_app_group_selection, parent, false);
    // parent is nullable, but it must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppGroupSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // Each step sets id before its lookup, so a null result leaves that view's id in place for the
    // message. For example, if et_search and iv_clear_search are found but iv_close is not, the
    // block exits with id equal to R.id.iv_close, and the later eight lookups never run.
    missingId: {
      id = R.id.et_search;
      // The library method returns its result as the declared type, so a view with this id that is
      // not an EditText fails with ClassCastException here rather than returning null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.rv_search_suggestions;
      RecyclerView rvSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_app_count;
      TextView tvAppCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCount == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PopupAppGroupSelectionBinding((LinearLayout) rootView, etSearch, ivClearSearch,
          ivClose, layoutEmptyState, rvAppList, rvSearchSuggestions, tvAdd, tvAppCount, tvCancel,
          tvSelectedCount, tvTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
