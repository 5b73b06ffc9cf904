/*
 * Binds the activity's toolbar field to the view with id toolbar during bind, and sets it back to
 * null on unbind.
 */
package com.galmevex.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class TopicManagementActivity$$ViewBinder<T extends TopicManagementActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // ButterKnife's required lookup fails binding when the layout has no toolbar view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
