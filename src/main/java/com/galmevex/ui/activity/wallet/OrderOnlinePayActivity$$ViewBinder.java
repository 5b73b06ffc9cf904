/*
 * Connects an OrderOnlinePayActivity to its layout. bind fills the title bar, list and new-card
 * row fields from source by id, and unbind sets them back to null.
 */
package com.galmevex.ui.activity.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class OrderOnlinePayActivity$$ViewBinder<T extends OrderOnlinePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the quoted field in its message;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.use_new_card_layout, "field 'use_new_card_layout'");
    target.use_new_card_layout = finder.castView(view, R.id.use_new_card_layout, "field 'use_new_card_layout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.list_view = null;
    target.use_new_card_layout = null;
  }
}
