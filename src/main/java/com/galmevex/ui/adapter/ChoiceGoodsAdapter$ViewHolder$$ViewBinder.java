/*
 * Fills the view fields of a ChoiceGoodsAdapter.ViewHolder from an inflated row, and clears them
 * again. ButterKnife.bind, called in the holder's constructor, reaches bind here. For each
 * annotated field, bind looks the view up by resource id in source and casts it to the field's
 * declared type. unbind sets the same eighteen fields back to null. The id-to-field pairs must
 * match the @Bind annotations on ChoiceGoodsAdapter.ViewHolder, or the holder and this binder
 * disagree about which view a field holds.
 */
package com.galmevex.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmevex.R;

public class ChoiceGoodsAdapter$ViewHolder$$ViewBinder<T extends ChoiceGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView demands that a view with that id exists under
   * source and fails with the quoted field description if it does not. castView then converts the
   * view to the type of the field it is assigned to. Because castView's type is inferred from the
   * target field, changing a field's type in the holder changes the cast here too. A layout view
   * of the wrong class then fails at bind time, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_buy_limit, "field 'itemBuyLimit'");
    target.itemBuyLimit = finder.castView(view, R.id.item_buy_limit, "field 'itemBuyLimit'");
    view = finder.findRequiredView(source, R.id.corner_label, "field 'cornerLabel'");
    target.cornerLabel = finder.castView(view, R.id.corner_label, "field 'cornerLabel'");
    view = finder.findRequiredView(source, R.id.item_img_layout, "field 'itemImgLayout'");
    target.itemImgLayout = finder.castView(view, R.id.item_img_layout, "field 'itemImgLayout'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_stock, "field 'itemStock'");
    target.itemStock = finder.castView(view, R.id.item_stock, "field 'itemStock'");
    view = finder.findRequiredView(source, R.id.item_stock_name, "field 'itemStockName'");
    target.itemStockName = finder.castView(view, R.id.item_stock_name, "field 'itemStockName'");
    view = finder.findRequiredView(source, R.id.item_stadard, "field 'itemStadard'");
    target.itemStadard = finder.castView(view, R.id.item_stadard, "field 'itemStadard'");
    view = finder.findRequiredView(source, R.id.item_stadard_name, "field 'itemStadardName'");
    target.itemStadardName = finder.castView(view, R.id.item_stadard_name, "field 'itemStadardName'");
    view = finder.findRequiredView(source, R.id.item_purchase_price, "field 'itemPurchasePrice'");
    target.itemPurchasePrice = finder.castView(view, R.id.item_purchase_price, "field 'itemPurchasePrice'");
    view = finder.findRequiredView(source, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");
    target.itemPurchasePriceName = finder.castView(view, R.id.item_purchase_price_name, "field 'itemPurchasePriceName'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    // The checkbox and the quantity EditText bound below are the views ChoiceGoodsAdapter reads
    // when it adds up the selected total. Both ids must stay in the row layout, or binding fails
    // for every row.
    view = finder.findRequiredView(source, R.id.ck_select, "field 'ckSelect'");
    target.ckSelect = finder.castView(view, R.id.ck_select, "field 'ckSelect'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.btn_minus, "field 'btnMinus'");
    target.btnMinus = finder.castView(view, R.id.btn_minus, "field 'btnMinus'");
    view = finder.findRequiredView(source, R.id.total_amount_num, "field 'totalAmountNum'");
    target.totalAmountNum = finder.castView(view, R.id.total_amount_num, "field 'totalAmountNum'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
    view = finder.findRequiredView(source, R.id.amount_num_layout, "field 'amountNumLayout'");
    target.amountNumLayout = finder.castView(view, R.id.amount_num_layout, "field 'amountNumLayout'");
  }

  /**
   * Drops the holder's references to the row's views so the holder no longer keeps them reachable.
   * Only these eighteen fields are reset, and they are cleared in the same order bind assigns
   * them.
   */
  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemBuyLimit = null;
    target.cornerLabel = null;
    target.itemImgLayout = null;
    target.itemName = null;
    target.itemStock = null;
    target.itemStockName = null;
    target.itemStadard = null;
    target.itemStadardName = null;
    target.itemPurchasePrice = null;
    target.itemPurchasePriceName = null;
    target.itemLayout = null;
    target.ckSelect = null;
    target.itemNum = null;
    target.btnMinus = null;
    target.totalAmountNum = null;
    target.btnPlus = null;
    target.amountNumLayout = null;
  }
}
