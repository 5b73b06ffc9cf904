/*
 * Binds the all-goods screen's title bar and fragment container to the activity's fields, throwing
 * if either id is missing from the layout; unbind clears both references.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * 全部商品
 */

public class ShopAllGoodsActivity$$ViewBinder<T extends ShopAllGoodsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
        target.mFragmentContainer = finder.castView(view, R.id.fragment_container, "field 'mFragmentContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these releases the views once the activity no longer needs them.
        target.mToolbar = null;
        target.mFragmentContainer = null;
    }
}
