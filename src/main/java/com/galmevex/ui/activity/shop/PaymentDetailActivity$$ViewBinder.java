/*
 * Connects a PaymentDetailActivity to its layout: bind looks up each view by resource id in
 * source, casts it to the type of the matching activity field and stores it, then attaches click
 * handlers that forward to the activity's onViewClicked. unbind clears the same fields again. The
 * target is the activity being filled and source is where views are searched. bind must run before
 * the activity reads any of these fields, and after unbind they stay null until the next bind.
 */
package com.galmevex.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmevex.R;

/**
 * Generic over T so the same binder also serves any subclass of the activity; every field it
 * writes is a package-visible member of PaymentDetailActivity, which is why it must live in the
 * same package.
 */
public class PaymentDetailActivity$$ViewBinder<T extends PaymentDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order: twenty-five fields first, then four click targets.
     * findRequiredView throws if an id is absent from source, and the quoted description is what
     * that error reports. A layout missing remark_text, for example, fails the whole bind rather
     * than leaving one field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; each value is used at once by castView or
        // setOnClickListener and never kept.
        View view;
        view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'mTitleBar'");
        // castView casts to the declared field type, here CommonTitleBar; a layout entry of
        // another class makes it throw with the same description instead of storing a wrong
        // reference.
        target.mTitleBar = finder.castView(view, R.id.vip_common_title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.order_amount_total, "field 'mOrderAmountTotal'");
        target.mOrderAmountTotal = finder.castView(view, R.id.order_amount_total, "field 'mOrderAmountTotal'");
        view = finder.findRequiredView(source, R.id.logisticsFee_text, "field 'mLogisticsFeeText'");
        target.mLogisticsFeeText = finder.castView(view, R.id.logisticsFee_text, "field 'mLogisticsFeeText'");
        view = finder.findRequiredView(source, R.id.techniquefee_text, "field 'mTechniquefeeText'");
        target.mTechniquefeeText = finder.castView(view, R.id.techniquefee_text, "field 'mTechniquefeeText'");
        view = finder.findRequiredView(source, R.id.bank_service_fee_text, "field 'mBankServiceFeeText'");
        target.mBankServiceFeeText = finder.castView(view, R.id.bank_service_fee_text, "field 'mBankServiceFeeText'");
        view = finder.findRequiredView(source, R.id.order_amount_decimal, "field 'mOrderAmountDecimal'");
        target.mOrderAmountDecimal = finder.castView(view, R.id.order_amount_decimal, "field 'mOrderAmountDecimal'");
        view = finder.findRequiredView(source, R.id.order_status_container, "field 'mOrderStatusContainer'");
        target.mOrderStatusContainer = finder.castView(view, R.id.order_status_container, "field 'mOrderStatusContainer'");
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
        // The activity empties this LinearLayout and refills it with one inflated row per ordered
        // item, so it must be a ViewGroup that accepts added children.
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
        view = finder.findRequiredView(source, R.id.phone_tip_text, "field 'mPhoneTipText'");
        target.mPhoneTipText = finder.castView(view, R.id.phone_tip_text, "field 'mPhoneTipText'");
        view = finder.findRequiredView(source, R.id.remark_text, "field 'mRemarkText'");
        target.mRemarkText = finder.castView(view, R.id.remark_text, "field 'mRemarkText'");
        // The four clickable areas are only looked up, not stored in fields, so their descriptions
        // name the method; a missing id reports method 'onViewClicked' rather than a field.
        view = finder.findRequiredView(source, R.id.store_name_layout, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further clicks that arrive before the next main-thread
        // frame, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on so onViewClicked can tell the four areas
                // apart by their ids.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_service_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each handler is its own instance, but the debounce flag in DebouncingOnClickListener is
        // shared by all of them, so tapping two of these areas in the same instant fires only the
        // first.
        view = finder.findRequiredView(source, R.id.chat_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the fields bind assigned so the activity no longer holds view references; the
     * four click listeners set in bind remain attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mOrderAmountTotal = null;
        target.mLogisticsFeeText = null;
        target.mTechniquefeeText = null;
        target.mBankServiceFeeText = null;
        target.mOrderAmountDecimal = null;
        target.mOrderStatusContainer = null;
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
        target.mPhoneTipText = null;
        target.mRemarkText = null;
    }
}
