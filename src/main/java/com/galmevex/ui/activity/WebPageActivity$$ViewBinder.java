/*
 * Looks up the title bar, BridgeWebView and progress bar of WebPageActivity by id and assigns them
 * to mTitle, web_content and h_progress. The id R.id.title maps to the field mTitle. Each lookup
 * is required and fails on a missing id, with the field name in the message.
 */
package com.galmevex.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.widget.BridgeWebView;

public class WebPageActivity$$ViewBinder<T extends WebPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'web_content'");
    target.web_content = finder.castView(view, R.id.web_content, "field 'web_content'");
    view = finder.findRequiredView(source, R.id.h_progress, "field 'h_progress'");
    target.h_progress = finder.castView(view, R.id.h_progress, "field 'h_progress'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.web_content = null;
    target.h_progress = null;
  }
}
