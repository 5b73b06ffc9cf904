/*
 * Wires the five views of an AllEvaluateActivity to its fields and clears them again. bind looks
 * up each view by id in the source through the ButterKnife finder, casts it to the field's type
 * and stores it. unbind nulls the same five fields, so it belongs after bind, once the views are
 * no longer used.
 */
package com.galmevex.ui.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

public class AllEvaluateActivity$$ViewBinder<T extends AllEvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // goes into that error message; castView's message names the field in the same way.
        view = finder.findRequiredView(source, R.id.flow_container, "field 'flow_container'");
        target.flow_container = finder.castView(view, R.id.flow_container, "field 'flow_container'");
        view = finder.findRequiredView(source, R.id.more_flag_container, "field 'more_flag_container'");
        target.more_flag_container = finder.castView(view, R.id.more_flag_container, "field 'more_flag_container'");
        view = finder.findRequiredView(source, R.id.more_flag, "field 'more_flag'");
        target.more_flag = finder.castView(view, R.id.more_flag, "field 'more_flag'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source,R.id.list_view,"field 'mListView'");
        target.mListView = finder.castView(view,R.id.list_view,"field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.flow_container = null;
        target.more_flag_container = null;
        target.more_flag = null;
        target.title = null;
        target.mListView = null;
    }
}
