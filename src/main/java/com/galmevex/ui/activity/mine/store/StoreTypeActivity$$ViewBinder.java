/*
 * Connects StoreTypeActivity's title bar, flow container and save button fields to their layout
 * views, failing with the field's description when any view is missing. unbind sets those three
 * fields back to null.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.flowlayout.FlowLayout;

public class StoreTypeActivity$$ViewBinder<T extends StoreTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title field is bound to the titlebar id; the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'title'");
    target.title = finder.<CommonTitleBar>castView(view, R.id.titlebar, "field 'title'");
    view = finder.findRequiredView(source, R.id.flow_container, "field 'flow_container'");
    target.flow_container = finder.<FlowLayout>castView(view, R.id.flow_container, "field 'flow_container'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
    target.save_btn = finder.<Button>castView(view, R.id.save_btn, "field 'save_btn'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.flow_container = null;
    target.save_btn = null;
  }
}
