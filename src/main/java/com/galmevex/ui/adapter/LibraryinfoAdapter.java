/*
 * Shows a read-only list of goods from a LibraryInfoBean, one row per GoodsListBean, with the
 * name, quantity, unit price and a two-decimal line total. The total is num times
 * Double.valueOf(price): num 2 and price 4.5 give ¥ 9.00. Rows reuse the item_library_goods layout
 * and the holder from LibraryGoodsAdapter, and no delete handling is attached.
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
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;

import java.util.List;

public class LibraryinfoAdapter extends BaseAdapter {

    private Context context;
    private List<LibraryInfoBean.GoodsListBean> mList;

    public LibraryinfoAdapter(Context context, List<LibraryInfoBean.GoodsListBean> mList) {
        this.context = context;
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
        return position;
    }

    /**
     * 获取item条目的布局
     * ListView 重用复用历史缓存
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder comes from LibraryGoodsAdapter, whose binding also requires swipe_menu_layout
        // and delete_button. The row layout must therefore contain those views even though this
        // adapter does not touch them.
        LibraryGoodsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_library_goods, null);
            holder = new LibraryGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LibraryGoodsAdapter.ViewHolder) convertView.getTag();
        }

        // 获取当前item的数据
        LibraryInfoBean.GoodsListBean bean = mList.get(position);

        // 获取当前条目的商品名，并赋值
        holder.tvItemName.setText(bean.getGoods_name());

        // 获取商品数量，并赋值
        holder.tvItemNum.setText("X " + bean.getNum());

        // 获取商品单价，并赋值
        holder.tvItemOnePrice.setText("¥ " + bean.getPrice());

        // 获取商品总价，并赋值,保留俩位小数
        holder.tvItemTotalPrice.setText("¥ " + String.format("%.2f", bean.getNum() * Double.valueOf(bean.getPrice())));

        return convertView;
    }

    /**
     * Holds the four text views that LibraryinfoAdapter$ViewHolder$$ViewBinder fills in from a
     * row.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
