/*
 * Binds the views of ChoiceGoodsActivity's layout to its annotated fields and clears them again.
 * bind looks up each view by id in the given source, casts it to the field's type and stores it on
 * the target. unbind sets the same seven fields back to null.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

public class ChoiceGoodsActivity$$ViewBinder<T extends ChoiceGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter: each pair of lines is independent. findRequiredView
   * fails with a message naming the field when the layout lacks that id. So a renamed or removed
   * id breaks binding at runtime, not at compile time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.id_recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    target.vipCommonTitleBar = finder.castView(view, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.total_price_label, "field 'totalPriceLabel'");
    target.totalPriceLabel = finder.castView(view, R.id.total_price_label, "field 'totalPriceLabel'");
    view = finder.findRequiredView(source, R.id.total_price_text, "field 'totalPriceText'");
    target.totalPriceText = finder.castView(view, R.id.total_price_text, "field 'totalPriceText'");
    view = finder.findRequiredView(source, R.id.buy_goods_btn, "field 'buyGoodsBtn'");
    target.buyGoodsBtn = finder.castView(view, R.id.buy_goods_btn, "field 'buyGoodsBtn'");
    view = finder.findRequiredView(source, R.id.activity_main_input_edittext, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.activity_main_input_edittext, "field 'searchEditText'");
  }

  /**
   * Must clear exactly the fields bind set, so the target stops holding views after teardown.
   */
  @Override public void unbind(T target) {
    target.mRecyclerview = null;
    target.refreshLayout = null;
    target.vipCommonTitleBar = null;
    target.totalPriceLabel = null;
    target.totalPriceText = null;
    target.buyGoodsBtn = null;
    target.searchEditText = null;
  }
}
