/*
 * Shows the footer row of one shop's cart section with the formatted total of that shop's selected
 * specs. Its data is the shop's list of child tree items, which CartGroupItem fills and then reads
 * back through getShopSelectGoodsPrice.
 */
package com.galmevex.ui.adapter.cart;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.galmevex.R;
import com.galmevex.bean.cart.CartGoods;
import com.galmevex.bean.cart.CartSpec;

import java.text.DecimalFormat;
import java.util.List;

public class CartBottomItem extends TreeItem<List<TreeItem>> {

    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_spu_item_bottom_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        viewHolder.setText(R.id.total, getShopSelectGoodsPrice());
    }

    /**
     * Sums price times quantity over every selected spec of every goods group in the shared child
     * list and formats the result to two decimals.
     */
    public String getShopSelectGoodsPrice() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Double price = 0.0;
        for (int i = 0; i < data.size(); i++) {
            TreeItem treeItem = data.get(i);
            // The list also holds this footer item itself, which the type check skips.
            if (treeItem instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem goodsGroupItem = (CartGoodsGroupItem) treeItem;
                goodsGroupItem.getChilds();
                CartGoods cartGoods = goodsGroupItem.getData();
                for (int j = 0; j < cartGoods.getList().size(); j++) {
                    CartSpec cartSpec = cartGoods.getList().get(j);
                    if (cartSpec.is_select()) {
                        // Price arrives as text, e.g. "12.5" with num 2 adds 25.0; a non-numeric
                        // price throws NumberFormatException.
                        price += Double.valueOf(cartSpec.getPrice()) * ((double)cartSpec.getNum());
                    }
                }
            }
        }
        // The pattern always gives two decimals, e.g. 25.0 becomes "25.00" and an empty selection
        // gives "0.00".
        return decimalFormat.format(price);
    }

}
