/*
 * Binds the eight @Bind fields of LoginActivity to views looked up by id in the source, and clears
 * them on unbind. bind calls findRequiredView for each id, which ButterKnife treats as mandatory,
 * then casts the view to the field's type. The string argument names the field for error messages.
 * unbind sets each field back to null, so the activity holds no view references after unbinding.
 */
package com.galmevex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_activity_btn, "field 'login_activity_btn'");
    target.login_activity_btn = finder.castView(view, R.id.login_activity_btn, "field 'login_activity_btn'");
    view = finder.findRequiredView(source, R.id.find_password_text, "field 'find_password_text'");
    target.find_password_text = finder.castView(view, R.id.find_password_text, "field 'find_password_text'");
    // The view id is ico_back, but the field it fills is ic_back, and the message names the field.
    view = finder.findRequiredView(source, R.id.ico_back, "field 'ic_back'");
    target.ic_back = finder.castView(view, R.id.ico_back, "field 'ic_back'");
    view = finder.findRequiredView(source, R.id.login_bg, "field 'mLoginIvbg'");
    target.mLoginIvbg = finder.castView(view, R.id.login_bg, "field 'mLoginIvbg'");
    view = finder.findRequiredView(source, R.id.verify_code_login, "field 'verify_code_login'");
    target.verify_code_login = finder.castView(view, R.id.verify_code_login, "field 'verify_code_login'");
    view = finder.findRequiredView(source, R.id.register_text, "field 'register_text'");
    target.register_text = finder.castView(view, R.id.register_text, "field 'register_text'");
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'user_name_text'");
    target.user_name_text = finder.castView(view, R.id.user_name_text, "field 'user_name_text'");
    view = finder.findRequiredView(source, R.id.user_password_text, "field 'user_password_text'");
    target.user_password_text = finder.castView(view, R.id.user_password_text, "field 'user_password_text'");
  }

  /**
   * Each field bound above must be cleared here; a field added to bind but missing here would keep
   * its view.
   */
  @Override public void unbind(T target) {
    target.login_activity_btn = null;
    target.find_password_text = null;
    target.ic_back = null;
    target.mLoginIvbg = null;
    target.verify_code_login = null;
    target.register_text = null;
    target.user_name_text = null;
    target.user_password_text = null;
  }
}
