/*
 * Shows one goods entry inside a shop's cart section. It holds one CartGoodsSpecItem child per
 * spec of the goods. Its checkbox is derived from the children: it shows checked only when all
 * spec children are selected. Toggling it writes the same state to every child, refreshes the tree
 * and posts a CartEditEvent so listeners can recompute totals.
 */
package com.galmevex.ui.adapter.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.galmevex.R;
import com.galmevex.bean.cart.CartGoods;
import com.galmevex.event.CartEditEvent;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGoodsGroupItem extends TreeSelectItemGroup<CartGoods> {
    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_spu_item_middle_layout;
    }

    @Override
    protected List<TreeItem> initChildsList(CartGoods data) {
        // Builds one CartGoodsSpecItem per CartSpec with this item as parent, which lets spec
        // items read the increase step from here.
        return ItemHelperFactory.createTreeItemList(data.getList(), CartGoodsSpecItem.class, this);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        BaseUtils.glide(data.getGoods_img(), (ImageView) viewHolder.getView(R.id.goods_img));
        viewHolder.setText(R.id.goods_name, data.getGoods_name());
        viewHolder.setText(R.id.min_sell_num, String.format("%s件起卖", data.getMin_sellnum()));
        viewHolder.setOnClickListener(R.id.goods_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(viewHolder.itemView.getContext(), data.getGoods_id());
            }
        });
        // The listener is cleared before setChecked; otherwise restoring the state on a recycled
        // view would fire the cascade and rewrite every child's selection.
        CheckBox cb = viewHolder.getView(R.id.cb_style);
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(isAllChildsChecked());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Children are updated first so the refresh and the event both see the new
                // selection; the event carries 0 because no quantity changed.
                setAllChildsCheckState(isChecked);
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });

    }

    /**
     * Returns false as soon as any spec child is unselected; with no children it returns true.
     */
    public boolean isAllChildsChecked() {
        boolean isCheck = true;
        List<TreeItem> childs = getChilds();
        for (int i = 0; i < childs.size(); i++) {
            TreeItem treeItem = childs.get(i);
            if (treeItem instanceof CartGoodsSpecItem) {
                CartGoodsSpecItem goodsGroupItem = (CartGoodsSpecItem) treeItem;
                boolean select = goodsGroupItem.getData().is_select();
                if (!select) {
                    isCheck = false;
                }
            }
        }
        return isCheck;
    }

    /**
     * Writes the flag straight into each child's CartSpec; callers must refresh the tree
     * afterwards to redraw.
     */
    public void setAllChildsCheckState(boolean isCheck) {
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem treeItem = getChilds().get(i);
            if (treeItem instanceof CartGoodsSpecItem) {
                CartGoodsSpecItem goodsSpecItem = (CartGoodsSpecItem) treeItem;
                goodsSpecItem.getData().setIs_select(isCheck);
            }
        }
    }

    @Override
    public SelectFlag selectFlag() {
        return SelectFlag.MULTIPLE_CHOICE;
    }

}
