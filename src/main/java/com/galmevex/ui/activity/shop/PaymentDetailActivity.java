/*
 * Shows a shop's settlement record for one order: the statement amounts and deductions, then the
 * buyer, delivery address, ordered items and price breakdown of the related order. A
 * ShopStatementDetail arrives as a Parcelable intent extra from start, initUI reads it into
 * mStatementDetail, and the show methods copy its statement part and its order part into the bound
 * views. Item rows are built at runtime, each opening that item's detail screen. The clickable
 * areas open the shop page, a call dialog or a chat with the buyer.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.bean.shop.ShopStatementDetail;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.PayType;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;

public class PaymentDetailActivity extends BaseActivity {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar mTitleBar;
    @Bind(R.id.order_amount_total)
    TextView mOrderAmountTotal;
    @Bind(R.id.logisticsFee_text)
    TextView mLogisticsFeeText;
    @Bind(R.id.techniquefee_text)
    TextView mTechniquefeeText;
    @Bind(R.id.bank_service_fee_text)
    TextView mBankServiceFeeText;
    @Bind(R.id.order_amount_decimal)
    TextView mOrderAmountDecimal;
    @Bind(R.id.order_status_container)
    RelativeLayout mOrderStatusContainer;
    @Bind(R.id.store_label_img)
    ImageView mStoreLabelImg;
    @Bind(R.id.store_name_text)
    TextView mStoreNameText;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_status_text)
    TextView mOrderStatusText;
    @Bind(R.id.contact_name)
    TextView mContactName;
    @Bind(R.id.phone_num_text)
    TextView mPhoneNumText;
    @Bind(R.id.order_address_text)
    TextView mOrderAddressText;
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.order_pay_method_text)
    TextView mOrderPayMethodText;
    @Bind(R.id.express_text)
    TextView mExpressText;
    @Bind(R.id.goods_amount)
    TextView mGoodsAmount;
    @Bind(R.id.freight_price_text)
    TextView mFreightPriceText;
    @Bind(R.id.coupon_money)
    TextView mCouponMoney;
    @Bind(R.id.integral_reduce)
    TextView mIntegralReduce;
    @Bind(R.id.price_decimal_text)
    TextView mPriceDecimalText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    @Bind(R.id.phone_tip_text)
    TextView mPhoneTipText;
    @Bind(R.id.remark_text)
    TextView mRemarkText;

    /**
     * Set once in initUI from the intent; every show method and click handler reads the statement
     * and the order from it.
     */
    ShopStatementDetail mStatementDetail;

    /**
     * The extra key "data" must match the key read in initUI, and the object travels as a
     * Parcelable, so the receiving screen gets a rebuilt copy of it.
     */
    public static void start(Context context, ShopStatementDetail data) {
        Intent intent = new Intent(context, PaymentDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_detail_activity;
    }

    @Override
    protected void initUI() {
        mTitleBar.setLeftTextClickListener(this);
        // Must come before the two show calls, which dereference mStatementDetail;
        // getParcelableExtra returns null when the extra is absent.
        mStatementDetail = getIntent().getParcelableExtra("data");
        showPaymentInfo();
        showOrderInfo();
    }

    private void showPaymentInfo() {
        ShopStatement statementInfo = mStatementDetail.getStatement_info();
        // Each amount is printed as ￥ followed by the value's string form with no rounding, e.g.
        // an amount of 128.5 shows ￥128.5.
        mOrderAmountTotal.setText(String.format("￥%s", statementInfo.getAmount()));
        mLogisticsFeeText.setText(String.format("￥%s", statementInfo.getLogistics_money()));
        mTechniquefeeText.setText(String.format("￥%s", statementInfo.getTechnical_money()));
        mBankServiceFeeText.setText(String.format("￥%s", statementInfo.getBankservice_money()));
        mOrderAmountDecimal.setText(String.format("￥%s", statementInfo.getShop_money()));
    }

    private void showOrderInfo() {
        // The status row stays hidden on this screen even though its text is still filled below.
        mOrderStatusContainer.setVisibility(View.GONE);

        Order mOrder = mStatementDetail.getOrder_info();
        mOrderStatusText.setText(mOrder.getStatus_text());
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // The four address parts are joined with no separator, so province, city, district and
        // street run together as one string.
        mOrderAddressText.setText(mOrder.getProvince_text() + mOrder.getCity_text() + mOrder.getArea_text() + mOrder.getAddress());
        showOrderGoods(mOrder);
        mOrderPayMethodText.setText(PayType.getNameById(mOrder.getPay_type()));
        // The delivery method label is fixed and not read from the order.
        mExpressText.setText("快递");
        mGoodsAmount.setText(String.format("￥%s", mOrder.getGoods_amount()));
        // The fee is compared numerically with zero: 0 shows 包邮 (free shipping), while 12.5 shows
        // ￥12.5.
        mFreightPriceText.setText(Double.valueOf(mOrder.getDelivery_fee()) == 0 ?
                "包邮" :
                String.format("￥%s", mOrder.getDelivery_fee()));
        // Coupon and points deductions use the same zero test: zero shows 未使用 (not used), 5 shows
        // ￥5.
        mCouponMoney.setText(Double.valueOf(mOrder.getCoupon_money()) == 0 ?
                "未使用" :
                "￥" + mOrder.getCoupon_money());
        mIntegralReduce.setText(Double.valueOf(mOrder.getIntegral_reduce()) == 0 ?
                "未使用" :
                "￥" + mOrder.getIntegral_reduce());
        // The paid amount is set as given, without the ￥ prefix used for the other amounts.
        mPriceDecimalText.setText(mOrder.getPay_money());
        mRemarkText.setText(mOrder.getRemark());

        mChatTipText.setText("对话买家");
        mPhoneTipText.setText("联系顾客");
    }

    private void showOrderGoods(Order mOrder) {
        // Emptied first so calling this again replaces the rows rather than appending a second
        // set.
        mGoodsContainer.removeAllViews();
        // One row per ordered item in list order; an empty list leaves the container empty.
        for (int i = 0; i < mOrder.getOrder_goods().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.my_orders_goods_item, null);
            // Final so the row's click listener opens this item, not whichever item the loop
            // reached last.
            final OrderGoods order_goods = mOrder.getOrder_goods().get(i);
            ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
            TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = (TextView) view.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);

            BaseUtils.glide(order_goods.getGoods_img(), goods_img);
            tv_goods_name.setText(order_goods.getGoods_name());
            String spec;
            // Builds the option label from two optional spec parts: neither present gives 默认
            // (default), only Red gives 已选择"Red", and Red with L gives 已选择"Red-L".
            if (TextUtils.isEmpty(order_goods.getSpec1_info())
                    &&
                    TextUtils.isEmpty(order_goods.getSpec2_info())) {
                spec = "默认";
            } else {
                if (TextUtils.isEmpty(order_goods.getSpec1_info())) {
                    spec = "已选择" + "\"" + order_goods.getSpec2_info() + "\"";
                } else {
                    if (TextUtils.isEmpty(order_goods.getSpec2_info())) {
                        spec = "已选择" + "\"" + order_goods.getSpec1_info() + "\"";
                    } else {
                        spec = "已选择" + "\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\"";
                    }
                }
            }
            tv_goods_style.setText(spec);
            tv_goods_price.setText("￥" + order_goods.getGoods_price());
            // The quantity shows as x followed by the count, e.g. x2.
            tv_goods_num.setText("x" + order_goods.getNum());
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsDetailActivity.start(PaymentDetailActivity.this, order_goods.getGoods_id());
                }
            });
            mGoodsContainer.addView(view);
        }
    }

    @OnClick({R.id.store_name_layout, R.id.phone_layout, R.id.customer_service_layout, R.id.chat_container})
    public void onViewClicked(View view) {
        // Dispatches on the clicked area's id; each case reads the order from mStatementDetail,
        // which initUI has set.
        switch (view.getId()) {
            case R.id.store_name_layout:
                ShopDetailActivity.start(this, mStatementDetail.getOrder_info().getShop_id());
                break;
            case R.id.phone_layout:
                BaseUtils.showCallDialog(this, mStatementDetail.getOrder_info().getMobile());
                break;
            case R.id.chat_container:
                //保存聊天对象
                EmUtils.saveEaseUser(mStatementDetail.getOrder_info().getUser_username(), mStatementDetail.getOrder_info().getUser_nickname());
                EmUtils.startChat(PaymentDetailActivity.this, mStatementDetail.getOrder_info().getUser_username());
                break;
            // Does the same as the phone area: it offers to call the order's mobile number.
            case R.id.customer_service_layout:
                BaseUtils.showCallDialog(this, mStatementDetail.getOrder_info().getMobile());
                break;
        }
    }
}
