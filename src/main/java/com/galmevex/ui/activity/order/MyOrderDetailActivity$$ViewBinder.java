/*
 * Binds the order-detail screen's views to the activity's fields and routes taps on four layouts
 * to one click handler. `bind` looks up each view by id in `source`, casts it to the field's type
 * and stores it on `target`. It then puts a debouncing listener on four layouts, and each listener
 * forwards the tapped view to `onViewClicked`. `unbind` clears the stored field references. `bind`
 * must run before the activity reads any of these fields, since they stay null until it does.
 */
package com.galmevex.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * The type bound `T extends MyOrderDetailActivity` lets `bind` assign the activity's
 * package-private view fields directly and call its `onViewClicked`. A subclass of the activity
 * therefore reuses these same bindings.
 */
public class MyOrderDetailActivity$$ViewBinder<T extends MyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses `findRequiredView`, so a layout missing any of these ids fails binding at
     * once. ButterKnife reports the failure with the quoted description, such as "field 'mTitle'",
     * which names the field or method that needed the view. `castView` does the same when the view
     * found has a different type from the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each view is stored on `target` or given a
        // listener before the next lookup overwrites it, so no later step reads a stale value.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'");
        target.mStatusText = finder.castView(view, R.id.status_text, "field 'mStatusText'");
        view = finder.findRequiredView(source, R.id.status_img, "field 'mStatusImg'");
        target.mStatusImg = finder.castView(view, R.id.status_img, "field 'mStatusImg'");
        view = finder.findRequiredView(source, R.id.store_label_img, "field 'mStoreLabelImg'");
        target.mStoreLabelImg = finder.castView(view, R.id.store_label_img, "field 'mStoreLabelImg'");
        view = finder.findRequiredView(source, R.id.store_name_text, "field 'mStoreNameText'");
        target.mStoreNameText = finder.castView(view, R.id.store_name_text, "field 'mStoreNameText'");
        view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
        target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
        view = finder.findRequiredView(source, R.id.order_status_text, "field 'mOrderStatusText'");
        target.mOrderStatusText = finder.castView(view, R.id.order_status_text, "field 'mOrderStatusText'");
        view = finder.findRequiredView(source, R.id.contact_name, "field 'mContactName'");
        target.mContactName = finder.castView(view, R.id.contact_name, "field 'mContactName'");
        view = finder.findRequiredView(source, R.id.phone_num_text, "field 'mPhoneNumText'");
        target.mPhoneNumText = finder.castView(view, R.id.phone_num_text, "field 'mPhoneNumText'");
        view = finder.findRequiredView(source, R.id.order_address_text, "field 'mOrderAddressText'");
        target.mOrderAddressText = finder.castView(view, R.id.order_address_text, "field 'mOrderAddressText'");
        // `mGoodsContainer` and `mActionContainer` are bound as `LinearLayout` because the
        // activity clears them and fills them with child views at runtime.
        view = finder.findRequiredView(source, R.id.goods_container, "field 'mGoodsContainer'");
        target.mGoodsContainer = finder.castView(view, R.id.goods_container, "field 'mGoodsContainer'");
        view = finder.findRequiredView(source, R.id.order_pay_method_text, "field 'mOrderPayMethodText'");
        target.mOrderPayMethodText = finder.castView(view, R.id.order_pay_method_text, "field 'mOrderPayMethodText'");
        view = finder.findRequiredView(source, R.id.express_text, "field 'mExpressText'");
        target.mExpressText = finder.castView(view, R.id.express_text, "field 'mExpressText'");
        view = finder.findRequiredView(source, R.id.goods_amount, "field 'mGoodsAmount'");
        target.mGoodsAmount = finder.castView(view, R.id.goods_amount, "field 'mGoodsAmount'");
        view = finder.findRequiredView(source, R.id.freight_price_text, "field 'mFreightPriceText'");
        target.mFreightPriceText = finder.castView(view, R.id.freight_price_text, "field 'mFreightPriceText'");
        view = finder.findRequiredView(source, R.id.coupon_money, "field 'mCouponMoney'");
        target.mCouponMoney = finder.castView(view, R.id.coupon_money, "field 'mCouponMoney'");
        view = finder.findRequiredView(source, R.id.integral_reduce, "field 'mIntegralReduce'");
        target.mIntegralReduce = finder.castView(view, R.id.integral_reduce, "field 'mIntegralReduce'");
        view = finder.findRequiredView(source, R.id.price_decimal_text, "field 'mPriceDecimalText'");
        target.mPriceDecimalText = finder.castView(view, R.id.price_decimal_text, "field 'mPriceDecimalText'");
        view = finder.findRequiredView(source, R.id.chat_tip_text, "field 'mChatTipText'");
        target.mChatTipText = finder.castView(view, R.id.chat_tip_text, "field 'mChatTipText'");
        view = finder.findRequiredView(source, R.id.remark_text, "field 'mRemarkText'");
        target.mRemarkText = finder.castView(view, R.id.remark_text, "field 'mRemarkText'");
        view = finder.findRequiredView(source, R.id.action_container, "field 'mActionContainer'");
        target.mActionContainer = finder.castView(view, R.id.action_container, "field 'mActionContainer'");
        // The store-name, phone, customer-service and chat layouts are looked up only to receive
        // listeners and are never stored as fields. All four call the same `onViewClicked`, which
        // tells them apart by `view.getId()`.
        view = finder.findRequiredView(source, R.id.store_name_layout, "method 'onViewClicked'");
        // `DebouncingOnClickListener` drops a second click that arrives before the previous
        // click's re-enable has run on the main thread. A quick double tap therefore opens only
        // one screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                // `p0` is the tapped view. `onViewClicked` needs it because the handler switches
                // on its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_service_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.chat_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the twenty-one field references are set back to null. The four click listeners set in
     * `bind` stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mStatusText = null;
        target.mStatusImg = null;
        target.mStoreLabelImg = null;
        target.mStoreNameText = null;
        target.mOrderNum = null;
        target.mOrderStatusText = null;
        target.mContactName = null;
        target.mPhoneNumText = null;
        target.mOrderAddressText = null;
        target.mGoodsContainer = null;
        target.mOrderPayMethodText = null;
        target.mExpressText = null;
        target.mGoodsAmount = null;
        target.mFreightPriceText = null;
        target.mCouponMoney = null;
        target.mIntegralReduce = null;
        target.mPriceDecimalText = null;
        target.mChatTipText = null;
        target.mRemarkText = null;
        target.mActionContainer = null;
    }
}
