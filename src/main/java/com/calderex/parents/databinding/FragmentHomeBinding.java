/*
 * Exposes the children of the fragment_home layout as typed fields, including a VipInfoLayout from
 * this app's vip package and a field root that is the layout root itself. The inflate overloads
 * build the tree and pass it to bind, which checks thirteen ids one by one in a fixed order. On
 * the first missing id it throws a NullPointerException naming it; otherwise it builds the
 * binding. Unlike the other fields, root comes from a cast of the tree's top view, not from a
 * lookup.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.calderex.parents.vip.VipInfoLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public root field below holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView closeVipAlert;

  @NonNull
  public final LinearLayout devicesContainer;

  /**
   * Same object as rootView and not looked up by id, so it can never trigger the missing-view
   * exception; it gives callers the root as a public field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final TextView statusTag;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final TextView todoBtn;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RelativeLayout vipAlertLayout;

  /**
   * Typed as this app's VipInfoLayout, so a view of another class at vip_info makes the generic
   * lookup's result fail its cast with ClassCastException rather than reach the null check.
   */
  @NonNull
  public final VipInfoLayout vipInfo;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * Receives the root twice, as rootView and as root; bind passes the same LinearLayout for both,
   * so getRoot and the root field agree.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon,
      @NonNull ImageView closeVipAlert, @NonNull LinearLayout devicesContainer,
      @NonNull LinearLayout root, @NonNull ImageView settingsBtn, @NonNull TextView statusTag,
      @NonNull AppCompatTextView statusText, @NonNull TextView todoBtn,
      @NonNull ImageView userAvatar, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userName, @NonNull RelativeLayout vipAlertLayout,
      @NonNull VipInfoLayout vipInfo, @NonNull LinearLayout vipLayout) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.closeVipAlert = closeVipAlert;
    this.devicesContainer = devicesContainer;
    this.root = root;
    this.settingsBtn = settingsBtn;
    this.statusTag = statusTag;
    this.statusText = statusText;
    this.todoBtn = todoBtn;
    this.userAvatar = userAvatar;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.vipAlertLayout = vipAlertLayout;
    this.vipInfo = vipInfo;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent, if given, only shapes the root's layout params,
    // and addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Calling with attachToParent true and a null parent throws here, because addView is invoked
    // on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the block knows which one was missing.
    int id;
    // Every failed lookup leaves this block with a break, skipping the constructor and landing on
    // the throw.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.close_vip_alert;
      ImageView closeVipAlert = ViewBindings.findChildViewById(rootView, id);
      if (closeVipAlert == null) {
        break missingId;
      }

      id = R.id.devices_container;
      LinearLayout devicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicesContainer == null) {
        break missingId;
      }

      // The root is cast here, after only three lookups, so a root of another type throws
      // ClassCastException at this point unless alert_icon, close_vip_alert or devices_container
      // was already missing.
      LinearLayout root = (LinearLayout) rootView;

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

      id = R.id.vip_alert_layout;
      RelativeLayout vipAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipAlertLayout == null) {
        break missingId;
      }

      id = R.id.vip_info;
      VipInfoLayout vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // root.
      return new FragmentHomeBinding((LinearLayout) rootView, alertIcon, closeVipAlert,
          devicesContainer, root, settingsBtn, statusTag, statusText, todoBtn, userAvatar,
          userInfoLayout, userName, vipAlertLayout, vipInfo, vipLayout);
    }
    // For example, if every view through user_name exists but vip_alert_layout does not, id still
    // holds R.id.vip_alert_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
