/*
 * Screen for creating a group-buy goods offer or, when a UnionGoods extra is passed, editing an
 * existing one. initUI reads the extra, makes the title bar's refresh button submit the form, and
 * sets up a date-time picker that writes into the expiry field. The chosen goods lives in
 * mSimpleGoodsInfo, filled either from the existing record or from a chooser result with request
 * code 4114, and showGoodsSelectStatus switches between the goods card and a select prompt. commit
 * checks the required fields in order, then calls editGoods or addGoods; the shared callback
 * closes the screen on a successful result. Spec prices can also arrive as a sticky event that
 * fills the price and deposit fields.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jock.pickerview.view.TimePickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.goods.UnionSpecPriceModel;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiClient;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShopAddUnionGoodsActivity extends BaseActivity {
    @Bind(R.id.tool_bar)
    CommonTitleBar mToolBar;
    @Bind(R.id.amount_text)
    EditText mAmountText;
    @Bind(R.id.pre_amount)
    EditText mPreAmount;
    @Bind(R.id.union_num)
    EditText mUnionNum;
    @Bind(R.id.goods_intro)
    EditText mGoodsIntro;
    @Bind(R.id.min_sell_num)
    EditText mMineSellNum;
    @Bind(R.id.start_time)
    TextView mExpireTime;
    @Bind(R.id.product_list_item_layout)
    LinearLayout mGoodsLayout;
    @Bind(R.id.product_img)
    ImageView mGoodsImg;
    @Bind(R.id.product_name)
    TextView mGoodsName;
    @Bind(R.id.goods_price)
    TextView mGoodsPrice;
    @Bind(R.id.select_goods_text)
    TextView mSelectGoodsText;
    /**
     * Non-null means edit mode; it decides the toolbar title, which request commit sends, and
     * where a goods tap leads.
     */
    private UnionGoods mUnionGoods;
    private TimePickerView mTimePickerView;
    /**
     * Set only from a chooser result; in edit mode its presence decides which goods_id is sent.
     */
    private GoodsInfo mGoodsInfo;
    /**
     * Goods currently shown on the card; null means nothing is chosen yet, which blocks commit.
     */
    private SimpleGoodsInfo mSimpleGoodsInfo;
    /**
     * Holds the last spec price list received by onMessageEvent.
     */
    private List<UnionSpecPriceModel> mUnionSpecPriceModels;

    /**
     * Opens the screen in add mode, because no "data" extra is attached.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, ShopAddUnionGoodsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens the screen in edit mode; initUI reads the record back from the "data" extra as a
     * Parcelable.
     */
    public static void start(Context context, UnionGoods unionGoods){
        Intent starter = new Intent(context, ShopAddUnionGoodsActivity.class);
        starter.putExtra("data",unionGoods);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_add_union_goods_activity;
    }

    @Override
    protected void initUI() {
        // getParcelableExtra gives null when the extra is missing, which puts the screen in add
        // mode.
        mUnionGoods = getIntent().getParcelableExtra("data");
        mToolBar.setLeftTextClickListener(this);
        // The title bar's refresh button acts as the submit button.
        mToolBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // The picker covers date and time and opens at the current moment.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {
                // The picked time is formatted to the minute, and commit sends this text unchanged
                // as expire_time.
                mExpireTime.setText(TimeUtil.transformLongTimeFormat(date.getTime(),"yyyy-MM-dd HH:mm"));
            }
        });
        // With no goods chosen yet, this shows the select prompt and hides the card.
        showGoodsSelectStatus();
        showContent();
        // Edit mode pre-fills every field from the record and renames the title.
        if( mUnionGoods != null ){
            showUnionGoods();
            mToolBar.setTitleText("编辑团购商品");
        }
    }

    private void showUnionGoods(){
        // The first argument is the record's own id, not its goods_id. The edit branch of commit
        // therefore takes goods_id from the record or from mGoodsInfo, never from this object.
        mSimpleGoodsInfo = new SimpleGoodsInfo(mUnionGoods.getId(),mUnionGoods.getGoods_name(),mUnionGoods.getGoods_pic(),mUnionGoods.getMarket_price());
        showGoodsSelectStatus();
        mAmountText.setText(mUnionGoods.getPrice());
        mPreAmount.setText(mUnionGoods.getPresell());
        // Appending "" turns the number into text, so setText does not treat it as a string
        // resource id.
        mUnionNum.setText(mUnionGoods.getNum()+"");
        mMineSellNum.setText(mUnionGoods.getMin_sellnum()+"");
        // expire_time is in seconds
        mExpireTime.setText(TimeUtil.transformLongTimeFormat(mUnionGoods.getExpire_time()*1000L,"yyyy-MM-dd HH:mm"));
        mGoodsIntro.setText(mUnionGoods.getContent());
    }

    @OnClick({R.id.product_list_item_layout, R.id.start_time , R.id.select_goods_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_goods_text:
            case R.id.product_list_item_layout:
                // A spec goods (is_spec 1 with a non-empty spec_info) opens the spec price page
                // for this record instead of the goods chooser.
                if( mUnionGoods != null && mUnionGoods.getIs_spec() == 1 && mUnionGoods.getSpec_info() != null && mUnionGoods.getSpec_info().size() > 0 ) {
                    SetUnionSpecPriceActivity.start(this, null, mUnionGoods);
                }else{
                    ShopChooseGoodsActivity.start(this);
                }
                break;
            case R.id.start_time:
                // The picked value comes back through the onTimeSelect listener set in initUI.
                mTimePickerView.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current selection stays as it is.
        if( resultCode == RESULT_OK ){
            if( requestCode == 4114 ){
                mGoodsInfo = (GoodsInfo) data.getSerializableExtra("data");
                // GoodsInfo can be assigned to the SimpleGoodsInfo field, so the card shows it
                // directly, while mGoodsInfo keeps it for the edit request's goods_id.
                mSimpleGoodsInfo = mGoodsInfo;
                showGoodsSelectStatus();
            }
        }
    }

    private void commit(){
        // Checks run in screen order: goods, price, deposit, minimum quantity, group quantity,
        // expiry. The first gap shows a toast and stops, and the description is the only optional
        // field.
        if( mSimpleGoodsInfo == null ){
            showToastError("请选择团购商品");
            return;
        }
        // Trimming makes an input of only spaces count as empty; no numeric format is checked
        // before sending.
        String amount = mAmountText.getText().toString().trim();
        if( TextUtils.isEmpty(amount) ){
            showToastError("请输入开团价");
            return;
        }
        String proAmount = mPreAmount.getText().toString().trim();
        if( TextUtils.isEmpty(proAmount) ){
            showToastError("请输入预订金");
            return;
        }
        String min_sell_num = mMineSellNum.getText().toString().trim();
        if( TextUtils.isEmpty(min_sell_num) ){
            showToastError("设置起售数量");
            return;
        }
        String union_num = mUnionNum.getText().toString().trim();
        if( TextUtils.isEmpty(union_num) ){
            showToastError("请输入开团数量");
            return;
        }
        String expire_time = mExpireTime.getText().toString().trim();
        if( TextUtils.isEmpty(expire_time) ){
            showToastError("请设置截止时间");
            return;
        }
        String content = mGoodsIntro.getText().toString().trim();
        // Edit sends the record id plus the id of newly chosen goods, or the record's original
        // goods_id if none was chosen. Add sends the id of the selected goods instead.
        if( mUnionGoods != null ){
            ApiClient.getUnionApi().editGoods(ApiClient.toMap(new String[][]{
                    {"id", String.valueOf(mUnionGoods.getId())},
                    {"token", getToken()},
                    {"goods_id", String.valueOf(mGoodsInfo != null ? mGoodsInfo.getId() : mUnionGoods.getGoods_id())},
                    {"goods_name", mSimpleGoodsInfo.getGoods_name()},
                    {"goods_pic", mSimpleGoodsInfo.getGoods_img()},
                    {"price", amount},
                    {"market_price", mSimpleGoodsInfo.getPrice()},
                    {"presell", proAmount},
                    {"content", content},
                    {"min_sellnum", min_sell_num},
                    {"num", union_num},
                    {"expire_time", expire_time},
            }), mCallback);
        }else {
            // In add mode mSimpleGoodsInfo can only come from the chooser result, because
            // showUnionGoods runs only when editing.
            ApiClient.getUnionApi().addGoods(ApiClient.toMap(new String[][]{
                    {"token", getToken()},
                    {"goods_id", String.valueOf(mSimpleGoodsInfo.getId())},
                    {"goods_name", mSimpleGoodsInfo.getGoods_name()},
                    {"goods_pic", mSimpleGoodsInfo.getGoods_img()},
                    {"price", amount},
                    {"market_price", mSimpleGoodsInfo.getPrice()},
                    {"presell", proAmount},
                    {"content", content},
                    {"min_sellnum", min_sell_num},
                    {"num", union_num},
                    {"expire_time", expire_time},
            }), mCallback);
        }
    }

    /**
     * Shared by both requests. A transport failure shows a fixed retry message, while a response
     * that arrives is judged by its isOk flag.
     */
    private retrofit.Callback<Result<Void>> mCallback = new retrofit.Callback<Result<Void>>() {
        @Override
        public void success(Result<Void> result, Response response) {
            // Even a delivered response can carry a business error; only an ok result closes the
            // screen, showing the server's message either way.
            if( result.isOk() ){
                showToastSuccess(result.getMessage());
                finish();
            }else{
                showToastError(result.getMessage());
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            showToastError("提交失败，请稍后重试");
        }
    };

    /**
     * Exactly one of the goods card and the select prompt is visible at any time.
     */
    private void showGoodsSelectStatus(){
        if( mSimpleGoodsInfo == null ){
            mGoodsLayout.setVisibility(View.GONE);
            mSelectGoodsText.setVisibility(View.VISIBLE);
            return;
        }
        mSelectGoodsText.setVisibility(View.GONE);
        mGoodsLayout.setVisibility(View.VISIBLE);
        BaseUtils.glideGoodsImg(mSimpleGoodsInfo.getGoods_img(),mGoodsImg);
        mGoodsName.setText(mSimpleGoodsInfo.getGoods_name());
        // For example, a price of "99" shows as 原价：￥99.
        mGoodsPrice.setText("原价："+"￥"+mSimpleGoodsInfo.getPrice());
    }

    // Spec prices set on the spec price page arrive as a sticky event
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<UnionSpecPriceModel> models) {
        // Removing the sticky event stops the same list from being delivered again to a later
        // subscription.
        mUnionSpecPriceModels = models;
        EventBus.getDefault().removeStickyEvent(models);
        // Only the first model's price and deposit are shown; an empty list would throw
        // IndexOutOfBoundsException here.
        mAmountText.setText(models.get(0).getUnion_price());
        mPreAmount.setText(models.get(0).getUnion_presell());
    }
}
