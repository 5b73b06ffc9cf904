/*
 * Shows one shop's section of the cart and collects its selected goods for ordering. The tree runs
 * from shop to goods item to spec item, with a CartBottomItem footer appended after the goods
 * items. The footer's data is the same child list, so its total is computed from its siblings. The
 * shop checkbox cascades through the goods items to every spec. Helper methods read the current
 * selections to give the selected price, the order payload and the selected cart ids.
 */
package com.galmevex.ui.adapter.cart;

import android.content.Context;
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
import com.galmevex.bean.cart.CartItem;
import com.galmevex.bean.cart.CartSpec;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.shop.SimpleShopInfo;
import com.galmevex.event.CartEditEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.StringUtil;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGroupItem extends TreeSelectItemGroup<CartItem> {

    /**
     * Set in initChildsList; getSelectPrice depends on it, so the children must be built before
     * that call.
     */
    private CartBottomItem mFooterItem;

    @Override
    protected List<TreeItem> initChildsList(CartItem data) {
        // The footer is inserted at index goods_list.size(), right after the goods items, and
        // receives this same list so it sees its siblings.
        List<TreeItem> treeItemList = ItemHelperFactory.createTreeItemList(data.getGoods_list(), CartGoodsGroupItem.class, this);
        mFooterItem = new CartBottomItem();
        mFooterItem.setData(treeItemList);
        treeItemList.add(data.getGoods_list().size(), mFooterItem);
        return treeItemList;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.shopping_cart_store_list_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        holder.setText(R.id.order_store_name, data.getShop_name());
        BaseUtils.glide(data.getShop_pic(), (ImageView) holder.getView(R.id.store_label_img));
        holder.setOnClickListener(R.id.store_name_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                ShopDetailActivity.start(context, data.getShop_id());
            }
        });
        CheckBox cb = holder.getView(R.id.cb_ischeck);
        cb.setOnCheckedChangeListener(null);
        // Checked only when every goods item reports all specs selected; the listener is cleared
        // first so this restore does not cascade.
        cb.setChecked(isAllChildsChecked());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAllChildsCheckState(isChecked);
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });

    }

    /**
     * Delegates to each goods item, so one unselected spec anywhere in the shop leaves the shop
     * unchecked; the footer is skipped by the type check.
     */
    public boolean isAllChildsChecked() {
        boolean isCheck = true;
        List<TreeItem> childs = getChilds();
        for (int i = 0; i < childs.size(); i++) {
            TreeItem treeItem = childs.get(i);
            if (treeItem instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem goodsGroupItem = (CartGoodsGroupItem) treeItem;
                boolean select = goodsGroupItem.isAllChildsChecked();
                if (!select) {
                    isCheck = false;
                }
            }
        }
        return isCheck;
    }

    public void setAllChildsCheckState(boolean isCheck) {
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem treeItem = getChilds().get(i);
            if (treeItem instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem goodsGroupItem = (CartGoodsGroupItem) treeItem;
                goodsGroupItem.setAllChildsCheckState(isCheck);
            }
        }
    }

    /**
     * Parses the footer's formatted total back into a number, e.g. "25.00" gives 25.0; a parse
     * failure is rethrown as NumberFormatException.
     */
    public Double getSelectPrice() {
        try {
            return NumberFormat.getInstance().parse(mFooterItem.getShopSelectGoodsPrice()).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(e.getMessage());
        }
    }


    /**
     * 返回已经选中的购物车
     *
     * @return 一个店铺对应
     */
    public SpecPriceModelList getSelectGoodsForAddOrder() {
        // Builds one shop's order entry. For each goods item it collects the selected specs and
        // checks the goods' minimum sell quantity against their summed count. If one goods item
        // falls short, it shows a toast and returns null for the whole shop. Otherwise it adds the
        // specs and that goods' freight.
        SpecPriceModelList specPriceModelList = new SpecPriceModelList(new SimpleShopInfo(), new ArrayList<SpecPriceModel>());
        specPriceModelList.getSimpleShopInfo().setId(data.getShop_id());
        specPriceModelList.getSimpleShopInfo().setShop_name(data.getShop_name());
        specPriceModelList.getSimpleShopInfo().setPic(data.getShop_pic());
        double shippingFee = 0;
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem treeItem = getChilds().get(i);
            if (treeItem instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) treeItem;
                CartGoods cartGoods = cartGoodsGroupItem.getData();
                boolean is_this_goods_has_select_spec = false;
                List<SpecPriceModel> thisGoodsSpecModels = new ArrayList<>();
                for (int j = 0; j < cartGoodsGroupItem.getChilds().size(); j++) {
                    // The cast assumes every child of a goods item is a spec item, which holds
                    // because initChildsList there creates only CartGoodsSpecItem.
                    CartGoodsSpecItem specItem = (CartGoodsSpecItem) cartGoodsGroupItem.getChilds().get(j);
                    CartSpec cartSpec = specItem.getData();
                    if (cartSpec.is_select()) {
                        is_this_goods_has_select_spec = true;
                        SpecPriceModel specPriceModel = new SpecPriceModel();
                        specPriceModel.setGoods_id(cartGoods.getGoods_id());
                        specPriceModel.setGoods_name(cartGoods.getGoods_name());
                        specPriceModel.setGoods_img(cartGoods.getGoods_img());
                        specPriceModel.setNum("" + cartSpec.getNum());
                        specPriceModel.setSpec_value1(cartSpec.getSpec1());
                        specPriceModel.setSpec_value2(cartSpec.getSpec2());
                        specPriceModel.setSpec_price(cartSpec.getPrice());
                        specPriceModel.setSpecprice_id("" + cartSpec.getId());
                        thisGoodsSpecModels.add(specPriceModel);
                    }
                }
                if (is_this_goods_has_select_spec) {
                    // The minimum applies to the sum over all selected specs of one goods, e.g.
                    // minimum 10 with quantities 4 and 3 gives 7 and fails.
                    if (cartGoods.getMin_sellnum() > getSelectGoodsNum(thisGoodsSpecModels)) {
                        Toasty.error(BaseApp.getContext(), String.format("商品：%s%s件起卖", cartGoods.getGoods_name(), cartGoods.getMin_sellnum())).show();
                        return null;
                    }
                    specPriceModelList.getSpecPriceModels().addAll(thisGoodsSpecModels);
                    // Freight is added once per goods item that has any selected spec, not once
                    // per spec.
                    shippingFee += Double.valueOf(cartGoods.getFreight());
                }
            }
        }
        // The summed freight is rounded to two decimals before being stored as text.
        specPriceModelList.setShippingFee(String.valueOf(StringUtil.formatProgress(shippingFee, 2)));
        return specPriceModelList;
    }

    /**
     * <p>获取一家店铺中选择的商品数量</p>
     * @param specPriceModels {@link List<SpecPriceModel>}
     * @return 选择商品个数
     */
    private int getSelectGoodsNum(List<SpecPriceModel> specPriceModels) {
        // Quantities are stored as strings in SpecPriceModel, so each is parsed back; a
        // non-numeric value throws NumberFormatException.
        int num = 0;
        for (int i = 0; i < specPriceModels.size(); i++) {
            SpecPriceModel specPriceModel = specPriceModels.get(i);
            num += Integer.valueOf(specPriceModel.getNum());
        }
        return num;
    }

    /**
     * Returns the cart ids of the selected spec items found in getAllChilds; goods and footer
     * entries fail the type check and are skipped.
     */
    public List<String> getSelectTreeItemId() {
        List<String> cartIds = new ArrayList<>();
        for (int i = 0; i < getAllChilds().size(); i++) {
            List<TreeItem> allChilds = getAllChilds();
            if (allChilds.get(i) instanceof CartGoodsSpecItem) {
                CartGoodsSpecItem item = (CartGoodsSpecItem)allChilds.get(i);
                if (item.getData().is_select()) {
                    cartIds.add("" + item.getData().getId());
                }
            }
        }
        return cartIds;
    }

    @Override
    public SelectFlag selectFlag() {
        return SelectFlag.MULTIPLE_CHOICE;
    }

}
