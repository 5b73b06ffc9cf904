/*
 * Backs a swipe-to-delete list of union goods. The swipe base inflates shop_union_goods_item rows
 * through generateView and binds each UnionGoods in fillValues. A bound row shows the image, name,
 * status label, market and sale price, expiry time, and the sold-over-total count. Swiping reveals
 * a delete button that asks the union API to remove the goods. On success the item is dropped from
 * the shared list, the list refreshed and open rows closed. Child views are cached per row in a
 * SparseArray kept in the row's tag.
 */
package com.galmevex.ui.adapter.shop;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.enumerate.ShopGoodsStatus;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class ShopUnionGoodsAdapter extends BaseSwipeAdapter {

    protected LayoutInflater layoutInflater = null;
    protected List<?> mList = null;
    protected Context mContext;

    /**
     * A null context leaves the inflater null and generateView would then fail, so a context must
     * be passed.
     */
    public ShopUnionGoodsAdapter(Context context, List<?> list) {
        if (context != null) {
            this.layoutInflater = LayoutInflater.from(context);
        }
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.shop_union_goods_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Elements must be UnionGoods, or the cast throws ClassCastException.
        final UnionGoods unionGoods = (UnionGoods) mList.get(position);
        ImageView product_img = (ImageView) findViewById(convertView, R.id.product_img);
        TextView product_name = (TextView) findViewById(convertView, R.id.product_name);
        TextView product_status = (TextView) findViewById(convertView, R.id.product_status);
        TextView market_price = (TextView) findViewById(convertView, R.id.market_price);
        TextView goods_price = (TextView) findViewById(convertView, R.id.goods_price);
        TextView start_time = (TextView) findViewById(convertView, R.id.start_time);
        TextView sell_count = (TextView) findViewById(convertView, R.id.sell_count);

        BaseUtils.glideGoodsImg(unionGoods.getGoods_pic(), product_img);
        product_name.setText(unionGoods.getGoods_name());
        // The numeric status is converted to a string before the ShopGoodsStatus lookup, which
        // takes the id as text.
        product_status.setText(ShopGoodsStatus.getName2ById(String.valueOf(unionGoods.getStatus())));
        market_price.setText(unionGoods.getMarket_price());
        goods_price.setText(unionGoods.getPrice());
        // This view shows the expiry time, converted from seconds to milliseconds for formatting.
        start_time.setText(TimeUtil.transformLongTimeFormat(unionGoods.getExpire_time() * 1000L, "yyyy-MM-dd HH:mm"));
        // Shown as sign_num over num; for example, 3 and 10 give "3/10".
        sell_count.setText(unionGoods.getSign_num() + "/" + unionGoods.getNum());
        // Replaces the status label once the current second is past expire_time, so at exactly
        // expire_time the looked-up status is kept. The status lookup above rewrites the label on
        // every bind, so a recycled row does not keep the expired text.
        if (System.currentTimeMillis() / 1000 > unionGoods.getExpire_time()) {
            product_status.setText("已过期");
        }

        // A new listener is attached on each bind, so a recycled row deletes the goods it
        // currently shows.
        findViewById(convertView, R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteGoods(unionGoods);
            }
        });
    }

    /**
     * Sends the token and the goods id under the key goods_id. The local list changes only in the
     * success callback.
     */
    private void deleteGoods(final UnionGoods unionGoods) {

        ApiClient.getUnionApi().delGoods(ApiClient.toMap(
                new String[][]{{"token", BaseApp.getToken()},
                        {"goods_id", "" + unionGoods.getId()}}),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        // Removes the first element equal to unionGoods, then redraws and closes
                        // all swiped rows so none stays open over shifted data.
                        mList.remove(unionGoods);
                        Toasty.success(mContext, "删除成功").show();
                        notifyDataSetChanged();
                        closeAllItems();
                    }
                });
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they shift after a deletion.
        return i;
    }

    /**
     * Per-row view cache stored in the row's tag, keyed by view id and created on first use. The
     * tag must hold nothing else, or the cast fails. Children that are not found are cached as
     * null and looked up again on every call, and the result is cast unchecked to the caller's
     * type.
     */
    public <T extends View> T findViewById(View view, int viewId) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }

        return (T) childView;
    }
}
