/*
 * Binds the activity_lock_now layout into typed references: five ImageView icons each paired with
 * its own FrameLayout container, a message EditText with its label and input row, a layout of
 * icons, a bottom layout and a TextView named btnExecuteLock. Both inflate overloads inflate the
 * layout and pass its root to bind. bind checks all sixteen children in declaration order and
 * throws a NullPointerException naming the first absent ID. Only bind reaches the private
 * constructor, so every public field of an instance is non-null. The root LinearLayout is
 * reachable only through getRoot.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityLockNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so a Button or any other TextView subclass under this ID binds; a view
   * of an unrelated class throws ClassCastException in bind.
   */
  @NonNull
  public final TextView btnExecuteLock;

  /**
   * An EditText, so callers can read the typed message with getText().
   */
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView iconFood;

  /**
   * Each icon ImageView has its own FrameLayout container with a separate ID. bind requires both,
   * so dropping only the container from the layout still makes it fail.
   */
  @NonNull
  public final FrameLayout iconFoodContainer;

  @NonNull
  public final ImageView iconLove;

  @NonNull
  public final FrameLayout iconLoveContainer;

  @NonNull
  public final ImageView iconPlant;

  @NonNull
  public final FrameLayout iconPlantContainer;

  @NonNull
  public final ImageView iconSleep;

  @NonNull
  public final FrameLayout iconSleepContainer;

  @NonNull
  public final ImageView iconSport;

  @NonNull
  public final FrameLayout iconSportContainer;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout layoutMessageInput;

  @NonNull
  public final TextView tvMessageLabel;

  /**
   * Private; instances come only from bind after all sixteen lookups succeed.
   */
  private ActivityLockNowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExecuteLock,
      @NonNull EditText etMessage, @NonNull ImageView iconFood,
      @NonNull FrameLayout iconFoodContainer, @NonNull ImageView iconLove,
      @NonNull FrameLayout iconLoveContainer, @NonNull ImageView iconPlant,
      @NonNull FrameLayout iconPlantContainer, @NonNull ImageView iconSleep,
      @NonNull FrameLayout iconSleepContainer, @NonNull ImageView iconSport,
      @NonNull FrameLayout iconSportContainer, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutIcons, @NonNull LinearLayout layoutMessageInput,
      @NonNull TextView tvMessageLabel) {
    this.rootView = rootView;
    this.btnExecuteLock = btnExecuteLock;
    this.etMessage = etMessage;
    this.iconFood = iconFood;
    this.iconFoodContainer = iconFoodContainer;
    this.iconLove = iconLove;
    this.iconLoveContainer = iconLoveContainer;
    this.iconPlant = iconPlant;
    this.iconPlantContainer = iconPlantContainer;
    this.iconSleep = iconSleep;
    this.iconSleepContainer = iconSleepContainer;
    this.iconSport = iconSport;
    this.iconSportContainer = iconSportContainer;
    this.layoutBottom = layoutBottom;
    this.layoutIcons = layoutIcons;
    this.layoutMessageInput = layoutMessageInput;
    this.tvMessageLabel = tvMessageLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockNowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. Adding it to parent happens next
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lock_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockNowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_execute_lock;
      TextView btnExecuteLock = ViewBindings.findChildViewById(rootView, id);
      if (btnExecuteLock == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // Icons and containers alternate, image first, so for food the ImageView is checked before
      // its FrameLayout; a layout missing both reports icon_food.
      id = R.id.icon_food;
      ImageView iconFood = ViewBindings.findChildViewById(rootView, id);
      if (iconFood == null) {
        break missingId;
      }

      id = R.id.icon_food_container;
      FrameLayout iconFoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconFoodContainer == null) {
        break missingId;
      }

      id = R.id.icon_love;
      ImageView iconLove = ViewBindings.findChildViewById(rootView, id);
      if (iconLove == null) {
        break missingId;
      }

      id = R.id.icon_love_container;
      FrameLayout iconLoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconLoveContainer == null) {
        break missingId;
      }

      id = R.id.icon_plant;
      ImageView iconPlant = ViewBindings.findChildViewById(rootView, id);
      if (iconPlant == null) {
        break missingId;
      }

      id = R.id.icon_plant_container;
      FrameLayout iconPlantContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconPlantContainer == null) {
        break missingId;
      }

      id = R.id.icon_sleep;
      ImageView iconSleep = ViewBindings.findChildViewById(rootView, id);
      if (iconSleep == null) {
        break missingId;
      }

      id = R.id.icon_sleep_container;
      FrameLayout iconSleepContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconSleepContainer == null) {
        break missingId;
      }

      id = R.id.icon_sport;
      ImageView iconSport = ViewBindings.findChildViewById(rootView, id);
      if (iconSport == null) {
        break missingId;
      }

      id = R.id.icon_sport_container;
      FrameLayout iconSportContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconSportContainer == null) {
        break missingId;
      }

      // The three grouping layouts are checked after all ten icon views, so a missing
      // layout_bottom is reported only once the icon lookups have passed.
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_message_input;
      LinearLayout layoutMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageInput == null) {
        break missingId;
      }

      // Last lookup; once tv_message_label is found, no break can occur.
      id = R.id.tv_message_label;
      TextView tvMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLabel == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only here, so a root of another class surfaces as
      // ClassCastException after all lookups, not as a missing-ID error.
      return new ActivityLockNowBinding((LinearLayout) rootView, btnExecuteLock, etMessage, iconFood,
          iconFoodContainer, iconLove, iconLoveContainer, iconPlant, iconPlantContainer, iconSleep,
          iconSleepContainer, iconSport, iconSportContainer, layoutBottom, layoutIcons,
          layoutMessageInput, tvMessageLabel);
    }
    // getResourceName converts the failing id, the one assigned just before the null result, into
    // its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
