/*
 * Binds MessageDetailActivity's title bar and web view from the layout by id, each lookup required
 * and type-checked, and unbind nulls both fields again.
 */
package com.galmevex.ui.activity.message;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
		view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
	}

	@Override
	public void unbind(T target) {
		target.mTitle = null;
		target.mWebView = null;
	}
}
