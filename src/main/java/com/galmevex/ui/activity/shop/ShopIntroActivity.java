/*
 * Shows a shop's introduction in a tabbed pager and offers chat and phone contact. initData
 * fetches ShopInfo for the shop id taken from the intent. showShopInfo then builds a single-tab
 * pager around ShopBaseInfoFragment. The contact handlers read the username, shop name and mobile
 * from that same stored ShopInfo.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.ViewPagerAdapter;
import com.galmevex.ui.fragment.shop.ShopBaseInfoFragment;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopIntroActivity extends BaseActivity {

    public static void start(Context context, int shop_id) {
        Intent starter = new Intent(context, ShopIntroActivity.class);
        starter.putExtra("shop_id", shop_id);
        context.startActivity(starter);
    }

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.indicator)
    TabLayout mIndicator;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private ShopInfo mShopInfo;
    private int mShopId;

    @Override
    protected int getLayoutId() {
        return R.layout.store_descption_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        // A missing extra gives 0, which initData then sends as the shop id.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIndicator.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(
                new String[][]{
                        {"token", BaseApp.isLogin() ? getToken() : ""},
                        {"shop_id", "" + mShopId},
                }),
                new ApiCallback<ShopInfo>() {
                    @Override
                    public void onApiSuccess(ShopInfo data) {
                        mShopInfo = data;
                        showShopInfo();
                    }
                });
    }

    private void showShopInfo() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShopBaseInfoFragment.newInstance(mShopInfo));
        List<String> strings = new ArrayList<>();
        strings.add("基本信息");
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, strings));
        // setupWithViewPager runs again here because the adapter is only set at this point; the
        // call in initUI had no adapter to build tabs from.
        mIndicator.setupWithViewPager(mViewPager);
        showContent();
    }

    @OnClick({R.id.customer_service_text, R.id.dial_phone_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Chat first saves the shop's username together with its shop name through EmUtils,
            // then opens a conversation keyed by that username.
            case R.id.customer_service_text:
                EmUtils.saveEaseUser(mShopInfo.getUsername(), mShopInfo.getShop_name());
                EmUtils.startChat(this, mShopInfo.getUsername());
                break;
            case R.id.dial_phone_text:
                BaseUtils.showCallDialog(this, mShopInfo.getMobile());
                break;
        }
    }
}
