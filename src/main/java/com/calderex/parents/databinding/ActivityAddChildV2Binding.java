/*
 * Binds the views of the activity_add_child_v2 layout to typed, non-null fields, so callers can
 * reach the birth, gender and name rows, their label and value views, and the two device buttons
 * without repeated lookups. Control runs from inflate(inflater) to inflate(inflater, parent,
 * attach) and then to bind(root). bind resolves every id in a fixed order. It either returns one
 * binding holding all eleven views plus the root, or throws naming the first id it could not find.
 * The binding holds no other state.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityAddChildV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBindDevice;

  @NonNull
  public final TextView btnGobindDevice;

  @NonNull
  public final RelativeLayout rowBirth;

  @NonNull
  public final RelativeLayout rowGender;

  @NonNull
  public final RelativeLayout rowName;

  @NonNull
  public final TextView tvBirthLabel;

  @NonNull
  public final TextView tvBirthValue;

  @NonNull
  public final TextView tvGenderLabel;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvNameLabel;

  /**
   * The name value is an EditText, so unlike the birth and gender value TextViews it holds
   * editable text.
   */
  @NonNull
  public final EditText tvNameValue;

  private ActivityAddChildV2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnBindDevice,
      @NonNull TextView btnGobindDevice, @NonNull RelativeLayout rowBirth,
      @NonNull RelativeLayout rowGender, @NonNull RelativeLayout rowName,
      @NonNull TextView tvBirthLabel, @NonNull TextView tvBirthValue,
      @NonNull TextView tvGenderLabel, @NonNull TextView tvGenderValue,
      @NonNull TextView tvNameLabel, @NonNull EditText tvNameValue) {
    this.rootView = rootView;
    this.btnBindDevice = btnBindDevice;
    this.btnGobindDevice = btnGobindDevice;
    this.rowBirth = rowBirth;
    this.rowGender = rowGender;
    this.rowName = rowName;
    this.tvBirthLabel = tvBirthLabel;
    this.tvBirthValue = tvBirthValue;
    this.tvGenderLabel = tvGenderLabel;
    this.tvGenderValue = tvGenderValue;
    this.tvNameLabel = tvNameLabel;
    this.tvNameValue = tvNameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddChildV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and the caller places
    // it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddChildV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. Attaching is done by hand below, so the view passed to bind is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_add_child_v2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddChildV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a lookup returns null and the break leaves this
    // block, id still holds the view that was missing, so the first missing view in this order is
    // the one reported.
    missingId: {
      id = R.id.btn_bind_device;
      TextView btnBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnBindDevice == null) {
        break missingId;
      }

      id = R.id.btn_gobind_device;
      TextView btnGobindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnGobindDevice == null) {
        break missingId;
      }

      id = R.id.row_birth;
      RelativeLayout rowBirth = ViewBindings.findChildViewById(rootView, id);
      if (rowBirth == null) {
        break missingId;
      }

      id = R.id.row_gender;
      RelativeLayout rowGender = ViewBindings.findChildViewById(rootView, id);
      if (rowGender == null) {
        break missingId;
      }

      id = R.id.row_name;
      RelativeLayout rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.tv_birth_label;
      TextView tvBirthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthLabel == null) {
        break missingId;
      }

      id = R.id.tv_birth_value;
      TextView tvBirthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthValue == null) {
        break missingId;
      }

      id = R.id.tv_gender_label;
      TextView tvGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderLabel == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_name_label;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_name_value;
      EditText tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityAddChildV2Binding((LinearLayout) rootView, btnBindDevice, btnGobindDevice,
          rowBirth, rowGender, rowName, tvBirthLabel, tvBirthValue, tvGenderLabel, tvGenderValue,
          tvNameLabel, tvNameValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tv_name_value gives a message ending in id/tv_name_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
