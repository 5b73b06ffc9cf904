/*
 * Shows one shop's page: a picture banner, a header with name, level icon, call button and collect
 * toggle, four tab fragments in a ViewPager, and a collapsing app bar that restyles the title bar
 * and status bar as it moves. start puts shop_id, and optionally is_my, in the intent. initUI
 * reads them, builds the four fragments, then calls initView to wire views and the pager. initData
 * fetches ShopInfo, and showShopInfo fills the header from it. mShopInfo stays null until that
 * fetch succeeds, so click handlers that read it check for null first. One fragment can ask this
 * activity for a right-side popup, and the brand picked there is handed back to that fragment.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.popupwindow.RightPopupWindows;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.AppBarStateChangeListener;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.fragment.shop.FragmentDianpuShouye;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;
import com.galmevex.ui.fragment.shop.FragmentXinPinShangJia;
import com.galmevex.ui.fragment.shop.FragmentYiJianFenXiang;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商铺页面
 */

public class ShopDetailActivity extends BaseActivity implements OnRightPopListener {

    /**
     * These fields are filled by the generated ViewBinder and are null before bind runs and after
     * unbind.
     */
    @Bind(R.id.img_shop_vip)
    ImageView mShopVipIcon;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_call)
    TextView mTvShopCall;
    @Bind(R.id.collection_store_img)
    ImageView mCollectedIv;
    @Bind(R.id.collection_store_text)
    TextView mCollectedTv;
    private ConvenientBanner mConvenientBanner;
    private CoordinatorLayout vip_store_activity;
    private CommonTitleBar vip_common_title_bar;
    private Toolbar toolbar;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    //右侧弹出框
    private RightPopupWindows rightpopuwindows;
    /**
     * Read from the intent in initUI and 0 when the extra is missing; it is passed to every
     * fragment and to each screen opened from here.
     */
    private int mShopId;
    private boolean mIsMyShop;
    private FragmentDianpuShouye mFragmentDianpuShouye;
    private FragmentQuanBuShangPin mFragmentQuanBuShangPin;
    private FragmentXinPinShangJia mFragmentXinPinShangJia;
    private FragmentYiJianFenXiang mFragmentYiJianFenXiang;
    /**
     * Null until getShopInfo succeeds; changeCollectState and the call button depend on it being
     * set.
     */
    private ShopInfo mShopInfo;
    /**
     * Tab title resources indexed by pager position in getPageTitle, so their order must match the
     * fragment order in getItem.
     */
    private int[] mTitles = {R.string.tab_1, R.string.tab_2, R.string.tab_3, R.string.tab_4};

    /**
     * This overload sets no is_my extra, so initUI reads mIsMyShop as false.
     */
    public static void start(Context context, int shop_id) {
        Intent starter = new Intent(context, ShopDetailActivity.class);
        starter.putExtra("shop_id", shop_id);
        context.startActivity(starter);
    }

    public static void start(Context context, int shop_id, boolean is_my) {
        Intent starter = new Intent(context, ShopDetailActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("is_my", is_my);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }


    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent so the banner image shows beneath it, with toolbar
        // passed as the view StatusBarUtil offsets below the bar.
        StatusBarUtil.setTranslucentForImageView(this, toolbar);
    }

    @Override
    protected void initUI() {
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIsMyShop = getIntent().getBooleanExtra("is_my", false);
        // The fragments must exist before initView runs, because initView registers this activity
        // on mFragmentQuanBuShangPin and the pager adapter returns these same instances.
        mFragmentDianpuShouye = FragmentDianpuShouye.newInstance(mShopId, true, mIsMyShop);
        mFragmentQuanBuShangPin = FragmentQuanBuShangPin.newInstance(mShopId, false, mIsMyShop);
        mFragmentXinPinShangJia = FragmentXinPinShangJia.newInstance(mShopId, mIsMyShop);
        mFragmentYiJianFenXiang = FragmentYiJianFenXiang.newInstance(mShopId, mIsMyShop);
        initView();
    }

    @Override
    public void showRightPop() {
        // Each call builds a new popup anchored to the right edge of the root layout.
        // setWindowAlpa(true) on show is paired with setWindowAlpa(false) in the dismiss listener,
        // so the window change is undone however the popup closes.
        rightpopuwindows = new RightPopupWindows(this, mOnNextClickListener);
        rightpopuwindows.showAtLocation(vip_store_activity, Gravity.RIGHT, 0, 0);
        rightpopuwindows.setWindowAlpa(true);
        rightpopuwindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightpopuwindows.setWindowAlpa(false);
            }
        });
    }

    /**
     * 右侧popupwindows点击事件
     */
    private RightPopupWindows.OnNextClickListener mOnNextClickListener = new RightPopupWindows.OnNextClickListener() {
        /**
         * 获得Id
         */
        @Override
        public void onGetBrandId(String id, String cid) {
            // The brand choice goes to mFragmentQuanBuShangPin, the fragment that got this
            // activity as its OnRightPopListener in initView, so a popup opened from it reports
            // back to it.
            mFragmentQuanBuShangPin.onSelectBrandId(id, cid);
        }
    };

    @Override
    protected void initData() {
        // A guest sends an empty token. Only the success case is handled here, so if the call
        // fails mShopInfo stays null and the header keeps its layout defaults.
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                {"token", BaseApp.isLogin() ? getToken() : ""},
                {"shop_id", mShopId + ""}
        }), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                mShopInfo = data;
                showShopInfo();
            }
        });
    }

    private void showShopInfo() {
        // pic holds comma-separated image addresses, one banner page each; for example
        // "a.jpg,b.jpg" gives two pages. An empty value leaves the banner unset.
        if (!TextUtils.isEmpty(mShopInfo.getPic())) {
            final String[] split = mShopInfo.getPic().split(",");
            mConvenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new HolderView();
                        }
                    }, Arrays.asList(split))
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Tapping a page opens the image browser at that index over the same list, and the
            // banner advances every 3000 ms.
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    MyUtils.imageBrower(ShopDetailActivity.this, position, Arrays.asList(split));
                }
            }).startTurning(3000);
        }
        mTvShopName.setText(mShopInfo.getShop_name());
        mTvShopName.setVisibility(View.GONE);
        // The level icon is loaded when an address is present and hidden otherwise. Its visibility
        // is never set back to visible, so it relies on the layout's default.
        if (!TextUtils.isEmpty(mShopInfo.getLevel_icon())) {
            BaseUtils.glide(mShopInfo.getLevel_icon(), mShopVipIcon);
        } else {
            mShopVipIcon.setVisibility(View.GONE);
        }
        // The call button shows only when is_pay is non-zero; 0 hides it.
        if (mShopInfo.getIs_pay() == 0) {
            mTvShopCall.setVisibility(View.GONE);
        } else {
            mTvShopCall.setVisibility(View.VISIBLE);
        }
        showCollectState();
    }

    private void initView() {

        mFragmentQuanBuShangPin.setOnRightListener(this);

        vip_store_activity = (CoordinatorLayout) findViewById(R.id.vip_store_activity);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.header_bg_img);
        // Sizes the banner's height from its width using the app's banner ratio.
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getBannerRadio());

        toolbar = (Toolbar) findViewById(R.id.vip_toolbar);
        viewpager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        vip_common_title_bar = (CommonTitleBar) findViewById(R.id.vip_common_title_bar);

        // The title bar's left text leaves through onTaskActivityFinish, the same route the back
        // key takes in onKeyDown.
        vip_common_title_bar.setSearchLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskActivityFinish();
            }
        });

        // Opens the shop's search with 0 as the last argument, the same value the "all" header row
        // passes in ShopGoodsCategoryActivity.
        vip_common_title_bar.setContentTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSearchActivity.start(ShopDetailActivity.this, mShopId, 0);
            }
        });

        vip_common_title_bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(ShopDetailActivity.this, v);
            }
        });

        vip_common_title_bar.setContentTextHint("请输入店铺商品名称");
        vip_common_title_bar.getSearch_text_search().setBackgroundResource(R.drawable.black10_translution_corners3_bg);

        setSupportActionBar(toolbar);
        collapsingToolbarLayout.setTitle("CollapsingToolbarLayout");
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GREEN);
        vip_common_title_bar.setRightImage(R.drawable.ico_edit_point);

        // Only the fully collapsed state gets a white title bar and the base class status bar.
        // Expanded and in-between states both stay transparent over the image. super.setStatusBar
        // is called so this class's own translucent override is skipped.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(ShopDetailActivity.this, toolbar);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.white_color));
                    ShopDetailActivity.super.setStatusBar();
                } else {
                    //中间状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(ShopDetailActivity.this, toolbar);
                }
            }
        });

        // setupWithViewPager builds one tab per page from getPageTitle. getCount returns 4, so
        // getTabAt(0) through getTabAt(3) exist and get their icons in pager order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        //设置tab
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setIcon(R.drawable.shop_tab_home_selector);
        tabLayout.getTabAt(1).setIcon(R.drawable.shop_tab_goods_selector);
        tabLayout.getTabAt(2).setIcon(R.drawable.shop_tab_new_selector);
        tabLayout.getTabAt(3).setIcon(R.drawable.shop_tab_share_selector);
    }


    /**
     * 重写返回键方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to onTaskActivityFinish; every other key goes to the default
        // handling.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                onTaskActivityFinish();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * One handler for four views, chosen by view id. The generated ViewBinder attaches it with a
     * debouncing listener.
     */
    @OnClick({R.id.collection_store_layout, R.id.goods_classify, R.id.store_description, R.id.tv_shop_call})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.collection_store_layout:
                // A guest is sent to login and leaves the switch before collecting is attempted.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                    break;
                }
                // Tapping collect before the shop info has loaded does nothing.
                if (mShopInfo != null) {
                    changeCollectState();
                }
                break;
            case R.id.goods_classify:
                ShopGoodsCategoryActivity.start(this, mShopId);
                break;
            case R.id.store_description:
                ShopIntroActivity.start(this, mShopId);
                break;
            case R.id.tv_shop_call:
                if (mShopInfo != null) {
                    BaseUtils.showCallDialog(this, mShopInfo.getMobile());
                }
                break;
        }
    }

    private void changeCollectState() {
        // On an ok result, is_collect is flipped locally: 0 becomes 1, and any other value becomes
        // 0. For example, 1 goes to 0 and the label becomes "收藏店铺". The server message is shown as
        // a success toast even when the result is not ok. A transport failure shows a fixed
        // network message instead.
        ApiClient.getShopApi().collect(getToken(), mShopId, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                if (voidResult.isOk()) {
                    mShopInfo.setIs_collect(mShopInfo.getIs_collect() == 0 ? 1 : 0);
                    showCollectState();
                }
                showToastSuccess(voidResult.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                showToastError("网络异常，请稍后重试");
            }
        });
    }

    private void showCollectState() {
        // Only is_collect equal to 1 counts as collected; any other value shows the normal icon
        // and the collect label.
        mCollectedIv.setImageResource(mShopInfo.getIs_collect() == 1 ? R.drawable.ico_shoucang_hl_goods_detail : R.drawable.ico_shoucang_normal_goods_detail);
        mCollectedTv.setText(mShopInfo.getIs_collect() == 1 ? "取消收藏" : "收藏店铺");
    }

    /**
     * Returns the four fragments built in initUI rather than new ones. FragmentPagerAdapter calls
     * getItem only for a position that has no fragment attached yet, and any position outside 0 to
     * 3 throws.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = mFragmentDianpuShouye;
                    break;
                case 1:
                    fragment = mFragmentQuanBuShangPin;
                    break;
                case 2:
                    fragment = mFragmentXinPinShangJia;
                    break;
                case 3:
                    fragment = mFragmentYiJianFenXiang;
                    break;
                default:
                    throw new IllegalStateException("No fragment at position " + position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so it relies on getCount never exceeding its four entries.
            return getString(mTitles[position]);
        }
    }
}
