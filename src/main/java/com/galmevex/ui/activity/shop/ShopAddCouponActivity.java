/*
 * Form for publishing a shop coupon. initUI makes the title bar's refresh action call commit and
 * sets up two date-time pickers that write the chosen time into the start and expiry views;
 * initData fetches the current shop to label the form. commit checks each field in order and
 * requires the minimum spend to exceed the face value. commitRequest then sends the values and
 * closes the screen on success.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jock.pickerview.view.TimePickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.StringUtil;
import com.galmevex.util.TimeUtil;

import java.util.Date;

/**
 * 发布店铺优惠券
 */
public class ShopAddCouponActivity extends BaseActivity {

    @Bind(R.id.tool_bar)
    CommonTitleBar mToolBar;
    @Bind(R.id.shop_tip)
    TextView mShopTip;
    @Bind(R.id.name_text)
    EditText mNameText;
    @Bind(R.id.amount_text)
    TextView mAmountText;
    @Bind(R.id.use_range)
    EditText mUseRange;
    @Bind(R.id.total_num)
    EditText mTotalNum;
    @Bind(R.id.each_tatal)
    EditText mEachTatal;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.express_time)
    TextView mExpressTime;
    /**
     * Each picker is created once in initUI and reused by onViewClicked whenever its view is
     * tapped.
     */
    private TimePickerView mStartTimePickerView;
    private TimePickerView mExpressTimePickerView;

    public static void start(Context context) {
        Intent starter = new Intent(context, ShopAddCouponActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_add_coupon_activity;
    }

    @Override
    protected void initUI() {
        mToolBar.setLeftTextClickListener(this);
        // The title bar's refresh action acts as the submit button for this form.
        mToolBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        mStartTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        mStartTimePickerView.setTitle("请选择生效时间");
        // Both pickers open on the current moment. A selection is written to the view as
        // "yyyy-MM-dd HH:mm", which is the same text commitRequest later sends as the start or
        // expiry time.
        mStartTimePickerView.setTime(new Date());
        mStartTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mStartTime.setText(TimeUtil.transformLongTimeFormat(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
        mExpressTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        mExpressTimePickerView.setTitle("请选择过期时间");
        mExpressTimePickerView.setTime(new Date());
        mExpressTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mExpressTime.setText(TimeUtil.transformLongTimeFormat(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
        mUseRange.addTextChangedListener(new StringUtil.DecimalTextWatcher(mUseRange, 2));
    }

    @Override
    protected void initData() {
        // The shop name only labels the form; nothing else waits for this request, and commit can
        // run before it answers.
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                mShopTip.setText(String.format("%s店铺所属", data.getShop_name()));
            }
        });
    }

    /**
     * Checks run from top to bottom, and the first empty field ends the method with its own toast,
     * so one tap shows at most one error. Text is trimmed first, so a field that holds only spaces
     * counts as empty.
     */
    private void commit() {
        String nameText = mNameText.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            showToastError("请输入优惠券名称");
            return;
        }
        String amountText = mAmountText.getText().toString().trim();
        if (TextUtils.isEmpty(amountText)) {
            showToastError("请输入优惠券面额");
            return;
        }
        String userRange = mUseRange.getText().toString().trim();
        if (TextUtils.isEmpty(userRange)) {
            showToastError("请输入使用范围");
            return;
        }
        String totalNum = mTotalNum.getText().toString().trim();
        if (TextUtils.isEmpty(totalNum)) {
            showToastError("请输入优惠券总数");
            return;
        }
        String eachTotal = mEachTatal.getText().toString().trim();
        if (TextUtils.isEmpty(eachTotal)) {
            showToastError("请输入每人限领张数");
            return;
        }
        String startTime = mStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            showToastError("请选择优惠券开始时间");
            return;
        }
        String expressTime = mExpressTime.getText().toString().trim();
        if (TextUtils.isEmpty(expressTime)) {
            showToastError("请选择优惠券过期时间");
            return;
        }
        // The minimum spend must be strictly larger than the face value: a range of "100" with an
        // amount of "20" passes, and "100" with "100" is rejected. A non-numeric entry such as
        // "abc" in either field goes to the catch instead.
        try {
            if (Double.valueOf(userRange) <= Double.valueOf(amountText)) {
                showToastError("满减价格必须大于优惠券面额！");
                return;
            }
        } catch (NumberFormatException e) {
            showToastError("请输入正确的金额");
            return;
        }
        // The total and per-person counts are passed on as typed; no numeric check is made on them
        // here.
        commitRequest(nameText, amountText, userRange, totalNum, eachTotal);
    }

    private void commitRequest(String nameText, String amountText, String userRange, String totalNum, String eachTotal) {
        // The times are read again from the views instead of being passed in; they hold the
        // picker-formatted text that commit has already checked as non-empty.
        ApiClient.getCouponApi().addCoupon(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"name", nameText},
                {"money", amountText},
                {"min_money", userRange},
                {"total_num", totalNum},
                {"limit_num", eachTotal},
                {"start_time", mStartTime.getText().toString()},
                {"expire_time", mExpressTime.getText().toString()},
        }), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("发布成功");
                finish();
            }
        });
    }

    /**
     * Both time views share this handler, and the view's id decides which picker to show.
     */
    @OnClick({R.id.start_time, R.id.express_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                mStartTimePickerView.show();
                break;
            case R.id.express_time:
                mExpressTimePickerView.show();
                break;
        }
    }
}
