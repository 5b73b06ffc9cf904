/*
 * Connects EditGoodsActivity's view fields to the views in its layout, and later detaches them.
 * bind looks up each required id in source, casts the view to the field's declared type and stores
 * it on target. Three of those views also get a click listener that forwards to
 * target.onViewClicked. unbind clears every field that bind set and leaves the click listeners on
 * the views.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * T is bounded by EditGoodsActivity so the binder can write that activity's package-private view
 * fields directly, and the same binder also serves any subclass.
 */
public class EditGoodsActivity$$ViewBinder<T extends EditGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each castView call converts it to the type of the field it
    // is assigned to, for example EditText for etGoodsName, so a layout view of a different type
    // fails at that line.
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    target.vipCommonTitleBar = finder.castView(view, R.id.vip_common_title_bar, "field 'vipCommonTitleBar'");
    view = finder.findRequiredView(source, R.id.upload_pic, "field 'uploadPic'");
    target.uploadPic = finder.castView(view, R.id.upload_pic, "field 'uploadPic'");
    view = finder.findRequiredView(source, R.id.tv_change_pic, "field 'tvChangePic' and method 'onViewClicked'");
    target.tvChangePic = finder.castView(view, R.id.tv_change_pic, "field 'tvChangePic'");
    // The listener must be attached before the next lookup overwrites view.
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing p0 through lets onViewClicked tell the three clickable views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.et_goods_name, "field 'etGoodsName'");
    target.etGoodsName = finder.castView(view, R.id.et_goods_name, "field 'etGoodsName'");
    view = finder.findRequiredView(source, R.id.stardand_name, "field 'stardandName'");
    target.stardandName = finder.castView(view, R.id.stardand_name, "field 'stardandName'");
    view = finder.findRequiredView(source, R.id.et_stardand_name, "field 'etStardandName'");
    target.etStardandName = finder.castView(view, R.id.et_stardand_name, "field 'etStardandName'");
    view = finder.findRequiredView(source, R.id.purchase_name, "field 'purchaseName'");
    target.purchaseName = finder.castView(view, R.id.purchase_name, "field 'purchaseName'");
    view = finder.findRequiredView(source, R.id.et_purchase_name, "field 'etPurchaseName'");
    target.etPurchaseName = finder.castView(view, R.id.et_purchase_name, "field 'etPurchaseName'");
    view = finder.findRequiredView(source, R.id.sale_name, "field 'saleName'");
    target.saleName = finder.castView(view, R.id.sale_name, "field 'saleName'");
    view = finder.findRequiredView(source, R.id.et_big_name, "field 'etBigName'");
    target.etBigName = finder.castView(view, R.id.et_big_name, "field 'etBigName'");
    view = finder.findRequiredView(source, R.id.ll_big, "field 'llBig'");
    target.llBig = finder.castView(view, R.id.ll_big, "field 'llBig'");
    view = finder.findRequiredView(source, R.id.et_normal_name, "field 'etNormalName'");
    target.etNormalName = finder.castView(view, R.id.et_normal_name, "field 'etNormalName'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.et_small_name, "field 'etSmallName'");
    target.etSmallName = finder.castView(view, R.id.et_small_name, "field 'etSmallName'");
    view = finder.findRequiredView(source, R.id.ll_small, "field 'llSmall'");
    target.llSmall = finder.castView(view, R.id.ll_small, "field 'llSmall'");
    view = finder.findRequiredView(source, R.id.sum_name, "field 'sumName'");
    target.sumName = finder.castView(view, R.id.sum_name, "field 'sumName'");
    view = finder.findRequiredView(source, R.id.et_sum_name, "field 'etSumName'");
    target.etSumName = finder.castView(view, R.id.et_sum_name, "field 'etSumName'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onViewClicked'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    // tvCompanyName is wired exactly like tvChangePic, and its clicks reach the same onViewClicked
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yujing, "field 'yujing'");
    target.yujing = finder.castView(view, R.id.yujing, "field 'yujing'");
    view = finder.findRequiredView(source, R.id.et_yujing_name, "field 'etYujingName'");
    target.etYujingName = finder.castView(view, R.id.et_yujing_name, "field 'etYujingName'");
    view = finder.findRequiredView(source, R.id.tv_edit_stock, "field 'tvEditStock' and method 'onViewClicked'");
    target.tvEditStock = finder.castView(view, R.id.tv_edit_stock, "field 'tvEditStock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_store_activity, "field 'vipStoreActivity'");
    target.vipStoreActivity = finder.castView(view, R.id.vip_store_activity, "field 'vipStoreActivity'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after teardown. The click
    // listeners stay on the views and still hold target.
    target.vipCommonTitleBar = null;
    target.uploadPic = null;
    target.tvChangePic = null;
    target.goodsName = null;
    target.etGoodsName = null;
    target.stardandName = null;
    target.etStardandName = null;
    target.purchaseName = null;
    target.etPurchaseName = null;
    target.saleName = null;
    target.etBigName = null;
    target.llBig = null;
    target.etNormalName = null;
    target.llNormal = null;
    target.etSmallName = null;
    target.llSmall = null;
    target.sumName = null;
    target.etSumName = null;
    target.companyName = null;
    target.tvCompanyName = null;
    target.yujing = null;
    target.etYujingName = null;
    target.tvEditStock = null;
    target.vipStoreActivity = null;
  }
}
