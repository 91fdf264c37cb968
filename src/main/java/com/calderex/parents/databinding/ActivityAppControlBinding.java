/*
 * Holds typed references to the views of the activity_app_control layout: a search field with its
 * clear icon and suggestion list, a TabLayout over a ViewPager2, and three text views for a tip,
 * an app count and a filter. The one-argument inflate delegates to the three-argument form, which
 * inflates the layout and hands the root to bind. bind looks up each child id in order. It either
 * builds the binding or throws NullPointerException naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calderex.parents.R;

public final class ActivityAppControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  /**
   * main is not looked up. bind assigns the root view itself to it, so main and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvSearchSuggestions;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tvAppCount;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAppControlBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClearSearch, @NonNull LinearLayout main,
      @NonNull RecyclerView rvSearchSuggestions, @NonNull TabLayout tabLayout,
      @NonNull TextView tipText, @NonNull TextView tvAppCount, @NonNull TextView tvFilter,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
    this.main = main;
    this.rvSearchSuggestions = rvSearchSuggestions;
    this.tabLayout = tabLayout;
    this.tipText = tipText;
    this.tvAppCount = tvAppCount;
    this.tvFilter = tvFilter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout params without adding
    // the root. Attaching happens only on the next lines.
    View root = inflater.inflate(R.layout.activity_app_control, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppControlBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break out of this block leaves id on the view that
    // was not found.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot break. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_search_suggestions;
      RecyclerView rvSearchSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestions == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_app_count;
      TextView tvAppCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCount == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and main both point to one
      // LinearLayout.
      return new ActivityAppControlBinding((LinearLayout) rootView, etSearch, ivClearSearch, main,
          rvSearchSuggestions, tabLayout, tipText, tvAppCount, tvFilter, viewPager);
    }
    // Builds the error text from the failing id's resource name. For example, when the pager is
    // absent the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
