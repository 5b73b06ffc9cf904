/*
 * Finds the five views of the unsold-stock screen by layout id in the given source, casts each to
 * its field's type and stores it in the target activity; unbind nulls the same five fields. The
 * refresh id fills refreshLayout and id_recyclerview fills recycler_view, so renaming a field or
 * id must keep these pairs in step. Each field must stay non-private and in this package because
 * it is written directly.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class UnSalableActivity$$ViewBinder<T extends UnSalableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.id_recyclerview, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.tv_unsale, "field 'tv_unsale'");
    target.tv_unsale = finder.castView(view, R.id.tv_unsale, "field 'tv_unsale'");
    view = finder.findRequiredView(source, R.id.tv_mounth_select, "field 'tv_mounth_select'");
    target.tv_mounth_select = finder.castView(view, R.id.tv_mounth_select, "field 'tv_mounth_select'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.recycler_view = null;
    target.tv_unsale = null;
    target.tv_mounth_select = null;
    target.refreshLayout = null;
  }
}
