/*
 * Connects each view of the checkout layout to the matching field of a LibraryActivity by looking
 * it up by resource id in the given source and casting it to the field's type, and clears those
 * fields again on unbind. The four payment-method views also get click listeners that forward to
 * the activity's onViewClicked, so bind must run before any of those clicks can reach the
 * activity.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;

/**
 * Typed on T so one binder serves LibraryActivity and any subclass of it; the type bound lets bind
 * and unbind write the activity's fields directly, since they have no access modifier and live in
 * the same package.
 */
public class LibraryActivity$$ViewBinder<T extends LibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each findRequiredView call reports an error carrying its
    // description if the id is absent from source, so a layout missing any of these eighteen views
    // fails during bind rather than on later use.
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.rl_niming, "field 'rl_niming'");
    target.rl_niming = finder.castView(view, R.id.rl_niming, "field 'rl_niming'");
    view = finder.findRequiredView(source, R.id.purchase_put_add, "field 'purchase_put_add'");
    target.purchase_put_add = finder.castView(view, R.id.purchase_put_add, "field 'purchase_put_add'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.my_listview, "field 'my_listview'");
    target.my_listview = finder.castView(view, R.id.my_listview, "field 'my_listview'");
    // The description names both the field and the click method because this one view feeds both:
    // the cast result goes into the field, and the listener is attached to the same view object.
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao' and method 'onViewClicked'");
    target.ivZhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap
    // reaches onViewClicked once; p0 is the clicked view, which onViewClicked tells apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the first payment view; all four payment views share the single
    // onViewClicked handler.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_xianjin, "field 'ivXianjin' and method 'onViewClicked'");
    target.ivXianjin = finder.castView(view, R.id.iv_xianjin, "field 'ivXianjin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qiankuan, "field 'ivQiankuan' and method 'onViewClicked'");
    target.ivQiankuan = finder.castView(view, R.id.iv_qiankuan, "field 'ivQiankuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ here (etRemarks reads et_remarks_name), while the separate
    // remarks field below is a different view.
    view = finder.findRequiredView(source, R.id.et_remarks_name, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks_name, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.tv_library_num, "field 'tvLibraryNum'");
    target.tvLibraryNum = finder.castView(view, R.id.tv_library_num, "field 'tvLibraryNum'");
    view = finder.findRequiredView(source, R.id.tv_library_price, "field 'tvLibraryPrice'");
    target.tvLibraryPrice = finder.castView(view, R.id.tv_library_price, "field 'tvLibraryPrice'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.item_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.et_moling_text, "field 'et_moling_text'");
    target.et_moling_text = finder.castView(view, R.id.et_moling_text, "field 'et_moling_text'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.tv_library_sell, "field 'tvLibrarySell'");
    target.tvLibrarySell = finder.castView(view, R.id.tv_library_sell, "field 'tvLibrarySell'");
    view = finder.findRequiredView(source, R.id.vip_store_activity, "field 'vipStoreActivity'");
    target.vipStoreActivity = finder.castView(view, R.id.vip_store_activity, "field 'vipStoreActivity'");
  }

  @Override
  public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.rl_niming = null;
    target.purchase_put_add = null;
    target.tv_goods_name = null;
    target.my_listview = null;
    target.ivZhifubao = null;
    target.ivWeixin = null;
    target.ivXianjin = null;
    target.ivQiankuan = null;
    target.etRemarks = null;
    target.tvLibraryNum = null;
    target.tvLibraryPrice = null;
    target.itemNum = null;
    target.itemPrice = null;
    target.et_moling_text = null;
    target.remarks = null;
    target.tvLibrarySell = null;
    target.vipStoreActivity = null;
  }
}
