/*
 * Shows one shop statement and the order it covers, and opens that order's payment detail on a
 * tap. A caller launches it through start with a bill id, which initUI reads back into mBillId.
 * initData sends the id with the user's token to the shop API. On success showBiliInfo fills the
 * text views and attaches the click handler that forwards the whole response to
 * PaymentDetailActivity.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopStatement;
import com.galmevex.bean.shop.ShopStatementDetail;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.TimeUtil;

/**
 * description:对账单详情，点击订单信息进入支付详情
 */
public class ShopBillDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;

    @Bind(R.id.bill_num)
    TextView mBillNum;//对账单编号

    @Bind(R.id.time_text)
    TextView mTimeText;//生成时间

    @Bind(R.id.order_num_text)
    TextView mOrderNumText;//涉及订单

    @Bind(R.id.bill_total_amount)
    TextView mBillTotalAmount;//对账金额

    @Bind(R.id.order_num)
    TextView mOrderNum;//订单编号

    @Bind(R.id.order_time_text)
    TextView mOrderTimeText;//下单时间

    @Bind(R.id.order_amount_text)
    TextView mOrderAmountText;//订单金额

    @Bind(R.id.order_info_container)
    LinearLayout mOrderInfoContainer;//订单详情点击布局



    /**
     * Statement id sent to the API. It is 0 when the launching intent carried no "bill_id" extra.
     */
    private int mBillId;

    /**
     * The "bill_id" key written here must match the key initUI reads.
     */
    public static void start(Context context, int bill_id) {
        Intent starter = new Intent(context, ShopBillDetailActivity.class);
        starter.putExtra("bill_id", bill_id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_bill_detail_activity;
    }

    @Override
    protected void initUI() {
        // Runs before initData, so the request in initData uses the id read here.
        mBillId = getIntent().getIntExtra("bill_id", 0);
        mTitle.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // The id travels as a string. For example, mBillId 42 becomes "42" through string
        // concatenation.
        ApiClient.getShopApi().getShopStatementInfo(ApiClient.toMap(new String[][]{{"token", getToken()}, {"id", mBillId+""}}), new ApiCallback<ShopStatementDetail>() {
            @Override
            public void onApiSuccess(ShopStatementDetail data) {
                showBiliInfo(data);
            }
        });
    }

    /**
     * Fills every bound view from one response. Statement fields supply the number, time and
     * amounts, while the order number and order time come from the nested order info.
     */
    private void showBiliInfo(final ShopStatementDetail data) {
        ShopStatement shopStatement = data.getStatement_info();
        mBillNum.setText(String.format("对账单编号：%s", shopStatement.getId()));
        //生成时间
        mTimeText.setText(TimeUtil.transformLongTimeFormat(shopStatement.getAdd_time() * 1000l, "yyyy-MM-dd HH:mm:ss"));
        //涉及订单
        mOrderNumText.setText(String.format("%s单", 1));
        mBillTotalAmount.setText(shopStatement.getShop_money());
        mOrderNum.setText(String.format("单号：%s", data.getOrder_info().getOrder_sn()));
        mOrderTimeText.setText(TimeUtil.transformLongTimeFormat(data.getOrder_info().getAdd_time() * 1000l, "yyyy-MM-dd HH:mm:ss"));
        mOrderAmountText.setText(shopStatement.getShop_money());
        // data is final, so the listener captures this same response and hands it unchanged to the
        // payment screen.
        mOrderInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PaymentDetailActivity.start(ShopBillDetailActivity.this, data);
            }
        });
    }
}
