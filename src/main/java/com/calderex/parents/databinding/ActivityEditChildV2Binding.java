/*
 * Binds the edit-child screen: name, gender and birth rows, each with a label and a value text, a
 * delete-child text, and a device area with a bind button, an add-device row, a device
 * RecyclerView and two LinearLayouts named for device-list and empty-device states. Both inflate
 * overloads end in bind, which searches for fifteen children one at a time in a fixed order and
 * returns a binding only when all were found. There is no main alias, so the LinearLayout root is
 * reachable only through getRoot().
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class ActivityEditChildV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBindDevice;

  @NonNull
  public final LinearLayout llAddDevice;

  /**
   * Both state containers are bound unconditionally; bind does not choose which one is visible, so
   * that is left to the caller.
   */
  @NonNull
  public final LinearLayout llDeviceListState;

  @NonNull
  public final LinearLayout llEmptyDeviceState;

  /**
   * Each row layout is bound alongside its label and value texts, which are separate fields rather
   * than being reached through the row.
   */
  @NonNull
  public final RelativeLayout rowBirth;

  @NonNull
  public final RelativeLayout rowGender;

  @NonNull
  public final RelativeLayout rowName;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvBirthLabel;

  @NonNull
  public final TextView tvBirthValue;

  @NonNull
  public final TextView tvDeleteChild;

  @NonNull
  public final TextView tvGenderLabel;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNameValue;

  /**
   * Sixteen parameters in field order; only bind calls this, so its argument order must match
   * exactly, since several neighbours share a type and a swap would still compile.
   */
  private ActivityEditChildV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBindDevice, @NonNull LinearLayout llAddDevice,
      @NonNull LinearLayout llDeviceListState, @NonNull LinearLayout llEmptyDeviceState,
      @NonNull RelativeLayout rowBirth, @NonNull RelativeLayout rowGender,
      @NonNull RelativeLayout rowName, @NonNull RecyclerView rvDevices,
      @NonNull TextView tvBirthLabel, @NonNull TextView tvBirthValue,
      @NonNull TextView tvDeleteChild, @NonNull TextView tvGenderLabel,
      @NonNull TextView tvGenderValue, @NonNull TextView tvNameLabel,
      @NonNull TextView tvNameValue) {
    this.rootView = rootView;
    this.btnBindDevice = btnBindDevice;
    this.llAddDevice = llAddDevice;
    this.llDeviceListState = llDeviceListState;
    this.llEmptyDeviceState = llEmptyDeviceState;
    this.rowBirth = rowBirth;
    this.rowGender = rowGender;
    this.rowName = rowName;
    this.rvDevices = rvDevices;
    this.tvBirthLabel = tvBirthLabel;
    this.tvBirthValue = tvBirthValue;
    this.tvDeleteChild = tvDeleteChild;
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
  public static ActivityEditChildV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditChildV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_child_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditChildV2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Ids are searched in alphabetical order of their names, from btn_bind_device to
    // tv_name_value, and the first absent one ends the block.
    missingId: {
      id = R.id.btn_bind_device;
      TextView btnBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnBindDevice == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_device_list_state;
      LinearLayout llDeviceListState = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceListState == null) {
        break missingId;
      }

      id = R.id.ll_empty_device_state;
      LinearLayout llEmptyDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyDeviceState == null) {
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

      // The single list in this layout; its adapter and layout manager are not set here.
      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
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

      id = R.id.tv_delete_child;
      TextView tvDeleteChild = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChild == null) {
        break missingId;
      }

      // The remaining label and value texts follow the same pattern; each is a TextView, so a view
      // of the wrong class at one of these ids fails with ClassCastException at the assignment
      // rather than producing a null result.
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
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root is cast to LinearLayout
      // here, after those searches.
      return new ActivityEditChildV2Binding((LinearLayout) rootView, btnBindDevice, llAddDevice,
          llDeviceListState, llEmptyDeviceState, rowBirth, rowGender, rowName, rvDevices,
          tvBirthLabel, tvBirthValue, tvDeleteChild, tvGenderLabel, tvGenderValue, tvNameLabel,
          tvNameValue);
    }
    // With row_gender absent, for example, rowBirth was already found but is discarded and the
    // message names row_gender; nothing found earlier is kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
