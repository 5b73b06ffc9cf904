/*
 * ButterKnife binder that looks up each view the activity annotates by its resource id, stores it
 * in the matching field, and sends taps on the next-step button to the activity's onViewClicked;
 * unbind clears the fields again. Every lookup is required, so a layout that lacks one of these
 * ids fails as soon as bind runs.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class SetUnionSpecPriceActivity$$ViewBinder<T extends SetUnionSpecPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same pair of calls: findRequiredView fails with the quoted description
    // if the id is absent, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.product_img, "field 'mGoodsImg'");
    target.mGoodsImg = finder.castView(view, R.id.product_img, "field 'mGoodsImg'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mGoodsNameText'");
    target.mGoodsNameText = finder.castView(view, R.id.product_name, "field 'mGoodsNameText'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPriceText'");
    target.mGoodsPriceText = finder.castView(view, R.id.goods_price, "field 'mGoodsPriceText'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    // The button has no field; only its click is bound, and the debouncing listener filters out
    // rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listener stays attached to the next-step
   * button.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mListView = null;
    target.mRootView = null;
    target.mGoodsImg = null;
    target.mGoodsNameText = null;
    target.mGoodsPriceText = null;
  }
}
