/*
 * Binds the detail screen's views from a source into the fields of a LibrarySuccessActivity and
 * wires one tap handler. Each id is looked up as a required view and cast to its field's type. The
 * tv_library_sell view also gets a debounced click listener that calls target.onViewClicked.
 * unbind later nulls the same fields that bind set.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;

// Generated code from Butter Knife. Do not modify!
public class LibrarySuccessActivity$$ViewBinder<T extends LibrarySuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks any of these ids, Butter Knife throws an
   * error naming the field instead of leaving it null. The order of the pairs does not matter,
   * except that each listener must be attached before `view` is reused for the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    target.vipCommonTitleBar = finder.castView(view, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.select_goods, "field 'selectGoods'");
    target.selectGoods = finder.castView(view, R.id.select_goods, "field 'selectGoods'");
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");
    target.myListview = finder.castView(view, R.id.my_listview, "field 'myListview'");
    // The description mentions the method because this view is also the click source for
    // onViewClicked, bound just below.
    view = finder.findRequiredView(source, R.id.tv_library_sell, "field 'tvLibrarySell' and method 'onViewClicked'");
    target.tvLibrarySell = finder.castView(view, R.id.tv_library_sell, "field 'tvLibrarySell'");
    // Butter Knife's debouncing listener drops a tap that arrives while an earlier tap on a bound
    // view is still being handled, so a double tap opens printer settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_moling, "field 'tvMoling'");
    target.tvMoling = finder.castView(view, R.id.tv_moling, "field 'tvMoling'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tv_note'");
    target.tv_note = finder.castView(view, R.id.tv_note, "field 'tv_note'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_type, "field 'tv_order_pay_type'");
    target.tv_order_pay_type = finder.castView(view, R.id.tv_order_pay_type, "field 'tv_order_pay_type'");
  }

  /**
   * Clears exactly the eleven fields assigned in bind. The click listener set on tv_library_sell
   * stays on the view itself and is not removed here.
   */
  @Override public void unbind(T target) {
    target.vipCommonTitleBar = null;
    target.tvGoodsName = null;
    target.selectGoods = null;
    target.myListview = null;
    target.tvLibrarySell = null;
    target.tvPrice = null;
    target.tvMoling = null;
    target.tvNo = null;
    target.tv_time = null;
    target.tv_note = null;
    target.tv_order_pay_type = null;
  }
}
