/*
 * Connects the views of the add/edit group-buy goods layout to the activity's fields and routes
 * clicks on three of them to the activity's single onViewClicked handler. bind looks up each view
 * by id with findRequiredView, which throws when the view is absent and puts the quoted
 * description in the message. It then casts the view to the field's type. unbind nulls the same
 * twelve fields so the activity no longer holds the views; bind must run after the layout is
 * inflated and before any field is read.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

/**
 * 添加团购商品 页面
 */

public class ShopAddUnionGoodsActivity$$ViewBinder<T extends ShopAddUnionGoodsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup so that, right after a cast, the same view can
        // receive a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.amount_text, "field 'mAmountText'");
        target.mAmountText = finder.castView(view, R.id.amount_text, "field 'mAmountText'");
        view = finder.findRequiredView(source, R.id.pre_amount, "field 'mPreAmount'");
        target.mPreAmount = finder.castView(view, R.id.pre_amount, "field 'mPreAmount'");
        view = finder.findRequiredView(source, R.id.union_num, "field 'mUnionNum'");
        target.mUnionNum = finder.castView(view, R.id.union_num, "field 'mUnionNum'");
        view = finder.findRequiredView(source, R.id.goods_intro, "field 'mGoodsIntro'");
        target.mGoodsIntro = finder.castView(view, R.id.goods_intro, "field 'mGoodsIntro'");
        view = finder.findRequiredView(source, R.id.min_sell_num, "field 'mMineSellNum'");
        target.mMineSellNum = finder.castView(view, R.id.min_sell_num, "field 'mMineSellNum'");
        // The view with id start_time fills mExpireTime and also gets a click listener, which is
        // why its description names both a field and a method.
        view = finder.findRequiredView(source, R.id.start_time, "field 'mExpireTime' and method 'onViewClicked'");
        target.mExpireTime = finder.castView(view, R.id.start_time, "field 'mExpireTime'");
        // DebouncingOnClickListener ignores a click that arrives before its reset after the
        // previous click, so a fast double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The goods card is both a field and a click target, sharing the handler that the select
        // prompt uses.
        view = finder.findRequiredView(source, R.id.product_list_item_layout, "field 'mGoodsLayout' and method 'onViewClicked'");
        target.mGoodsLayout = finder.castView(view, R.id.product_list_item_layout, "field 'mGoodsLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_img, "field 'mGoodsImg'");
        target.mGoodsImg = finder.castView(view, R.id.product_img, "field 'mGoodsImg'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'mGoodsName'");
        target.mGoodsName = finder.castView(view, R.id.product_name, "field 'mGoodsName'");
        view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
        target.mGoodsPrice = finder.castView(view, R.id.goods_price, "field 'mGoodsPrice'");
        // The select-goods prompt routes to the same handler, which treats it exactly like a tap
        // on the goods card.
        view = finder.findRequiredView(source, R.id.select_goods_text, "field 'mSelectGoodsText' and method 'onViewClicked'");
        target.mSelectGoodsText = finder.castView(view, R.id.select_goods_text, "field 'mSelectGoodsText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind remain
        // attached to the views.
        target.mToolBar = null;
        target.mAmountText = null;
        target.mPreAmount = null;
        target.mUnionNum = null;
        target.mGoodsIntro = null;
        target.mMineSellNum = null;
        target.mExpireTime = null;
        target.mGoodsLayout = null;
        target.mGoodsImg = null;
        target.mGoodsName = null;
        target.mGoodsPrice = null;
        target.mSelectGoodsText = null;
    }
}
