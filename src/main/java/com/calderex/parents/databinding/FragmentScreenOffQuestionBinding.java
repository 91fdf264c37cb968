/*
 * Holds the six views of the fragment_screen_off_question layout under a ConstraintLayout root:
 * four TextViews, one of them held as btnNext, a ProgressBar and a RecyclerView. Either inflate
 * method ends in bind. bind checks the ids in the order btn_next, progress_bar, rv_options,
 * tv_progress, tv_progress_count, tv_question_title, and stops at the first one that is absent. A
 * returned binding therefore always has all six fields set, and the fields are final, so it refers
 * to that one view tree for its whole life.
 */
package com.calderex.parents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderex.parents.R;

public final class FragmentScreenOffQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with id btn_next must be a TextView or a subclass such as
   * Button; any other class makes the cast in bind fail.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressCount;

  @NonNull
  public final TextView tvQuestionTitle;

  private FragmentScreenOffQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressCount,
      @NonNull TextView tvQuestionTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.progressBar = progressBar;
    this.rvOptions = rvOptions;
    this.tvProgress = tvProgress;
    this.tvProgressCount = tvProgressCount;
    this.tvQuestionTitle = tvQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenOffQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenOffQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root view, not the parent, comes back to be bound;
    // attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_off_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenOffQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_count;
      TextView tvProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressCount == null) {
        break missingId;
      }

      id = R.id.tv_question_title;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A rootView that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentScreenOffQuestionBinding((ConstraintLayout) rootView, btnNext, progressBar,
          rvOptions, tvProgress, tvProgressCount, tvQuestionTitle);
    }
    // Runs only after a break. For example, if rv_options is missing, id holds R.id.rv_options,
    // and the message ends with its resource name, such as one ending in id/rv_options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
