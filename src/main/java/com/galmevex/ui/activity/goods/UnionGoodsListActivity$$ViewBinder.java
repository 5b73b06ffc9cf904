/*
 * Attaches the goods-list screen's views to the activity's fields and wires its back button for
 * ButterKnife. bind runs once the layout exists. Each step looks up a view by resource id in the
 * source, casts it to the field's type and stores it on the target. The single click listener
 * forwards to the target's onViewClicked. unbind later sets the same fields back to null, so the
 * activity must not touch them after that call.
 */
package com.galmevex.ui.activity.goods;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnionGoodsListActivity$$ViewBinder<T extends com.galmevex.ui.activity.goods.UnionGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. Every lookup here is required, so a layout missing any of these ids
    // fails binding at once rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    // castView converts to the declared field type, so a view of a different class under this id,
    // such as a TextView at list_view, fails here with the same field name in the message.
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.main_content_frame_parent, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_content_frame_parent, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.main_right_drawer_layout, "field 'mDrawerContainer'");
    target.mDrawerContainer = finder.castView(view, R.id.main_right_drawer_layout, "field 'mDrawerContainer'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_layout, "field 'comprehensive_sort_layout'");
    target.comprehensive_sort_layout = finder.castView(view, R.id.comprehensive_sort_layout, "field 'comprehensive_sort_layout'");
    view = finder.findRequiredView(source, R.id.price_layout, "field 'price_layout'");
    target.price_layout = finder.castView(view, R.id.price_layout, "field 'price_layout'");
    view = finder.findRequiredView(source, R.id.sift_container, "field 'sift_container'");
    target.sift_container = finder.castView(view, R.id.sift_container, "field 'sift_container'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'll_first'");
    target.ll_first = finder.castView(view, R.id.ll_first, "field 'll_first'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_text, "field 'mCommonSortText'");
    target.mCommonSortText = finder.castView(view, R.id.comprehensive_sort_text, "field 'mCommonSortText'");
    view = finder.findRequiredView(source, R.id.sale_amount_text, "field 'mSaleSortText'");
    target.mSaleSortText = finder.castView(view, R.id.sale_amount_text, "field 'mSaleSortText'");
    view = finder.findRequiredView(source, R.id.sift_text, "field 'mFilterText'");
    target.mFilterText = finder.castView(view, R.id.sift_text, "field 'mFilterText'");
    view = finder.findRequiredView(source, R.id.city_text, "field 'mCitySortText'");
    target.mCitySortText = finder.castView(view, R.id.city_text, "field 'mCitySortText'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_triangle, "field 'mCommonIndicator'");
    target.mCommonIndicator = finder.castView(view, R.id.comprehensive_sort_triangle, "field 'mCommonIndicator'");
    view = finder.findRequiredView(source, R.id.city_triangle, "field 'mCityIndicator'");
    target.mCityIndicator = finder.castView(view, R.id.city_triangle, "field 'mCityIndicator'");
    // The back button is not kept in a field; only its listener is set, and unbind below does not
    // remove that listener from the view.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fifteen fields that bind assigned; reading any of them after this gives
    // null.
    target.mSearchText = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.drawerLayout = null;
    target.mDrawerContainer = null;
    target.comprehensive_sort_layout = null;
    target.price_layout = null;
    target.sift_container = null;
    target.ll_first = null;
    target.mCommonSortText = null;
    target.mSaleSortText = null;
    target.mFilterText = null;
    target.mCitySortText = null;
    target.mCommonIndicator = null;
    target.mCityIndicator = null;
  }
}
