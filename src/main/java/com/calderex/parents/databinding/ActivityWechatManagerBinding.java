/*
 * Wraps the activity_wechat_manager layout in a binding whose fields bind fills once. The layout
 * has a LinearLayout root holding two RecyclerViews, a SwitchButton from a third-party library, a
 * divider view and text views. inflate creates the tree and delegates to bind, which requires each
 * listed ID and throws a NullPointerException naming the first one missing.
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
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityWechatManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup. It is still
   * required, like the rest.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView oldVersionTv;

  @NonNull
  public final RecyclerView rvWechatContent;

  @NonNull
  public final RecyclerView rvWechatDiscover;

  /**
   * The lookup casts to the com.kyleduo.switchbutton SwitchButton class, so the element with
   * switch_button_all must be of that type, or bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchButton switchButtonAll;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ActivityWechatManagerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView oldVersionTv, @NonNull RecyclerView rvWechatContent,
      @NonNull RecyclerView rvWechatDiscover, @NonNull SwitchButton switchButtonAll,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.oldVersionTv = oldVersionTv;
    this.rvWechatContent = rvWechatContent;
    this.rvWechatDiscover = rvWechatDiscover;
    this.switchButtonAll = switchButtonAll;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the returned root is the layout's LinearLayout even
    // when a parent is given. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_wechat_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any failed lookup, break leaves the block with id still set to that ID, skipping the
    // constructor.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.old_version_tv;
      TextView oldVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (oldVersionTv == null) {
        break missingId;
      }

      id = R.id.rv_wechat_content;
      RecyclerView rvWechatContent = ViewBindings.findChildViewById(rootView, id);
      if (rvWechatContent == null) {
        break missingId;
      }

      id = R.id.rv_wechat_discover;
      RecyclerView rvWechatDiscover = ViewBindings.findChildViewById(rootView, id);
      if (rvWechatDiscover == null) {
        break missingId;
      }

      id = R.id.switch_button_all;
      SwitchButton switchButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonAll == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with a ClassCastException if bind receives a root of another
      // type.
      return new ActivityWechatManagerBinding((LinearLayout) rootView, divider, oldVersionTv,
          rvWechatContent, rvWechatDiscover, switchButtonAll, tvDescription, tvTitle);
    }
    // For example, if rv_wechat_discover is missing, the fourth check breaks, and the message ends
    // with its resource name, of the form package:id/rv_wechat_discover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
