/*
 * Shows shipment tracking for one order. The order id arrives as an intent extra and is read in
 * initUI; initData sends it to the order API and fills the header views and the list of tracking
 * steps from the response. initData reads mOrderId, so it depends on initUI having run first. A
 * null response or an API error shows an error view instead of the content.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.order.LogisticsStatus;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.order.ExpressDetailAdapter;

public class OrderExpressDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.express_img)
    ImageView mExpressImg;
    @Bind(R.id.express_status)
    TextView mExpressStatus;
    @Bind(R.id.tv_express)
    TextView mTvExpress;
    @Bind(R.id.express_id)
    TextView mExpressId;
    @Bind(R.id.express_status_list)
    LinearLayout mExpressList;

    private int mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.order_express_detial_activity;
    }

    public static void start(Context context, int order_id) {
        Intent starter = new Intent(context, OrderExpressDetailActivity.class);
        starter.putExtra("order_id", order_id);
        context.startActivity(starter);
    }

    @Override
    protected void initUI() {
        // A missing extra falls back to 0, which is then sent as order_id "0".
        mOrderId = getIntent().getIntExtra("order_id", 0);

        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // Sends the token and order id as string pairs; mOrderId + "" turns, for example, 42 into
        // "42".
        ApiClient.getOrderApi().getOrderLogistics(ApiClient.toMap(new String[][]{
                {"token", getToken()}, {"order_id", mOrderId + ""}
        }), new ApiCallback<LogisticsStatus>() {
            @Override
            public void onApiSuccess(LogisticsStatus data) {
                // Skips every view update once the activity is finishing, because the callback can
                // arrive after the screen is closing.
                if (!isFinishing()) {
                    if (data == null) {
                        showErrorView("暂无物流信息");
                        return;
                    }
                    // Keeps whatever the layout already shows for the tracking number when the
                    // response has none.
                    if (!TextUtils.isEmpty(data.getNumber())) {
                        mExpressId.setText(data.getNumber());
                    }
                    mTvExpress.setText(data.getLogistics());
                    String statusText = "";
                    // Maps the delivery status code to a label: "1" means in transit, "2" out for
                    // delivery and "3" signed for. Any other value, or null, leaves the label
                    // empty. Comparing against the literal first keeps a null status from
                    // throwing.
                    if ("1".equals(data.getDeliverystatus())) {
                        statusText = "运输中";
                    } else if ("2".equals(data.getDeliverystatus())) {
                        statusText = "派送中";
                    } else if ("3".equals(data.getDeliverystatus())) {
                        statusText = "已签收";
                    }
                    mExpressStatus.setText(statusText);

                    // The adapter serves only as a row factory: each row is built with no recycled
                    // view and no parent, then appended to the LinearLayout, so all entries are
                    // created at once rather than on demand.
                    ExpressDetailAdapter adapter = new ExpressDetailAdapter(OrderExpressDetailActivity.this, data.getList());
                    for (int i = 0; i < data.getList().size(); i++) {
                        View view = adapter.getView(i, null, null);
                        mExpressList.addView(view);
                    }
                }
            }

            @Override
            public void onApiError(Result result) {
                // Any API failure shows the same no-logistics message as a null response.
                showErrorView("暂无物流信息");
            }
        });
    }
}
