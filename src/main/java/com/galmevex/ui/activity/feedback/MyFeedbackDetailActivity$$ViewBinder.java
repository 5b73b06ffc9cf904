/*
 * Connects the detail screen's title bar, text views, image grid, containers, input field and next
 * button to MyFeedbackDetailActivity. It also routes clicks on three ids to that activity's
 * onViewClicked. bind does the lookups in layout order. Each required id that is missing fails
 * with the quoted field or method text, and each found view is cast to its field's type.
 * next_step_btn gets both a field and a listener. solve_problem and not_solve_problem only get
 * listeners and keep no field. unbind sets all nine fields back to null.
 */
package com.galmevex.ui.activity.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;

public class MyFeedbackDetailActivity$$ViewBinder<T extends MyFeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'mFirstName'");
    target.mFirstName = finder.castView(view, R.id.first_name, "field 'mFirstName'");
    view = finder.findRequiredView(source, R.id.first_feedback_time, "field 'mFirstFeedbackTime'");
    target.mFirstFeedbackTime = finder.castView(view, R.id.first_feedback_time, "field 'mFirstFeedbackTime'");
    view = finder.findRequiredView(source, R.id.first_question_text, "field 'mFirstQuestionText'");
    target.mFirstQuestionText = finder.castView(view, R.id.first_question_text, "field 'mFirstQuestionText'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.feed_back_container, "field 'mFeedBackContainer'");
    target.mFeedBackContainer = finder.castView(view, R.id.feed_back_container, "field 'mFeedBackContainer'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.input_text, "field 'mInputText'");
    // The description names both the field and the method, because this one view feeds
    // mNextStepBtn and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn' and method 'onViewClicked'");
    target.mNextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'mNextStepBtn'");
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field is kept for this view; only its clicks are forwarded, passing the view so
    // onViewClicked can switch on its id.
    view = finder.findRequiredView(source, R.id.solve_problem, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same routing as solve_problem: all three ids end in the one onViewClicked.
    view = finder.findRequiredView(source, R.id.not_solve_problem, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only fields are cleared. The click listeners stay on the views and still point at target.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mFirstName = null;
    target.mFirstFeedbackTime = null;
    target.mFirstQuestionText = null;
    target.mGridView = null;
    target.mFeedBackContainer = null;
    target.mBottomContainer = null;
    target.mInputText = null;
    target.mNextStepBtn = null;
  }
}
