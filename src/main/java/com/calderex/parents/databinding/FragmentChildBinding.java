/*
 * Binds the fragment_child layout, whose root is a FrameLayout, to twenty-six required child
 * views. These range from an AppBarLayout and CollapsingToolbarLayout to a FragmentContainerView
 * and plain text views. Both inflate overloads build the tree and pass its root to bind. bind
 * resolves every ID in a fixed order, keeping the current ID in one local so a failure can name
 * it. Only after all lookups succeed does bind call the private constructor, which stores the
 * references in public final fields. getRoot returns the FrameLayout that was passed to bind.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calderex.parents.R;

/**
 * Unlike the other bindings here, the root type is FrameLayout. Both getRoot and the cast in bind
 * use that class.
 */
public final class FragmentChildBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows the View of the
   * ViewBinding interface to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView checkChildDeviceAuthStatus;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HorizontalScrollView datePicker;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final LinearLayout devicesItemContainer;

  @NonNull
  public final TextView filterBtn;

  /**
   * Holds only the container view found by ID. This binding does not create or look up any
   * fragment inside it.
   */
  @NonNull
  public final FragmentContainerView fragmentDeviceAlert;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView lastUpdateTime;

  @NonNull
  public final FrameLayout longImageViewLayout;

  @NonNull
  public final NestedScrollView noAuthLayout;

  @NonNull
  public final TextView refreshData;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final TextView statusTag;

  /**
   * Declared as AppCompatTextView rather than TextView. The view with ID status_text must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final TextView todoBtn;

  @NonNull
  public final TextView tv1;

  /**
   * Backed by the ID tv_2, not tv2, while tv1 uses the ID tv1 unchanged. Renaming tv_2 in the
   * layout breaks the lookup in bind.
   */
  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Takes the twenty-six children in the same order that bind checks and passes them. Many
   * parameters share a type, such as TextView or ImageView, so a swapped argument would still
   * compile. Keep the positions matched when views are added or removed.
   */
  private FragmentChildBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView calendarIcon, @NonNull TextView checkChildDeviceAuthStatus,
      @NonNull FrameLayout childFragmentContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull HorizontalScrollView datePicker, @NonNull LinearLayout datePickerContainer,
      @NonNull LinearLayout devicesItemContainer, @NonNull TextView filterBtn,
      @NonNull FragmentContainerView fragmentDeviceAlert, @NonNull ImageView img1,
      @NonNull TextView lastUpdateTime, @NonNull FrameLayout longImageViewLayout,
      @NonNull NestedScrollView noAuthLayout, @NonNull TextView refreshData,
      @NonNull ImageView refreshIcon, @NonNull ImageView settingsBtn, @NonNull TextView statusTag,
      @NonNull AppCompatTextView statusText, @NonNull TextView todoBtn, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvContactSupport, @NonNull ImageView userAvatar,
      @NonNull LinearLayout userInfoLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.calendarIcon = calendarIcon;
    this.checkChildDeviceAuthStatus = checkChildDeviceAuthStatus;
    this.childFragmentContainer = childFragmentContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.datePicker = datePicker;
    this.datePickerContainer = datePickerContainer;
    this.devicesItemContainer = devicesItemContainer;
    this.filterBtn = filterBtn;
    this.fragmentDeviceAlert = fragmentDeviceAlert;
    this.img1 = img1;
    this.lastUpdateTime = lastUpdateTime;
    this.longImageViewLayout = longImageViewLayout;
    this.noAuthLayout = noAuthLayout;
    this.refreshData = refreshData;
    this.refreshIcon = refreshIcon;
    this.settingsBtn = settingsBtn;
    this.statusTag = statusTag;
    this.statusText = statusText;
    this.todoBtn = todoBtn;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvContactSupport = tvContactSupport;
    this.userAvatar = userAvatar;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent. Root layout attributes that need a container are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps a single code path that returns the layout's own
    // root. Attaching during inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_child, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // Each lookup assigns into a typed local. If a view has the right ID but the wrong class, it
      // throws ClassCastException here rather than breaking out to the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.check_child_device_auth_status;
      TextView checkChildDeviceAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkChildDeviceAuthStatus == null) {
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

      id = R.id.fragment_device_alert;
      // A FragmentContainerView is looked up like any other view. This succeeds once the layout is
      // inflated, whether or not a fragment has been placed in it.
      FragmentContainerView fragmentDeviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeviceAlert == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.last_update_time;
      TextView lastUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = R.id.long_image_view_layout;
      FrameLayout longImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (longImageViewLayout == null) {
        break missingId;
      }

      id = R.id.no_auth_layout;
      NestedScrollView noAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAuthLayout == null) {
        break missingId;
      }

      id = R.id.refresh_data;
      TextView refreshData = ViewBindings.findChildViewById(rootView, id);
      if (refreshData == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.status_tag;
      TextView statusTag = ViewBindings.findChildViewById(rootView, id);
      if (statusTag == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.todo_btn;
      TextView todoBtn = ViewBindings.findChildViewById(rootView, id);
      if (todoBtn == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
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

      // Argument order mirrors the constructor. The cast to FrameLayout throws ClassCastException
      // if the root is some other ViewGroup, even after every child was found.
      return new FragmentChildBinding((FrameLayout) rootView, appBarLayout, calendarIcon,
          checkChildDeviceAuthStatus, childFragmentContainer, collapsingToolbar, datePicker,
          datePickerContainer, devicesItemContainer, filterBtn, fragmentDeviceAlert, img1,
          lastUpdateTime, longImageViewLayout, noAuthLayout, refreshData, refreshIcon, settingsBtn,
          statusTag, statusText, todoBtn, tv1, tv2, tvContactSupport, userAvatar, userInfoLayout,
          userName);
    }
    // Reached only through a break, so id is the first absent ID in lookup order. For example, if
    // user_avatar and user_name are both absent, the name returned is that of user_avatar, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a fully filled binding or an
    // exception. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
