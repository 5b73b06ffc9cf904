/*
 * Looks up each view the bill history screen needs by its id in the source, casts it to the type
 * of the matching field and stores it on the target. `unbind` clears the same seven fields. The
 * quoted label passed with each lookup names the field the view is meant for.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class BillHistoryActivity$$ViewBinder<T extends BillHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single `view` variable is reused for every lookup, and each find is followed at once
        // by the cast into its field, so the two calls must stay paired.
        View view;
        view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        // The id and the field name differ here, so the label carries the field name `edt_search`
        // rather than the id.
        view = finder.findRequiredView(source, R.id.activity_main_input_edittext, "field 'edt_search'");
        target.edt_search = finder.castView(view, R.id.activity_main_input_edittext, "field 'edt_search'");
        view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'id_recyclerview'");
        target.id_recyclerview = finder.castView(view, R.id.id_recyclerview, "field 'id_recyclerview'");
        view = finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = finder.castView(view, R.id.year, "field 'year'");
        view = finder.findRequiredView(source, R.id.mouth, "field 'mouth'");
        target.mouth = finder.castView(view, R.id.mouth, "field 'mouth'");
        view = finder.findRequiredView(source, R.id.zhifu_style, "field 'zhifu_style'");
        target.zhifu_style = finder.castView(view, R.id.zhifu_style, "field 'zhifu_style'");
        // The `refresh` id is stored in the field `refreshLayout`, which is the name the label
        // reports.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // These are the same seven fields assigned in `bind`, so a view added there needs a
        // matching line here.
        target.vip_common_title_bar = null;
        target.edt_search = null;
        target.id_recyclerview = null;
        target.year = null;
        target.mouth = null;
        target.zhifu_style = null;
        target.refreshLayout = null;
    }
}
