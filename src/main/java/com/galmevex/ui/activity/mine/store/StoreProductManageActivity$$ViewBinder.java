/*
 * Connects StoreProductManageActivity's view fields to the views of its layout and routes taps on
 * four status tab layouts to its onViewClicked method. bind looks each id up in source with
 * findRequiredView, which fails with the given description if the view is absent, and then casts
 * the view to the field's declared type. unbind sets the eleven view fields back to null. The tab
 * listeners are ButterKnife DebouncingOnClickListener instances, so a burst of rapid taps is
 * delivered once.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type parameter T lets the same binder serve StoreProductManageActivity and any subclass of
 * it.
 */
public class StoreProductManageActivity$$ViewBinder<T extends StoreProductManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is cast into its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.head_left_text, "field 'head_left_text'");
    target.head_left_text = finder.<TextView>castView(view, R.id.head_left_text, "field 'head_left_text'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.<EditText>castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.search_delete_img, "field 'search_delete_img'");
    target.search_delete_img = finder.<ImageView>castView(view, R.id.search_delete_img, "field 'search_delete_img'");
    view = finder.findRequiredView(source, R.id.head_right_text, "field 'head_right_text'");
    target.head_right_text = finder.<Button>castView(view, R.id.head_right_text, "field 'head_right_text'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptr_frame_layout'");
    target.ptr_frame_layout = finder.<PtrClassicFrameLayout>castView(view, R.id.ptr_frame_layout, "field 'ptr_frame_layout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'");
    target.load_more_list_view_container = finder.<HomeLoadMoreListView>castView(view, R.id.load_more_list_view_container, "field 'load_more_list_view_container'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'search_delete_layout'");
    target.search_delete_layout = finder.<LinearLayout>castView(view, R.id.search_delete_layout, "field 'search_delete_layout'");
    // From here the field names carry an m prefix that the ids lack. The description string names
    // the field, so a missing view is reported by field name rather than by id.
    view = finder.findRequiredView(source, R.id.on_board_text, "field 'mOnBoardText'");
    target.mOnBoardText = finder.<TextView>castView(view, R.id.on_board_text, "field 'mOnBoardText'");
    view = finder.findRequiredView(source, R.id.off_board_text, "field 'mOffBoardText'");
    target.mOffBoardText = finder.<TextView>castView(view, R.id.off_board_text, "field 'mOffBoardText'");
    view = finder.findRequiredView(source, R.id.under_passing_text, "field 'mUnderPassingText'");
    target.mUnderPassingText = finder.<TextView>castView(view, R.id.under_passing_text, "field 'mUnderPassingText'");
    view = finder.findRequiredView(source, R.id.unpassed_text, "field 'mUnpassedText'");
    target.mUnpassedText = finder.<TextView>castView(view, R.id.unpassed_text, "field 'mUnpassedText'");
    // Clicks are taken on the enclosing layouts rather than on the count labels bound above, so
    // the whole tab area responds. All four layouts share one handler, which tells them apart by
    // id.
    view = finder.findRequiredView(source, R.id.on_board_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing the clicked view on lets onViewClicked switch on its id to pick the goods
        // status.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.off_board_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.under_passing_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unpassed_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.head_left_text = null;
    target.search_text = null;
    target.search_delete_img = null;
    target.head_right_text = null;
    target.ptr_frame_layout = null;
    target.load_more_list_view_container = null;
    target.search_delete_layout = null;
    target.mOnBoardText = null;
    target.mOffBoardText = null;
    target.mUnderPassingText = null;
    target.mUnpassedText = null;
  }
}
