/*
 * Connects each of StoreSearchActivity's nineteen view fields to its view in the inflated layout,
 * and releases them again. bind looks up every id through the ButterKnife finder and casts it to
 * the field's declared type. unbind sets exactly the same fields back to null, so a field added to
 * or removed from one method has to be added to or removed from the other as well.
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

import com.galmevex.R;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type bound T extends StoreSearchActivity, so the same binder also fills these fields on a
 * subclass of the activity.
 */
public class StoreSearchActivity$$ViewBinder<T extends StoreSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with the quoted field description if the id is missing
   * from source, and castView fails with that description if the view is not of the field's type.
   * A layout that lacks any one of these nineteen ids therefore stops binding before the
   * activity's own code can use the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.back_layout = finder.castView(view, R.id.back_layout, "field 'back_layout'");
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'mMsgLayout'");
    target.mMsgLayout = finder.castView(view, R.id.msg_layout, "field 'mMsgLayout'");
    view = finder.findRequiredView(source, R.id.red_point, "field 'mMsgRedDotTip'");
    target.mMsgRedDotTip = finder.castView(view, R.id.red_point, "field 'mMsgRedDotTip'");
    // The view with id mSrlRefresh becomes mPtrLayout, the pull-to-refresh frame that the activity
    // gives its refresh handler.
    view = finder.findRequiredView(source, R.id.mSrlRefresh, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.mSrlRefresh, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, R.id.mlistview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mlistview, "field 'mListView'");
    // main_content_frame_parent must be a DrawerLayout, and main_right_drawer_layout below must be
    // the drawer child that the activity opens and closes.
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
    view = finder.findRequiredView(source, R.id.ll_locatiom, "field 'll_locatiom'");
    target.ll_locatiom = finder.castView(view, R.id.ll_locatiom, "field 'll_locatiom'");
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
  }

  /**
   * Every field set in bind is nulled here, in the same order. After unbind, the activity must not
   * touch any of these views.
   */
  @Override public void unbind(T target) {
    target.mSearchText = null;
    target.back_layout = null;
    target.mMsgLayout = null;
    target.mMsgRedDotTip = null;
    target.mPtrLayout = null;
    target.mListView = null;
    target.drawerLayout = null;
    target.mDrawerContainer = null;
    target.comprehensive_sort_layout = null;
    target.price_layout = null;
    target.sift_container = null;
    target.ll_locatiom = null;
    target.ll_first = null;
    target.mCommonSortText = null;
    target.mSaleSortText = null;
    target.mFilterText = null;
    target.mCitySortText = null;
    target.mCommonIndicator = null;
    target.mCityIndicator = null;
  }
}
