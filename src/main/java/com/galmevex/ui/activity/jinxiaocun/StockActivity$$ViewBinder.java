/*
 * Binds the views of a StockActivity to its annotated fields and clears them again. bind finds
 * each view by id in the given source, casts it to the field's declared type and stores it in the
 * target. The warning-summary layout also gets a click listener that calls the activity's
 * onViewClicked. unbind sets the same fields back to null, so bind must run before any of them is
 * read.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * T is bounded by StockActivity, so the binder writes the package-private fields declared there,
 * and a subclass instance binds through the same code.
 */
public class StockActivity$$ViewBinder<T extends StockActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the quoted description when an id is absent from source, so a
     * layout that lacks one of these fifteen views stops binding at that view, with the earlier
     * fields already set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.moren, "field 'moren'");
        target.moren = finder.castView(view, R.id.moren, "field 'moren'");
        view = finder.findRequiredView(source, R.id.xiaoliang, "field 'xiaoliang'");
        target.xiaoliang = finder.castView(view, R.id.xiaoliang, "field 'xiaoliang'");
        view = finder.findRequiredView(source, R.id.xiaoshoue, "field 'xiaoshoue'");
        target.xiaoshoue = finder.castView(view, R.id.xiaoshoue, "field 'xiaoshoue'");
        view = finder.findRequiredView(source, R.id.ll_moren, "field 'll_moren'");
        target.ll_moren = finder.castView(view, R.id.ll_moren, "field 'll_moren'");
        view = finder.findRequiredView(source, R.id.ll_xiaoliang, "field 'll_xiaoliang'");
        target.ll_xiaoliang = finder.castView(view, R.id.ll_xiaoliang, "field 'll_xiaoliang'");
        view = finder.findRequiredView(source, R.id.ll_xiaoshoue, "field 'll_xiaoshoue'");
        target.ll_xiaoshoue = finder.castView(view, R.id.ll_xiaoshoue, "field 'll_xiaoshoue'");
        // From here on the id and field names differ, and the message string names the field.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.search_classfiy, "field 'searchClassfiy'");
        target.searchClassfiy = finder.castView(view, R.id.search_classfiy, "field 'searchClassfiy'");
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = finder.findRequiredView(source, R.id.stock_num, "field 'stockNum'");
        target.stockNum = finder.castView(view, R.id.stock_num, "field 'stockNum'");
        view = finder.findRequiredView(source, R.id.stock_cost, "field 'stockCost'");
        target.stockCost = finder.castView(view, R.id.stock_cost, "field 'stockCost'");
        view = finder.findRequiredView(source, R.id.stock_warning, "field 'stockWarning'");
        target.stockWarning = finder.castView(view, R.id.stock_warning, "field 'stockWarning'");
        // This view backs both a field and a click method, which is why its lookup message names
        // both.
        view = finder.findRequiredView(source, R.id.stock_warning_layout, "field 'mStockWarningLayout' and method 'onViewClicked'");
        target.mStockWarningLayout = finder.castView(view, R.id.stock_warning_layout, "field 'mStockWarningLayout'");
        // The debouncing listener filters taps that come in quick succession, so a burst of taps
        // calls onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Nulls all fifteen fields bound above; the click listener set on the warning layout stays on
     * that view.
     */
    @Override
    public void unbind(T target) {
        target.vip_common_title_bar = null;
        target.recycler_view = null;
        target.moren = null;
        target.xiaoliang = null;
        target.xiaoshoue = null;
        target.ll_moren = null;
        target.ll_xiaoliang = null;
        target.ll_xiaoshoue = null;
        target.refreshLayout = null;
        target.searchClassfiy = null;
        target.edtSearch = null;
        target.stockNum = null;
        target.stockCost = null;
        target.stockWarning = null;
        target.mStockWarningLayout = null;
    }
}
