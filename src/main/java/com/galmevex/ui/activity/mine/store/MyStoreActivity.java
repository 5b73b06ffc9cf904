/*
 * Shows the store details fetched with the user's token. start passes a ShopInfo as a Parcelable
 * extra, and when that extra is absent, initUI fetches the store before rendering. Both paths end
 * in showShopData once mShopInfo is set. The four clickable views share one handler that switches
 * on view id.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

public class MyStoreActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.convenient_banner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.store_address)
    TextView mStoreAddress;
    @Bind(R.id.store_phone)
    ImageView mStorePhone;
    @Bind(R.id.store_phone_layout)
    LinearLayout mStorePhoneLayout;
    @Bind(R.id.store_sale_type)
    TextView mStoreSaleType;
    @Bind(R.id.lv_store_goods)
    NoScrollListView mLvStoreGoods;
    @Bind(R.id.store_desc_mark)
    TextView mStoreDescMark;
    @Bind(R.id.send_speed_mark)
    TextView mSendSpeedMark;
    @Bind(R.id.service_attitude_mark)
    TextView mServiceAttitudeMark;

    /**
     * Set from the intent extra or from the fetch result before showShopData is called.
     */
    private ShopInfo mShopInfo;

    /**
     * ShopInfo goes in as a Parcelable and is read back with getParcelableExtra; passing null
     * makes the screen load the store from the server instead.
     */
    public static void start(Context context, ShopInfo shopInfo) {
        Intent starter = new Intent(context, MyStoreActivity.class);
        starter.putExtra("shopInfo", shopInfo);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_information_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mShopInfo = getIntent().getParcelableExtra("shopInfo");
        // A missing extra triggers the network fetch, and only its success path calls
        // showShopData.
        if (mShopInfo == null) {
            getShopInfo();
        } else {
            showShopData();
        }
    }

    private void getShopInfo() {
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                mShopInfo = data;
                showShopData();
            }
        });
    }

    private void showShopData() {

    }

    @Override
    protected void initData() {

    }

    /**
     * These ids match the ones the generated binder wires, so each tap arrives here with the
     * clicked view and is told apart by its id.
     */
    @OnClick({R.id.store_phone_layout, R.id.store_praise_layout, R.id.store_collect, R.id.store_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_phone_layout:
                break;
            case R.id.store_praise_layout:
                break;
            case R.id.store_collect:
                break;
            case R.id.store_chat:
                break;
        }
    }
}
