/*
 * Binds the title bar for WalletBillDetailActivity: bind looks up the required view with id title
 * and casts it into the title field, and unbind clears that field again.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletBillDetailActivity$$ViewBinder<T extends WalletBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
  }
}
