/*
 * Binds EditActivity's title bar, message edit text and clear icon to its fields. Both the clear
 * icon and the submit button send debounced clicks to onViewClicked, which switches on the view
 * ID. The submit button is looked up only for its listener and gets no field. unbind clears the
 * three fields.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'mEditMsg'");
    target.mEditMsg = finder.castView(view, R.id.edit_msg, "field 'mEditMsg'");
    // The clear icon is both a field and a click target, so one required lookup serves both. The
    // description names both uses in case the lookup fails.
    view = finder.findRequiredView(source, R.id.edit_delete_img, "field 'mEditDeleteImg' and method 'onViewClicked'");
    target.mEditDeleteImg = finder.castView(view, R.id.edit_delete_img, "field 'mEditDeleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitlebar = null;
    target.mEditMsg = null;
    target.mEditDeleteImg = null;
  }
}
