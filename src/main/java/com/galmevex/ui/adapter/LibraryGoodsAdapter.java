/*
 * Lists the goods picked in LibraryActivity. Each row shows the name, the quantity, the unit price
 * chosen by price type and the line total, and a row can be deleted from a swipe menu. The list is
 * kept by reference, so a delete removes the item from the caller's list. After the removal the
 * adapter closes the menu, redraws, and calls LibraryActivity.showTotalPrice so the page total
 * stays in step.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.LibraryActivity;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;

import java.util.List;

public class LibraryGoodsAdapter extends BaseAdapter {

    private LibraryActivity context;
    private List<ChoiceGoodsBean> mList;

    public LibraryGoodsAdapter(Context context, List<ChoiceGoodsBean> mList) {
        // The context must be a LibraryActivity; any other context throws ClassCastException when
        // the adapter is built.
        this.context = (LibraryActivity) context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they shift whenever an item is deleted.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is stored in the row's tag, so the view lookups happen only when a row is
        // first inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_library_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前item的数据
        final ChoiceGoodsBean bean = mList.get(position);

        // 获取商品名字，并赋值
        holder.tvItemName.setText(bean.name);

        // 获取商品数量，并赋值
        holder.tvItemNum.setText("X " + bean.goods_num);

        // 获取商品单价，并赋值
        holder.tvItemOnePrice.setText("¥ " + getItemPrice(bean));

        // 获取商品总价，并赋值,保留俩位小数
        holder.tvItemTotalPrice.setText("¥ " + String.format("%.2f", getItemTotalPrice(bean)));

        // 侧滑删除点击事件
        holder.delete_button.setOnClickListener(new View.OnClickListener() {
            // position is the one from this bind. notifyDataSetChanged makes the list rebind its
            // rows, which replaces this listener with one holding the updated position.
            @Override
            public void onClick(View v) {
                // 删除条目
                mList.remove(position);
                // 快速关闭侧滑菜单
                holder.mSwipeMenuLayout.quickClose();
                // 刷新列表
                notifyDataSetChanged();
                // 更新activity中的总金额
                context.showTotalPrice();
            }
        });
        return convertView;
    }

    /**
     * 按商品类型获取当前商品的单价
     */
    public double getItemPrice(ChoiceGoodsBean choiceGoodsBean) {
        // Types other than 0, 1 and 2 fall through to 0.0, so such an item shows "¥ 0.0" and has a
        // total of zero.
        double price = 0.0;
        if (choiceGoodsBean.type == 0) {
            price = choiceGoodsBean.price1;
        } else if (choiceGoodsBean.type == 1) {
            price = choiceGoodsBean.price2;
        } else if (choiceGoodsBean.type == 2) {
            price = choiceGoodsBean.price3;
        }
        return price;
    }

    /**
     * 计算当前条目的价格
     */
    public double getItemTotalPrice(ChoiceGoodsBean choiceGoodsBean) {
        // 得到当前商品的单价
        double itemPrice = getItemPrice(choiceGoodsBean);
        // 单价乘以当前商品的数量
        double totalPrice = choiceGoodsBean.goods_num * itemPrice;
        // For example, type 1 with price2 of 12.5 and goods_num of 3 gives 37.5, which getView
        // shows as ¥ 37.50.
        return totalPrice;
    }

    /**
     * Holds the row's views, filled by LibraryGoodsAdapter$ViewHolder$$ViewBinder.
     * LibraryinfoAdapter reuses this holder as well.
     */
    static class ViewHolder {
        @Bind(R.id.dtv_item_name)
        TextView tvItemName;
        @Bind(R.id.tv_item_num)
        TextView tvItemNum;
        @Bind(R.id.tv_item_one_price)
        TextView tvItemOnePrice;
        @Bind(R.id.tv_item_total_price)
        TextView tvItemTotalPrice;
        @Bind(R.id.swipe_menu_layout)
        SwipeMenuLayout mSwipeMenuLayout;
        @Bind(R.id.delete_button)
        View delete_button;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
