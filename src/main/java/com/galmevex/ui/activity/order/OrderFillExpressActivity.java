/*
 * Collects a carrier and tracking number for an order and submits them, either as a shipment or as
 * a return, chosen by the is_send extra. Carriers come from a picker filled by a network fetch.
 * The picked index is kept as the tag on mExpressNameTv and later used to look up the carrier id
 * in mLogisticses, so a submit with a carrier depends on that fetch and pick having happened. The
 * tracking number is typed, or filled from a scan result in onActivityResult. A second button
 * submits with no carrier id or number.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.order.Logistics;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderAction;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFillExpressActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.express_name_tv)
    TextView mExpressNameTv;
    @Bind(R.id.express_num_et)
    EditText mExpressNumEt;
    @Bind(R.id.confirm_btn)
    Button mConfirmBtn;
    @Bind(R.id.confirm_btn_02)
    Button confirm_btn_02;

    /**
     * True submits through updateOrderStatus with the shipping action; false submits through
     * returnLogistic. It defaults to true when the extra is absent.
     */
    private boolean mIsSend;
    private int mOrderId;
    /**
     * Assigned only in getLogisticsList; its indices match the picker rows built by getPickData.
     */
    private List<Logistics> mLogisticses;
    private OptionsPickerView mOptionsPickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_order_fill_express_activity;
    }

    public static void start(Activity context, int order_id, boolean isSend) {
        Intent starter = new Intent(context, OrderFillExpressActivity.class);
        starter.putExtra("order_id", order_id);
        starter.putExtra("is_send", isSend);
        context.startActivity(starter);
    }


    @Override
    protected void initUI() {
        mIsSend = getIntent().getBooleanExtra("is_send", true);
        // A missing order id becomes 0.
        mOrderId = getIntent().getIntExtra("order_id", 0);

        mToolbar.setLeftTextClickListener(this);
        mOptionsPickerView = new OptionsPickerView<String>(this);
        // options1 is the selected row. The carrier name is shown and its index stored as the tag;
        // for example, picking the third row stores 2, so mLogisticses.get(2) supplies the id on
        // submit. The other two columns are ignored.
        mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer options2, Integer options3) {
                mExpressNameTv.setText(mLogisticses.get(options1).getLogistics());
                mExpressNameTv.setTag(options1);
            }
        });
        if (!mIsSend) {
        }
    }

    @OnClick({R.id.confirm_btn, R.id.express_name_rl, R.id.scan_layout, R.id.confirm_btn_02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn://确定发货
                // The displayed carrier name serves as the check that a carrier was chosen. It is
                // tested before the number, so a missing carrier is reported first.
                String expressStr = mExpressNameTv.getText().toString().trim();
                if (TextUtils.isEmpty(expressStr)) {
                    showToastError("请选择物流公司");
                    return;
                }
                String expressNum = mExpressNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(expressNum)) {
                    showToastError("请输入物流单号");
                    return;
                }
                //发货
                if (mIsSend) {
                    // Reads the picker index back from the tag to get the carrier id, which is
                    // sent as a string alongside the typed number.
                    int logistics_id = mLogisticses.get((Integer) mExpressNameTv.getTag()).getId();
                    ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{
                                    {"token", getToken()}, {"order_id", mOrderId + ""}, {"handle", OrderAction.SHIPPING.getValue()},
                                    {"logistics_id", logistics_id + ""}, {"logistics_no", expressNum}}),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("发货成功");
                                    // Posts a sticky event, so a subscriber that registers after
                                    // this point still receives the shipped notice.
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELEVREY));
                                    finish();
                                }
                            });
                } else {//退货
                    // The return variant also sends the carrier's display name. It reports success
                    // to the calling activity through RESULT_OK instead of an event.
                    int logistics_id = mLogisticses.get((Integer) mExpressNameTv.getTag()).getId();
                    ApiClient.getOrderApi().returnLogistic(ApiClient.toMap(new String[][]{
                                    {"token", getToken()}, {"order_id", mOrderId + ""}, {"logistics_id", logistics_id + ""},
                                    {"logistics_name", mExpressNameTv.getText().toString()}, {"logistics_no", expressNum}}),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("发货成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
            case R.id.scan_layout://扫一扫
                // The scan result comes back through onActivityResult, which writes it into the
                // tracking number field.
                BaseUtils.captcherQrCOde(this);
                break;
            case R.id.express_name_rl://物流公司选择
                // Fetches the carrier list on every click, replacing mLogisticses and the picker
                // rows before the picker is shown.
                getLogisticsList();
                break;
            // Submits without the carrier and number checks used by confirm_btn.
            case R.id.confirm_btn_02://确定直接完成
                if (mIsSend) {
                    showProgress();
                    // Uses the same shipping action as confirm_btn, but logistics_id and
                    // logistics_no are sent as empty strings.
                    ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{
                                    {"token", getToken()}, {"order_id", mOrderId + ""}, {"handle", OrderAction.SHIPPING.getValue()},
                                    {"logistics_id", ""}, {"logistics_no", ""}}),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("发货成功");
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELEVREY));
                                    finish();
                                }
                            });
                } else {//退货
                    // Sends whatever carrier name is currently shown, possibly empty, with an
                    // empty id and number.
                    ApiClient.getOrderApi().returnLogistic(ApiClient.toMap(new String[][]{
                                    {"token", getToken()}, {"order_id", mOrderId + ""}, {"logistics_id", ""},
                                    {"logistics_name", mExpressNameTv.getText().toString()}, {"logistics_no", ""}}),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    showToastSuccess("发货成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    private void getLogisticsList() {//获取物流公司集合
        showProgress();
        // showContent in the success callback ends the progress display started above.
        ApiClient.getOrderApi().getLogisticsList(new ApiCallback<List<Logistics>>() {
            @Override
            public void onApiSuccess(List<Logistics> data) {
                showContent();
                mLogisticses = data;
                mOptionsPickerView.setPicker(getPickData());
                mOptionsPickerView.setCyclic(false);
                mOptionsPickerView.show();
            }
        });

    }

    /**
     * Builds picker labels in list order, so each row index equals its index in mLogisticses; for
     * example, a list of two carriers gives rows 0 and 1.
     */
    private ArrayList<String> getPickData() {
        ArrayList<String> mData = new ArrayList<>();
        for (int i = 0; i < mLogisticses.size(); i++) {
            mData.add(mLogisticses.get(i).getLogistics());
        }
        return mData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result with request code 4105; any other result goes to the
        // superclass alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 4105) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // result_type 1 carries the decoded text in result_string, which replaces the
                // tracking number. 2 shows a failure toast, and any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    mExpressNumEt.setText(result);
                } else if (bundle.getInt("result_type") == 2) {
                    showToastError("解析二维码失败");
                }
            }
        }
    }
}
