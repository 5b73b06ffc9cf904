/*
 * When ButterKnife binds, finds the view with id search_layout in the source and casts it into the
 * activity's field, and sets that field back to null on unbind.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.searchview.Search_View;

public class SearchCommonActivity$$ViewBinder<T extends SearchCommonActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
        target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    }

    @Override
    public void unbind(T target) {
        target.search_layout = null;
    }
}
