/*
 * Fills the activity's title bar and nested list fields from the layout in bind, with
 * findRequiredView reporting the named field if either id is missing, and sets both back to null
 * in unbind so the activity no longer holds those views.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class SalesAreaSettingActivity$$ViewBinder<T extends SalesAreaSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.nest_full_list_view, "field 'nest_full_list_view'");
    target.nest_full_list_view = finder.castView(view, R.id.nest_full_list_view, "field 'nest_full_list_view'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.nest_full_list_view = null;
  }
}
