/*
 * Connects a WalletAddCardStepOneActivity to its layout. bind stores the toolbar, the failure
 * reason text, its container and the two entry fields by id, and routes clicks on btn_next to
 * onViewClicked. unbind nulls only the five fields; the click listener stays on the button.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;

public class WalletAddCardStepOneActivity$$ViewBinder<T extends WalletAddCardStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // Each lookup throws when the id is absent, naming the field given in the quoted text.
    view = finder.findRequiredView(source, R.id.add_fail_reason, "field 'mAddFailReason'");
    target.mAddFailReason = finder.castView(view, R.id.add_fail_reason, "field 'mAddFailReason'");
    view = finder.findRequiredView(source, R.id.ll_ressue_error, "field 'mLlRessueError'");
    target.mLlRessueError = finder.castView(view, R.id.ll_ressue_error, "field 'mLlRessueError'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.id_num_text, "field 'mIdNumText'");
    target.mIdNumText = finder.castView(view, R.id.id_num_text, "field 'mIdNumText'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable posted after the previous click, so a fast double tap goes through once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mAddFailReason = null;
    target.mLlRessueError = null;
    target.mNameText = null;
    target.mIdNumText = null;
  }
}
