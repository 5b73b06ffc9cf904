/*
 * Connects the fields of LibraryGoodsAdapter.ViewHolder to views in a row through ButterKnife.
 * bind looks up each id in the source view and assigns the result to the matching field, and
 * unbind clears those fields again.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;

public class LibraryGoodsAdapter$ViewHolder$$ViewBinder<T extends LibraryGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the row,
    // so the row layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.dtv_item_name, "field 'tvItemName'");
    target.tvItemName = finder.castView(view, R.id.dtv_item_name, "field 'tvItemName'");
    view = finder.findRequiredView(source, R.id.tv_item_num, "field 'tvItemNum'");
    target.tvItemNum = finder.castView(view, R.id.tv_item_num, "field 'tvItemNum'");
    view = finder.findRequiredView(source, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    target.tvItemOnePrice = finder.castView(view, R.id.tv_item_one_price, "field 'tvItemOnePrice'");
    view = finder.findRequiredView(source, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
    target.tvItemTotalPrice = finder.castView(view, R.id.tv_item_total_price, "field 'tvItemTotalPrice'");
    view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'mSwipeMenuLayout'");
    target.mSwipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'mSwipeMenuLayout'");
    // No cast is needed here because delete_button is declared as a plain View.
    view = finder.findRequiredView(source, R.id.delete_button, "field 'delete_button'");
    target.delete_button = view;
  }

  /**
   * Nulls every field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItemName = null;
    target.tvItemNum = null;
    target.tvItemOnePrice = null;
    target.tvItemTotalPrice = null;
    target.mSwipeMenuLayout = null;
    target.delete_button = null;
  }
}
