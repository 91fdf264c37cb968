/*
 * Binds the fragment_home_v2 layout, whose root is a CoordinatorLayout, to typed fields for an app
 * bar with a collapsing toolbar, a horizontally scrolling date picker, a device row, a summary
 * card, header views and a FrameLayout meant to hold other content. The inflate overloads build
 * the tree and pass it to bind. bind checks fourteen ids in a fixed order and throws on the first
 * missing one, and it casts the root only after all of them are found. Nothing here adds children,
 * listeners or data; callers fill the views after binding.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calderex.parents.R;

public final class FragmentHomeV2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, typed CoordinatorLayout and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addChildItem;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A plain FrameLayout found by id; nothing here puts a fragment or any other content into it.
   */
  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView dataSummaryCard;

  /**
   * datePicker is the scrolling view and datePickerContainer is looked up on its own; bind adds no
   * date items to either.
   */
  @NonNull
  public final HorizontalScrollView datePicker;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final LinearLayout devicesItemContainer;

  /**
   * Here filter_btn is typed TextView, while FragmentChildUsageBinding types the same id constant
   * as LinearLayout, so each binding only works on a tree whose view at that id has the matching
   * type.
   */
  @NonNull
  public final TextView filterBtn;

  @NonNull
  public final TextView refreshData;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance comes from bind with all fourteen children and the root already
   * checked for null.
   */
  private FragmentHomeV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addChildItem, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout childFragmentContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CardView dataSummaryCard,
      @NonNull HorizontalScrollView datePicker, @NonNull LinearLayout datePickerContainer,
      @NonNull LinearLayout devicesItemContainer, @NonNull TextView filterBtn,
      @NonNull TextView refreshData, @NonNull ImageView settingsBtn, @NonNull ImageView userAvatar,
      @NonNull LinearLayout userInfoLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.addChildItem = addChildItem;
    this.appBarLayout = appBarLayout;
    this.childFragmentContainer = childFragmentContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.dataSummaryCard = dataSummaryCard;
    this.datePicker = datePicker;
    this.datePickerContainer = datePickerContainer;
    this.devicesItemContainer = devicesItemContainer;
    this.filterBtn = filterBtn;
    this.refreshData = refreshData;
    this.settingsBtn = settingsBtn;
    this.userAvatar = userAvatar;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  /**
   * Covariant override that hands back the CoordinatorLayout itself, the view a caller places on
   * screen.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is created without parent layout params and left unattached.
   */
  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; the parent is used
    // only to build its layout params.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    // Written before each lookup so that after a break it still names the view that was missing.
    int id;
    // Labeled block; a break from any check jumps past the constructor call to the throw.
    missingId: {
      id = R.id.add_child_item;
      TextView addChildItem = ViewBindings.findChildViewById(rootView, id);
      if (addChildItem == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.data_summary_card;
      CardView dataSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (dataSummaryCard == null) {
        break missingId;
      }

      id = R.id.date_picker;
      HorizontalScrollView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.date_picker_container;
      LinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.devices_item_container;
      LinearLayout devicesItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicesItemContainer == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.refresh_data;
      TextView refreshData = ViewBindings.findChildViewById(rootView, id);
      if (refreshData == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast happens only once every child is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-view message.
      return new FragmentHomeV2Binding((CoordinatorLayout) rootView, addChildItem, appBarLayout,
          childFragmentContainer, collapsingToolbar, dataSummaryCard, datePicker, datePickerContainer,
          devicesItemContainer, filterBtn, refreshData, settingsBtn, userAvatar, userInfoLayout,
          userName);
    }
    // For example, a tree lacking refresh_data passes the first nine checks, breaks on the tenth
    // with id set to R.id.refresh_data, and the message names refresh_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
