/*
 * Connects ShopBaseInfoFragment's annotated fields to views in its inflated layout, and
 * disconnects them again. For each of the fifteen fields, bind looks the view up by id and then
 * casts it to the field's type, passing the field name as a description for error messages. unbind
 * sets the same fields back to null, so they can only be used between bind and unbind; the
 * fragment calls these from onCreateView and onDestroyView.
 */
package com.galmevex.ui.fragment.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.galmevex.R;

/**
 * T is bounded by the fragment type so that its package-visible view fields can be assigned
 * directly.
 */
public class ShopBaseInfoFragment$$ViewBinder<T extends com.galmevex.ui.fragment.shop.ShopBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view the fragment passes to ButterKnife.bind; every id listed
   * below has to be present in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each view is assigned to its field right after
    // it is found.
    View view;
    // findRequiredView fails with the given field description when the id is missing from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.store_type, "field 'mStoreType'");
    target.mStoreType = finder.castView(view, R.id.store_type, "field 'mStoreType'");
    view = finder.findRequiredView(source, R.id.store_address, "field 'mStoreAddress'");
    target.mStoreAddress = finder.castView(view, R.id.store_address, "field 'mStoreAddress'");
    view = finder.findRequiredView(source, R.id.main_category_text, "field 'mMainCategoryText'");
    target.mMainCategoryText = finder.castView(view, R.id.main_category_text, "field 'mMainCategoryText'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'mGoodsNumber'");
    target.mGoodsNumber = finder.castView(view, R.id.goods_number, "field 'mGoodsNumber'");
    view = finder.findRequiredView(source, R.id.main_category_container, "field 'mMainCatefgoryContainer'");
    target.mMainCatefgoryContainer = finder.castView(view, R.id.main_category_container, "field 'mMainCatefgoryContainer'");
    view = finder.findRequiredView(source, R.id.shop_describe_mark, "field 'mShopDescribeMark'");
    target.mShopDescribeMark = finder.castView(view, R.id.shop_describe_mark, "field 'mShopDescribeMark'");
    view = finder.findRequiredView(source, R.id.describe_mark_text, "field 'mDescribeMarkText'");
    target.mDescribeMarkText = finder.castView(view, R.id.describe_mark_text, "field 'mDescribeMarkText'");
    view = finder.findRequiredView(source, R.id.describe_mark, "field 'mDescribeMark'");
    target.mDescribeMark = finder.castView(view, R.id.describe_mark, "field 'mDescribeMark'");
    view = finder.findRequiredView(source, R.id.send_speed_text, "field 'mSendSpeedText'");
    target.mSendSpeedText = finder.castView(view, R.id.send_speed_text, "field 'mSendSpeedText'");
    view = finder.findRequiredView(source, R.id.send_speed_mark, "field 'mSendSpeedMark'");
    target.mSendSpeedMark = finder.castView(view, R.id.send_speed_mark, "field 'mSendSpeedMark'");
    view = finder.findRequiredView(source, R.id.service_attitude_text, "field 'mServiceAttitudeText'");
    target.mServiceAttitudeText = finder.castView(view, R.id.service_attitude_text, "field 'mServiceAttitudeText'");
    view = finder.findRequiredView(source, R.id.service_attitude_mark, "field 'mServiceAttitudeMark'");
    target.mServiceAttitudeMark = finder.castView(view, R.id.service_attitude_mark, "field 'mServiceAttitudeMark'");
    view = finder.findRequiredView(source, R.id.store_detail_address, "field 'mStoreDetailAddress'");
    target.mStoreDetailAddress = finder.castView(view, R.id.store_detail_address, "field 'mStoreDetailAddress'");
    // The map view is bound here, and the fragment's initMapView uses it immediately after bind
    // returns.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
  }

  /**
   * Clears every bound field, so the fragment must not touch these views after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mStoreName = null;
    target.mStoreType = null;
    target.mStoreAddress = null;
    target.mMainCategoryText = null;
    target.mGoodsNumber = null;
    target.mMainCatefgoryContainer = null;
    target.mShopDescribeMark = null;
    target.mDescribeMarkText = null;
    target.mDescribeMark = null;
    target.mSendSpeedText = null;
    target.mSendSpeedMark = null;
    target.mServiceAttitudeText = null;
    target.mServiceAttitudeMark = null;
    target.mStoreDetailAddress = null;
    target.mMapView = null;
  }
}
