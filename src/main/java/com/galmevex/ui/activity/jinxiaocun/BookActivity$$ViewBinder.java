/*
 * Binds the four views of the contacts screen to their fields on the target and routes clicks on
 * two of them to `onViewClicked`. `unbind` clears the four fields.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

public class BookActivity$$ViewBinder<T extends BookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_book_guide, "field 'tvBookGuide' and method 'onViewClicked'");
    target.tvBookGuide = finder.castView(view, R.id.tv_book_guide, "field 'tvBookGuide'");
    // A debouncing listener drops a click that follows another too quickly, then passes the
    // clicked view to `onViewClicked`, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `ll_content` also forwards to `onViewClicked`, but that method only acts on `tv_book_guide`,
    // so a tap here triggers nothing.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set on the views in `bind`
   * stay on them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerview = null;
    target.tvBookGuide = null;
    target.llContent = null;
  }
}
