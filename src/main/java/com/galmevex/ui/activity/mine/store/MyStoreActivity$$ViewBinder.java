/*
 * Binds the store-details screen's title, banner, name, address, phone, sale type, goods list and
 * three rating views to fields. It also routes clicks from four views to the activity's single
 * onViewClicked handler, which tells them apart by id. unbind clears only the field references,
 * leaving the click listeners on their views.
 */
package com.galmevex.ui.activity.mine.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;

public class MyStoreActivity$$ViewBinder<T extends com.galmevex.ui.activity.mine.store.MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.convenient_banner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, R.id.convenient_banner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.store_address, "field 'mStoreAddress'");
    target.mStoreAddress = finder.castView(view, R.id.store_address, "field 'mStoreAddress'");
    view = finder.findRequiredView(source, R.id.store_phone, "field 'mStorePhone'");
    target.mStorePhone = finder.castView(view, R.id.store_phone, "field 'mStorePhone'");
    // The phone layout is both a field and a click source, so the same found view is cast into the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.store_phone_layout, "field 'mStorePhoneLayout' and method 'onViewClicked'");
    target.mStorePhoneLayout = finder.castView(view, R.id.store_phone_layout, "field 'mStorePhoneLayout'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.store_sale_type, "field 'mStoreSaleType'");
    target.mStoreSaleType = finder.castView(view, R.id.store_sale_type, "field 'mStoreSaleType'");
    view = finder.findRequiredView(source, R.id.lv_store_goods, "field 'mLvStoreGoods'");
    target.mLvStoreGoods = finder.castView(view, R.id.lv_store_goods, "field 'mLvStoreGoods'");
    view = finder.findRequiredView(source, R.id.store_desc_mark, "field 'mStoreDescMark'");
    target.mStoreDescMark = finder.castView(view, R.id.store_desc_mark, "field 'mStoreDescMark'");
    view = finder.findRequiredView(source, R.id.send_speed_mark, "field 'mSendSpeedMark'");
    target.mSendSpeedMark = finder.castView(view, R.id.send_speed_mark, "field 'mSendSpeedMark'");
    view = finder.findRequiredView(source, R.id.service_attitude_mark, "field 'mServiceAttitudeMark'");
    target.mServiceAttitudeMark = finder.castView(view, R.id.service_attitude_mark, "field 'mServiceAttitudeMark'");
    // This view and the next two have click listeners but no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.store_praise_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.store_collect, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.store_chat, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the eleven fields are nulled; the views and their listeners are not touched.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mConvenientBanner = null;
    target.mStoreName = null;
    target.mStoreAddress = null;
    target.mStorePhone = null;
    target.mStorePhoneLayout = null;
    target.mStoreSaleType = null;
    target.mLvStoreGoods = null;
    target.mStoreDescMark = null;
    target.mSendSpeedMark = null;
    target.mServiceAttitudeMark = null;
  }
}
