/*
 * Copies the title bar, add-row layout and list view from the inflated layout into the activity's
 * matching fields; unbind clears the same three fields again.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

public class UpLoadProductStepThreeActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.newgoods.UpLoadProductStepThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails if the layout lacks one of these ids rather than
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.add_car_layout, "field 'add_car_layout'");
    target.add_car_layout = finder.castView(view, R.id.add_car_layout, "field 'add_car_layout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the views once they are unbound.
    target.title = null;
    target.add_car_layout = null;
    target.list_view = null;
  }
}
