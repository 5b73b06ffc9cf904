/*
 * Binds the brand picker's views into its activity. Each of four views is looked up by id in the
 * source, cast to its field's type and stored on the target, and the search control gets a click
 * listener that calls target.onViewClicked. unbind clears those four fields.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;

public class ChooseBrandActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.store.ChooseBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mSideBarTip'");
    target.mSideBarTip = finder.castView(view, R.id.dialog, "field 'mSideBarTip'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'mSidebar'");
    target.mSidebar = finder.castView(view, R.id.sidebar, "field 'mSidebar'");
    // The search view is fetched only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_text_search, "method 'onViewClicked'");
    // DebouncingOnClickListener passes one click and drops rapid repeats, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mSideBarTip = null;
    target.mSidebar = null;
  }
}
