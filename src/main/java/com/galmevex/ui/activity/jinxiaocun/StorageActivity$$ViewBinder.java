/*
 * Looks up each view of the add-goods screen by its layout id in the given source, casts it to the
 * declared type of the matching field, and stores it in that field of the target activity. unbind
 * later sets those same fields back to null. bind must run after a layout holding all these ids is
 * in place. The string passed with each id names the field, so a failed lookup or cast points at
 * it. Ids and field names do not always match: the vip_store_activity id fills rootview, and
 * tv_company_name, an EditText, is the field the activity uses for the goods unit.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * Fields are written directly on target, so every bound field of StorageActivity must stay
 * non-private and in this package; T lets the same binder also fill a subclass.
 */
public class StorageActivity$$ViewBinder<T extends StorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's Finder.findRequiredView throws with the given description when the id is
    // absent, so every one of these views is mandatory in the layout.
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.upload_pic, "field 'upload_pic'");
    target.upload_pic = finder.castView(view, R.id.upload_pic, "field 'upload_pic'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'");
    target.tv_company_name = finder.castView(view, R.id.tv_company_name, "field 'tv_company_name'");
    // The root layout is looked up by the id vip_store_activity but stored in the field named
    // rootview, so renaming either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.vip_store_activity, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.vip_store_activity, "field 'rootview'");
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
    view = finder.findRequiredView(source, R.id.yujing, "field 'yujing'");
    target.yujing = finder.castView(view, R.id.yujing, "field 'yujing'");
    view = finder.findRequiredView(source, R.id.et_yujing_name, "field 'etYujingName'");
    target.etYujingName = finder.castView(view, R.id.et_yujing_name, "field 'etYujingName'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the activity holds no view
   * references after unbinding; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.upload_pic = null;
    target.tv_company_name = null;
    target.rootview = null;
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
    target.yujing = null;
    target.etYujingName = null;
  }
}
