/*
 * Shows one spec line of a goods entry and handles its quantity and selection. Minus, plus and the
 * quantity dialog all change the CartSpec first and then send it to the cart API. Each also posts
 * a CartEditEvent carrying the new quantity. The step size comes from the parent goods item's
 * increase value, which all three quantity paths share. The checkbox updates only the local
 * selection and posts an event so totals are recomputed.
 */
package com.galmevex.ui.adapter.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.galmevex.R;
import com.galmevex.bean.cart.CartSpec;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.event.CartEditEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGoodsSpecItem extends TreeItem<CartSpec>{
    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_sku_item_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        // A specprice_id of 0 marks a goods item without specs, so the label shows the default
        // text.
        if (data.getSpecprice_id() == 0) {
            viewHolder.setText(R.id.goods_spec_value, "默认");
        } else {
            String specText;
            // Builds the label from whichever spec values are present, e.g. spec1 "Red" and spec2
            // "L" give "Red-L"; if one is empty only the other is shown.
            if (TextUtils.isEmpty(data.getSpec1())){
                specText = "已选择\"" + data.getSpec2() + "\"";
            } else if (TextUtils.isEmpty(data.getSpec2())) {
                specText = "已选择\"" + data.getSpec1() + "\"";
            } else {
                specText = "已选择\"" + data.getSpec1() + "-" + data.getSpec2() + "\"";
            }
            viewHolder.setText(R.id.goods_spec_value, specText);
        }
        viewHolder.setText(R.id.spec_price, data.getPrice());
        viewHolder.setText(R.id.spec_num, "" + data.getNum());
        // The step defaults to 1 and is taken from the parent goods data when the parent is a
        // CartGoodsGroupItem.
        int increase = 1;
        TreeItemGroup parentItem = getParentItem();
        if (parentItem instanceof CartGoodsGroupItem) {
            CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) parentItem;
            cartGoodsGroupItem.getData().getMin_sellnum();
            increase = cartGoodsGroupItem.getData().getIncrease();
        }
        if (increase != 1) {
            viewHolder.setText(R.id.buy_rule_info, String.format("%s倍添加", increase));
        } else {
            viewHolder.setText(R.id.buy_rule_info, String.format("%s倍添加", increase));
        }
        // A final copy is needed so the anonymous listeners below can capture the step.
        final int increaseed = increase;
        viewHolder.setOnClickListener(R.id.btn_minus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = data.getNum();
                // If the helper returns 0, the quantity is set back to one step instead, e.g. step
                // 5 keeps the quantity at 5.
                num = BaseUtils.calculateCartMinus(num, increaseed);
                if (num == 0) {
                    num = increaseed;
                }
                // The local value is changed before the request so the row and the event already
                // reflect the new count.
                data.setNum(num);
                updateNum(data);
                EventBus.getDefault().post(new CartEditEvent(num));
            }
        }).setOnClickListener(R.id.btn_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = data.getNum();
                num = BaseUtils.calculateCartPlus(num, increaseed);
                data.setNum(num);
                updateNum(data);
                EventBus.getDefault().post(new CartEditEvent(num));
            }
        }).setOnClickListener(R.id.spec_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the current quantity and step; its confirm callback's
                // which argument is taken as the new quantity.
                Context context = viewHolder.itemView.getContext();
                if (context != null) {
                    new ModifyGoodsNumDialog.Builder(context)
                            .setTitle("修改购买数量")
                            .setIncrease(increaseed)
                            .setNUM(data.getNum())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    data.setNum(which);
                                    updateNum(data);
                                    EventBus.getDefault().post(new CartEditEvent(which));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }

            }
        });
        CheckBox cb = viewHolder.getView(R.id.cb_ischeck);
        // Cleared before setChecked so restoring the state on a reused view does not run the
        // selection handler.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(data.is_select());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIs_select(isChecked);
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });

    }

    /**
     * Sends this single spec as a one-element JSON array together with the user's token. Only the
     * success callback is overridden here.
     */
    private void updateNum(final CartSpec cartSpec) {
        List<CartSpec> cartSpecs = new ArrayList<>();
        cartSpecs.add(cartSpec);
        ApiClient.getCartApi().updateNum(BaseApp.getToken(), ApiClient.toJsonArray(cartSpecs), new ApiCallback<Void>(){

            @Override
            public void onApiSuccess(Void data) {
                // After the server accepts the change the tree is refreshed. An event is posted
                // only for selected specs, because only those count toward totals.
                getItemManager().notifyDataChanged();
                if (cartSpec.is_select()) {
                    EventBus.getDefault().post(new CartEditEvent(0));
                }
            }
        });
    }


}
