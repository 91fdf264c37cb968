/*
 * Gives typed, non-null references to the views of the fragment_me layout, with a ScrollView as
 * the root. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both paths end in bind, which looks up all thirty-two required
 * views by id and only then calls the private constructor. A caller therefore gets either a
 * binding with every field set, or a NullPointerException before any binding exists. All fields
 * are final, so a binding stays tied to the one view tree it was built from.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;
import com.calderex.parents.vip.VipMeInfoLayout;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root it is given to ScrollView,
   * so a layout whose root is another view class fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final RelativeLayout menuAboutUs;

  @NonNull
  public final RelativeLayout menuChildManagement;

  @NonNull
  public final RelativeLayout menuContactService;

  @NonNull
  public final RelativeLayout menuFaq;

  @NonNull
  public final RelativeLayout menuGuardianCode;

  @NonNull
  public final RelativeLayout menuMessages;

  @NonNull
  public final RelativeLayout menuPushNotification;

  @NonNull
  public final RelativeLayout menuRecommendFriends;

  @NonNull
  public final RelativeLayout menuSecurityGuard;

  @NonNull
  public final RelativeLayout menuSettings;

  @NonNull
  public final LinearLayout profileSection;

  @NonNull
  public final ConstraintLayout topview;

  @NonNull
  public final TextView tvAboutUsTitle;

  @NonNull
  public final TextView tvChildManagementTitle;

  @NonNull
  public final TextView tvContactServiceTitle;

  @NonNull
  public final TextView tvFaqTitle;

  @NonNull
  public final TextView tvGuardianCodeTitle;

  @NonNull
  public final TextView tvMessagesTitle;

  @NonNull
  public final TextView tvPushNotificationStatus;

  @NonNull
  public final TextView tvPushNotificationStatusTip;

  @NonNull
  public final TextView tvPushNotificationTitle;

  @NonNull
  public final TextView tvRecommendFriendsTitle;

  @NonNull
  public final TextView tvSecurityGuardTitle;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final LinearLayout vipCard;

  @NonNull
  public final TextView vipCardBtn;

  /**
   * Typed as the app's own VipMeInfoLayout rather than a platform widget, so the view with id
   * vip_info must be that class or a subclass, or the assignment in bind fails its cast.
   */
  @NonNull
  public final VipMeInfoLayout vipInfo;

  private FragmentMeBinding(@NonNull ScrollView rootView, @NonNull ImageView editButton,
      @NonNull LinearLayout llMenuContainer, @NonNull RelativeLayout menuAboutUs,
      @NonNull RelativeLayout menuChildManagement, @NonNull RelativeLayout menuContactService,
      @NonNull RelativeLayout menuFaq, @NonNull RelativeLayout menuGuardianCode,
      @NonNull RelativeLayout menuMessages, @NonNull RelativeLayout menuPushNotification,
      @NonNull RelativeLayout menuRecommendFriends, @NonNull RelativeLayout menuSecurityGuard,
      @NonNull RelativeLayout menuSettings, @NonNull LinearLayout profileSection,
      @NonNull ConstraintLayout topview, @NonNull TextView tvAboutUsTitle,
      @NonNull TextView tvChildManagementTitle, @NonNull TextView tvContactServiceTitle,
      @NonNull TextView tvFaqTitle, @NonNull TextView tvGuardianCodeTitle,
      @NonNull TextView tvMessagesTitle, @NonNull TextView tvPushNotificationStatus,
      @NonNull TextView tvPushNotificationStatusTip, @NonNull TextView tvPushNotificationTitle,
      @NonNull TextView tvRecommendFriendsTitle, @NonNull TextView tvSecurityGuardTitle,
      @NonNull TextView tvSettingsTitle, @NonNull ImageView userAvatar, @NonNull TextView userName,
      @NonNull TextView userPhone, @NonNull LinearLayout vipCard, @NonNull TextView vipCardBtn,
      @NonNull VipMeInfoLayout vipInfo) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.llMenuContainer = llMenuContainer;
    this.menuAboutUs = menuAboutUs;
    this.menuChildManagement = menuChildManagement;
    this.menuContactService = menuContactService;
    this.menuFaq = menuFaq;
    this.menuGuardianCode = menuGuardianCode;
    this.menuMessages = menuMessages;
    this.menuPushNotification = menuPushNotification;
    this.menuRecommendFriends = menuRecommendFriends;
    this.menuSecurityGuard = menuSecurityGuard;
    this.menuSettings = menuSettings;
    this.profileSection = profileSection;
    this.topview = topview;
    this.tvAboutUsTitle = tvAboutUsTitle;
    this.tvChildManagementTitle = tvChildManagementTitle;
    this.tvContactServiceTitle = tvContactServiceTitle;
    this.tvFaqTitle = tvFaqTitle;
    this.tvGuardianCodeTitle = tvGuardianCodeTitle;
    this.tvMessagesTitle = tvMessagesTitle;
    this.tvPushNotificationStatus = tvPushNotificationStatus;
    this.tvPushNotificationStatusTip = tvPushNotificationStatusTip;
    this.tvPushNotificationTitle = tvPushNotificationTitle;
    this.tvRecommendFriendsTitle = tvRecommendFriendsTitle;
    this.tvSecurityGuardTitle = tvSecurityGuardTitle;
    this.tvSettingsTitle = tvSettingsTitle;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userPhone = userPhone;
    this.vipCard = vipCard;
    this.vipCardBtn = vipCardBtn;
    this.vipInfo = vipInfo;
  }

  /**
   * Narrows the return type declared by ViewBinding to ScrollView, so callers that need the
   * concrete root class do not have to cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no container to build layout params from and the
   * root's layout_ attributes go unused; the three-argument form is the one to use when the
   * eventual parent is known.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. LayoutInflater then still uses parent to build the
    // root's layout params, but returns the inflated root itself rather than the parent, and the
    // inflated root is the view bind must receive. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms go through bind, so a freshly inflated tree gets the same required-view
    // check as one passed in by a caller.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The success path returns from inside this block. The code after it therefore runs only after
    // a break, with id still holding the lookup that failed.
    missingId: {
      // The order of these lookups decides which id is reported. If both menu_faq and user_avatar
      // are absent, the exception names menu_faq, because its check comes first and breaks out
      // before user_avatar is tried.
      id = R.id.edit_button;
      // findChildViewById is generic, so each result is cast to the local variable's type at the
      // assignment. A view with the right id but the wrong class throws ClassCastException here,
      // rather than being reported as missing.
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.ll_menu_container;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.menu_about_us;
      RelativeLayout menuAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (menuAboutUs == null) {
        break missingId;
      }

      id = R.id.menu_child_management;
      RelativeLayout menuChildManagement = ViewBindings.findChildViewById(rootView, id);
      if (menuChildManagement == null) {
        break missingId;
      }

      id = R.id.menu_contact_service;
      RelativeLayout menuContactService = ViewBindings.findChildViewById(rootView, id);
      if (menuContactService == null) {
        break missingId;
      }

      id = R.id.menu_faq;
      RelativeLayout menuFaq = ViewBindings.findChildViewById(rootView, id);
      if (menuFaq == null) {
        break missingId;
      }

      id = R.id.menu_guardian_code;
      RelativeLayout menuGuardianCode = ViewBindings.findChildViewById(rootView, id);
      if (menuGuardianCode == null) {
        break missingId;
      }

      id = R.id.menu_messages;
      RelativeLayout menuMessages = ViewBindings.findChildViewById(rootView, id);
      if (menuMessages == null) {
        break missingId;
      }

      id = R.id.menu_push_notification;
      RelativeLayout menuPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (menuPushNotification == null) {
        break missingId;
      }

      id = R.id.menu_recommend_friends;
      RelativeLayout menuRecommendFriends = ViewBindings.findChildViewById(rootView, id);
      if (menuRecommendFriends == null) {
        break missingId;
      }

      id = R.id.menu_security_guard;
      RelativeLayout menuSecurityGuard = ViewBindings.findChildViewById(rootView, id);
      if (menuSecurityGuard == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      RelativeLayout menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.profile_section;
      LinearLayout profileSection = ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      id = R.id.topview;
      ConstraintLayout topview = ViewBindings.findChildViewById(rootView, id);
      if (topview == null) {
        break missingId;
      }

      id = R.id.tv_about_us_title;
      TextView tvAboutUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUsTitle == null) {
        break missingId;
      }

      id = R.id.tv_child_management_title;
      TextView tvChildManagementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildManagementTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_service_title;
      TextView tvContactServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_faq_title;
      TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = R.id.tv_guardian_code_title;
      TextView tvGuardianCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardianCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_messages_title;
      TextView tvMessagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagesTitle == null) {
        break missingId;
      }

      id = R.id.tv_push_notification_status;
      TextView tvPushNotificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotificationStatus == null) {
        break missingId;
      }

      id = R.id.tv_push_notification_status_tip;
      TextView tvPushNotificationStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotificationStatusTip == null) {
        break missingId;
      }

      id = R.id.tv_push_notification_title;
      TextView tvPushNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_friends_title;
      TextView tvRecommendFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendFriendsTitle == null) {
        break missingId;
      }

      id = R.id.tv_security_guard_title;
      TextView tvSecurityGuardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityGuardTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The id is R.id.userName, spelled as here, unlike the snake-case ids around it; a rename in
      // the layout has to be matched exactly in this lookup.
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.vip_card;
      LinearLayout vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_card_btn;
      TextView vipCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipCardBtn == null) {
        break missingId;
      }

      id = R.id.vip_info;
      VipMeInfoLayout vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if rootView is not a ScrollView, for example when bind is handed a subtree instead of the
      // layout's root.
      return new FragmentMeBinding((ScrollView) rootView, editButton, llMenuContainer, menuAboutUs,
          menuChildManagement, menuContactService, menuFaq, menuGuardianCode, menuMessages,
          menuPushNotification, menuRecommendFriends, menuSecurityGuard, menuSettings,
          profileSection, topview, tvAboutUsTitle, tvChildManagementTitle, tvContactServiceTitle,
          tvFaqTitle, tvGuardianCodeTitle, tvMessagesTitle, tvPushNotificationStatus,
          tvPushNotificationStatusTip, tvPushNotificationTitle, tvRecommendFriendsTitle,
          tvSecurityGuardTitle, tvSettingsTitle, userAvatar, userName, userPhone, vipCard,
          vipCardBtn, vipInfo);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, such
    // as one ending in id/menu_faq. This way the message names the view rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate methods never return null or a partly filled
    // binding; nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
