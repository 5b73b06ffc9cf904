/*
 * Looks up each of the five views of VertifyCodeActivity by resource id and stores it in the
 * matching package-visible field of the target, then clears those same fields on unbind. bind must
 * run before the activity touches any of these fields. findRequiredView fails when an id is absent
 * from the layout, and the quoted field name appears in that failure message. castView converts
 * the found view to the field's declared type.
 */
package com.galmevex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class VertifyCodeActivity$$ViewBinder<T extends VertifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.user_mobile_text, "field 'user_mobile_text'");
    target.user_mobile_text = finder.castView(view, R.id.user_mobile_text, "field 'user_mobile_text'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'verify_code_text'");
    target.verify_code_text = finder.castView(view, R.id.verify_code_text, "field 'verify_code_text'");
    view = finder.findRequiredView(source, R.id.verify_code_image, "field 'verify_code_image'");
    target.verify_code_image = finder.castView(view, R.id.verify_code_image, "field 'verify_code_image'");
    view = finder.findRequiredView(source, R.id.code_verify_btn, "field 'code_verify_btn'");
    target.code_verify_btn = finder.castView(view, R.id.code_verify_btn, "field 'code_verify_btn'");
  }

  /**
   * Nulls each reference so the activity stops holding its views after unbinding. The fields
   * cleared here match the ones set in bind, one for one.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.user_mobile_text = null;
    target.verify_code_text = null;
    target.verify_code_image = null;
    target.code_verify_btn = null;
  }
}
