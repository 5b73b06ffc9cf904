/*
 * Backs a swipe-to-delete list of coupons, which are either a user's own coupons or a shop's
 * issued coupons depending on is_user. The swipe base class calls generateView to inflate a row
 * and fillValues to bind a CouponInfo to it. Tapping a row's delete button sends a deletion
 * request. Only when the API reports success is the item removed from the shared list, the list
 * refreshed and any open swipe closed. Child views are cached per row in a SparseArray held in the
 * row's tag.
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
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class MineCouponListAdapter extends BaseSwipeAdapter {

    protected LayoutInflater layoutInflater = null;
    protected List<?> mList = null;
    protected Context mContext;
    /**
     * Selects both the count shown (owned count versus remaining stock) and which delete endpoint
     * is called.
     */
    protected boolean is_user;

    /**
     * If context is null the inflater stays null and generateView would then throw, so callers
     * must pass a context.
     */
    public MineCouponListAdapter(Context context, List<?> list, boolean is_user) {
        if (context != null) {
            this.layoutInflater = LayoutInflater.from(context);
        }
        this.mList = list;
        this.mContext = context;
        this.is_user = is_user;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // The row is inflated without a parent, so layout params declared on the root of
        // shop_coupon_item are not applied against the list.
        return layoutInflater.inflate(R.layout.shop_coupon_item, null);
    }

    @Override
    public void fillValues(final int i, View convertView) {
        // Elements must be CouponInfo, or the cast throws ClassCastException.
        final CouponInfo couponInfo = (CouponInfo) mList.get(i);

        TextView delete = (TextView) findViewById(convertView, R.id.delete);
        TextView shop_name_text = (TextView) findViewById(convertView, R.id.shop_name_text);
        ImageView shop_image = (ImageView) findViewById(convertView, R.id.shop_image);
        TextView time_text = (TextView) findViewById(convertView, R.id.time_text);

        TextView coupon_text = (TextView) findViewById(convertView, R.id.coupon_text);
        TextView coupon_num_text = (TextView) findViewById(convertView, R.id.coupon_num_text);
        TextView coupon_amount = (TextView) findViewById(convertView, R.id.coupon_amount);
        TextView coupon_min_money = (TextView) findViewById(convertView, R.id.coupon_min_money);
        ImageView iv_status = (ImageView) findViewById(convertView, R.id.iv_status);

        shop_name_text.setText(couponInfo.getShop_name());
        BaseUtils.glide(couponInfo.getShop_pic(), shop_image);
        time_text.setText(TimeUtil.transformLongTimeFormat(couponInfo.getStart_time() * 1000L, "yyyy-MM-dd HH:mm") + "-"+
                TimeUtil.transformLongTimeFormat(couponInfo.getExpire_time() * 1000L, "yyyy-MM-dd HH:mm"));
        coupon_text.setText(couponInfo.getName());
        // Users see how many of this coupon they hold, while the shop side sees how many are still
        // available.
        if (is_user) {
            coupon_num_text.setText("已拥有：" + couponInfo.getCoupon_num());
        } else {
            coupon_num_text.setText("剩余：" + couponInfo.getSurplus_num());
        }
        // Hides the status icon only while expire_time is strictly later than the current second.
        // It is set in both branches because rows are reused.
        if (couponInfo.getExpire_time() > System.currentTimeMillis() / 1000) {
            iv_status.setVisibility(View.GONE);
        } else {
            iv_status.setVisibility(View.VISIBLE);
        }
        coupon_amount.setText("￥" + couponInfo.getMoney());
        coupon_min_money.setText("满￥" + couponInfo.getMin_money() + "使用");

        // A new listener is attached on every bind, so a recycled row's button always acts on the
        // coupon it currently shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(couponInfo);
            }
        });
    }

    /**
     * Both branches send the session token and the coupon id and differ only in the endpoint.
     * Nothing changes locally unless onApiSuccess runs.
     */
    private void delete(final CouponInfo couponInfo) {
        if (is_user) {
            ApiClient.getCouponApi().delUserCoupon(ApiClient.toMap(new String[][]{{"token", BaseApp.getToken()},
                            {"id", "" + couponInfo.getId()}}),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            // remove(Object) drops the first element equal to couponInfo.
                            // notifyDataSetChanged then redraws, and closeAllItems resets swiped
                            // rows so no row stays open over shifted data.
                            mList.remove(couponInfo);
                            Toasty.success(mContext, "删除成功").show();
                            notifyDataSetChanged();
                            closeAllItems();
                        }
                    });
        } else {
            ApiClient.getCouponApi().delCoupon(ApiClient.toMap(new String[][]{{"token", BaseApp.getToken()},
                            {"id", "" + couponInfo.getId()}}),
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            mList.remove(couponInfo);
                            Toasty.success(mContext, "删除成功").show();
                            notifyDataSetChanged();
                            closeAllItems();
                        }
                    });
        }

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
     * Caches child views per row in a SparseArray keyed by view id, kept in the row's tag and
     * created on first use. The tag must hold nothing else, or the cast fails. A child that is not
     * found is stored as null, so it is looked up again on every call. The result is cast
     * unchecked to whatever type the caller expects.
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
