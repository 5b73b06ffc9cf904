/*
 * Connects the submit screen's title bar, text input and image grid to SubmitFeeBackActivity and
 * sends taps on next_step_btn to its onViewClicked. Missing ids fail with the quoted text. unbind
 * clears the three fields.
 */
package com.galmevex.ui.activity.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;

public class SubmitFeeBackActivity$$ViewBinder<T extends SubmitFeeBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.input_text, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    // The button keeps no field. Its debounced click calls the no-argument onViewClicked, so the
    // tapped view is not passed along.
    view = finder.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The next_step_btn listener is left in place; only the three fields are reset.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mInputText = null;
    target.mGridView = null;
  }
}
