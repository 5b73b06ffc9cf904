/*
 * Connects an OrderOnlinePayAddNewCardActivity to its layout. bind stores the views with ids
 * title, next_step_btn and bank_id_text from source, and unbind sets those fields back to null.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderOnlinePayAddNewCardActivity$$ViewBinder<T extends OrderOnlinePayAddNewCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id title goes into the field titleBar; the quoted text only names that field
    // in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.title, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'next_step_btn'");
    target.next_step_btn = finder.castView(view, R.id.next_step_btn, "field 'next_step_btn'");
    view = finder.findRequiredView(source, R.id.bank_id_text, "field 'bank_id_text'");
    target.bank_id_text = finder.castView(view, R.id.bank_id_text, "field 'bank_id_text'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.next_step_btn = null;
    target.bank_id_text = null;
  }
}
