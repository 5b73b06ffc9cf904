/*
 * Lets the user file a refund for one order. It reads the refund type and the order from the
 * launching intent, fills in a capped refund amount, and offers a fixed reason picker and up to
 * six photos. On confirm the inputs are checked and progress is shown; chosen photos are uploaded
 * first and their returned URLs passed to commitRequest, otherwise commitRequest runs with no
 * URLs. mImageList is shared by the grid adapter, the picture selector and the result handler, so
 * it is changed in place and never replaced.
 */
package com.galmevex.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.order.Order;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.enumerate.OrderAction;
import com.galmevex.enumerate.RefundType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.adapter.order.PickerImageGridAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class ReturnOrderReasonActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.return_amount_text)
    EditText mReturnAmont;
    @Bind(R.id.reason_text)
    TextView mReasonText;
    @Bind(R.id.brief_text)
    EditText mBriefText;
    @Bind(R.id.grid_view)
    GridView mGridView;

    private PickerImageGridAdapter mGridAdapter;
    private OptionsPickerView mPickerView;
    private ArrayList<String> mReasonList;
    private RefundType mRefundType;
    private Order mOrder;
    /**
     * Initialised at declaration and afterwards only cleared and refilled, because the grid
     * adapter holds this same list object.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    /**
     * The extra keys here must match the ones read in initUI; refundType travels as a Serializable
     * and order as a Parcelable.
     */
    public static void start(Context context, RefundType refundType, Order order) {
        Intent starter = new Intent(context, ReturnOrderReasonActivity.class);
        starter.putExtra("return_type", refundType);
        starter.putExtra("order", order);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_order_reason_activity;
    }

    @Override
    protected void initUI() {
        // Both extras are required: getRefundMoney dereferences mOrder, and commitRequest
        // dereferences both mOrder and mRefundType.
        mRefundType = (RefundType) getIntent().getSerializableExtra("return_type");
        mOrder = getIntent().getParcelableExtra("order");

        if (mRefundType == RefundType.RETURN_MONEY) {
            mTitle.setTitleText("仅退款");
        } else if (mRefundType == RefundType.RETURN_GOODS) {
            mTitle.setTitleText("退款退货");
        }
        mTitle.setLeftTextClickListener(this);

        // 设置退款金额
        final double money = getRefundMoney();
        // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the text
        // later; for example 70 becomes 70.00.
        mReturnAmont.setText(String.format(Locale.US, "%.2f", money));
        LogKw.e(money + "");
        Log.e("sdfasdfas", money + "");
        mReturnAmont.addTextChangedListener(new StringUtil.DecimalTextWatcher(mReturnAmont, 2));
        // This watcher receives the computed refund as its upper value and 0.0 as its lower value.
        mReturnAmont.addTextChangedListener(new CommonUtil.MaxValueTextWatcher(mReturnAmont, money, 0.0));

        // 初始化选择器
        initPickView();
        // 初始化图片选择
        initPickImageGridView();

        showContent();
    }

    /**
     * The refundable amount is pay_money minus the presell part, except when the two are equal, in
     * which case the full pay_money is used. For example, pay_money 100 with presell 30 gives 70,
     * and presell 100 gives 100. An empty presell counts as 0, which gives pay_money. pay_money
     * must parse as a number, or Double.valueOf throws.
     */
    private double getRefundMoney() {

        double pre_sell = 0;
        if(!TextUtils.isEmpty(mOrder.getPresell())) {
            pre_sell = Double.valueOf(mOrder.getPresell());
        }

        double pay_money = Double.valueOf(mOrder.getPay_money());
        double money;
        if (pre_sell == pay_money) {
            money = pay_money;
        }else {
            money = pay_money - pre_sell;
        }

        LogKw.e(money + "");
        return money;
    }
    /**
     * 初始化图片选择控件
     */
    private void initPickImageGridView() {
        mGridView.setAdapter(mGridAdapter = new PickerImageGridAdapter(this, mImageList, 6));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击最后的添加项时选择图片，最多6张
                if (position == mImageList.size()) {
                    // The allowed count is six minus the images already chosen, so 2 chosen leaves
                    // 4; the current list is passed along as well.
                    BaseUtils.selectPicture(
                            ReturnOrderReasonActivity.this,
                            6 - (mImageList == null ? 0 : mImageList.size()),
                            mImageList);
                }
            }
        });
    }

    /**
     * 初始化原因选择控件
     */
    private void initPickView() {
        mPickerView = new OptionsPickerView(this);
        // getReasonList also assigns mReasonList, so the selection callback below can index that
        // field with options1.
        mPickerView.setPicker(getReasonList());
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer options2, Integer options3) {
                mReasonText.setText(mReasonList.get(options1));
            }
        });
    }

    /**
     * 获取原因列表
     */
    private ArrayList<String> getReasonList() {
        mReasonList = new ArrayList<>();
        mReasonList.add("多拍了");
        mReasonList.add("不小心拍错了");
        mReasonList.add("不想要了");
        mReasonList.add("别问我为什么");
        mReasonList.add("其他原因");
        return mReasonList;
    }

    /**
     * Confirm checks, in order, a non-empty amount, an amount above zero, and then a chosen
     * reason. It stops at the first failure and shows a toast.
     */
    @OnClick({R.id.confirm_btn, R.id.reason_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                String amount = mReturnAmont.getText().toString().trim();
                if(TextUtils.isEmpty(amount))
                {
                    showToastError("请输入退款金额 ");
                    return;
                }
                if(Double.valueOf(amount) <= 0)
                {
                    showToastError("退款金额需大于0");
                    return;
                }

                String reason = mReasonText.getText().toString();
                if(TextUtils.isEmpty(reason))
                {
                    showToastError("请选择退款原因");
                    return;
                }
                // Progress stays up through the upload and the order request; only the upload
                // error path in uploadFile calls showContent again.
                showProgress();
                if (mImageList.size() > 0)
                    uploadFile(mImageList);
                else commitRequest(null);
                break;
            case R.id.reason_layout:
                mPickerView.show();
                break;
        }
    }

    /**
     * Sends the refund as an order status update. refund_money is the trimmed amount text. note is
     * the reason in brackets followed by the trimmed details, so reason 多拍了 with details wrong
     * size gives [多拍了]wrong size. img is url after ApiClient.formatListParams, which receives null
     * when no images were picked.
     */
    private void commitRequest(List<String> url) {
        ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"order_id", mOrder.getId() + ""},
                {"handle", OrderAction.REFUND.getValue()},
                {"refund_type", mRefundType.getValue()},
                {"refund_money", mReturnAmont.getText().toString().trim()},
                {"note", String.format("[%s]%s", mReasonText.getText().toString(), mBriefText.getText().toString().trim())},
                {"img", ApiClient.formatListParams(url)}}),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        OrderRefundResultActivity.start(ReturnOrderReasonActivity.this);
                    }
                });
    }

    /**
     * The order request waits on this upload: onResponse sends it with the parsed URLs, while
     * onError ends the flow without sending it.
     */
    private void uploadFile(List<String> picList) {
        UploadFileApi.uploadImage(picList, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showContent();
                showToastError("图片上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> url = UploadFileApi.getUploadResponse(response);
                commitRequest(url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result under request code 4096 replaces the whole selection with the
        // returned paths, and the grid is then redrawn from the same list object.
        if (resultCode == RESULT_OK && requestCode == 4096) {
            mImageList.clear();
            mImageList.addAll(BaseUtils.getImagePath(data));
            mGridAdapter.notifyDataSetChanged();
        }
    }
}
