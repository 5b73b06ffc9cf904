/*
 * Assigns the four text fields of LibraryinfoAdapter.ViewHolder from a row through ButterKnife and
 * clears them again on unbind.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class LibraryinfoAdapter$ViewHolder$$ViewBinder<T extends LibraryinfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id absent from the row makes findRequiredView fail with the
    // field name in its message.
    view = finder.findRequiredView(source, R.id.dtv_item_name, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.dtv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_item_num, "field 'tvItemNum'");
    target.tvItemNum = finder.castView(view, R.id.tv_item_num, "field 'tvItemNum'");
    view = finder.findRequiredView(source, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    target.tvItemOnePrice = finder.castView(view, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    view = finder.findRequiredView(source, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
    target.tvItemTotalPrice = finder.castView(view, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItemName = null;
    target.tvItemNum = null;
    target.tvItemOnePrice = null;
    target.tvItemTotalPrice = null;
  }
}
