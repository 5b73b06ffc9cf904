/*
 * Looks up the title bar and the grid by id in the given source and stores them in the activity's
 * fields. On unbind, both fields are cleared.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class ChooseMainCategoryActivity$$ViewBinder<T extends ChooseMainCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
  }

  /**
   * Nulls both references so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mGridView = null;
  }
}
