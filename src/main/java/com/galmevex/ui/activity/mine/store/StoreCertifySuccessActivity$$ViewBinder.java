/*
 * Binds the title bar, the back-to-main text and the phone text of StoreCertifySuccessActivity by
 * id on bind, and nulls all three on unbind. A view missing from the source makes the required
 * lookup fail with the quoted field name.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class StoreCertifySuccessActivity$$ViewBinder<T extends StoreCertifySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_to_main, "field 'back_to_main'");
    target.back_to_main = finder.castView(view, R.id.back_to_main, "field 'back_to_main'");
    view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
    target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
  }

  /**
   * Clearing the fields drops the activity's references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back_to_main = null;
    target.phone_num_text = null;
  }
}
