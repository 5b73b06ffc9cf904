/*
 * Builds the home screen and fills it from three server calls made on lazy init: the ad carousel,
 * the entry icons and the top-level category pages. onCreateView wires the views and adapters
 * first. The callbacks then refill the shared lists (mIcons with mIconEntries, mFragments with
 * mTitles) and notify the adapters. The entry icons are rebuilt on every onResume from the stored
 * icon response, because the shop-list entry depends on login state. Picking a different city
 * saves it, fetches its area id, reloads the banner and posts a UI event for other pages.
 */
package com.galmevex.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.AreaId;
import com.galmevex.bean.BannerInfo;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.enumerate.AdType;
import com.galmevex.enumerate.BannerLinkType;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.model.IndexIcon;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.goods.NewEveryDayActivity;
import com.galmevex.ui.activity.goods.SearchCommonActivity;
import com.galmevex.ui.activity.goods.UnionGoodsListActivity;
import com.galmevex.ui.activity.mine.SignGetPointActivity;
import com.galmevex.ui.activity.shop.FlagshipActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.shop.ShopListActivity;
import com.galmevex.ui.adapter.HomeGroupAdapter;
import com.galmevex.ui.adapter.ViewPagerAdapter;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.BaseUtils;
import com.zaaach.citypicker.CityPickerActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：城市、搜索、扫一扫，广告轮播，入口图标（旗舰店/签到/每日新品/联盟商品/店铺列表），一级分类标签页（HomePartsFragment）
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Entry codes stored in mIconEntries. They say which screen an icon opens, apart from its grid
     * position, because icons without an image are skipped and positions shift.
     */
    private static final int ENTRY_FLAGSHIP = 0;
    private static final int ENTRY_SIGN = 1;
    private static final int ENTRY_NEW = 2;
    private static final int ENTRY_UNION = 3;
    private static final int ENTRY_SHOP_LIST = 4;

    private TextView mCityText;
    private ConvenientBanner<String> mBanner;
    private NoScrollGridView mIconGrid;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Last icon response from the server, kept so showIcons can rebuild the grid on resume without
     * a new request. It is null until the first response arrives, and showIcons does nothing until
     * then.
     */
    private com.galmevex.bean.goods.IndexIcon mIndexIcon;
    private List<IndexIcon> mIcons = new ArrayList<>();
    /**
     * Parallel to mIcons: index i holds the entry code of the icon at grid position i. showIcons
     * clears and fills both lists together, so they stay the same length.
     */
    private List<Integer> mIconEntries = new ArrayList<>();
    private HomeGroupAdapter mIconAdapter;

    /**
     * Category pages and tab titles handed to the pager adapter below. getCategories appends to
     * them once and then notifies that adapter.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewPagerAdapter mPagerAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mCityText = (TextView) view.findViewById(R.id.home_city);
        mBanner = (ConvenientBanner<String>) view.findViewById(R.id.home_banner);
        mIconGrid = (NoScrollGridView) view.findViewById(R.id.home_icon_grid);
        mTabLayout = (TabLayout) view.findViewById(R.id.home_tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.home_view_pager);

        mCityText.setOnClickListener(this);
        view.findViewById(R.id.home_search).setOnClickListener(this);
        view.findViewById(R.id.home_scan).setOnClickListener(this);
        // Sets the banner height from the ratio returned by BaseUtils.getBannerRadio before any
        // pages are loaded.
        BaseUtils.setViewHeightRadio(getActivity(), mBanner, BaseUtils.getBannerRadio());

        // showIcons checks this adapter for null, so an earlier call returns without touching the
        // grid.
        mIconAdapter = new HomeGroupAdapter(getActivity(), mIcons);
        mIconGrid.setAdapter(mIconAdapter);
        mIconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to its entry code instead of using the position itself. For
                // example, with no flagship image, position 0 is the sign-in entry.
                openEntry(mIconEntries.get(position));
            }
        });

        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mPagerAdapter);
        // Tab titles come from the pager adapter, so tabs appear as soon as getCategories notifies
        // it.
        mTabLayout.setupWithViewPager(mViewPager);
        showCity();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The three requests run once here, not on each onCreateView. Only the icon grid is
        // refreshed again, in onResume.
        getBanner();
        getIndexIcon();
        getCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 店铺列表入口只对已登录用户显示，登录状态可能在别的页面改变
        showIcons();
    }

    private void showCity() {
        String city = BaseApp.getCity();
        // Shows the prompt text when no city has been saved yet.
        mCityText.setText(TextUtils.isEmpty(city) ? "选择城市" : city);
    }

    /**
     * 首页轮播广告
     */
    private void getBanner() {
        // Asks for banner-position ads for the saved city id. This runs again after a city change,
        // once the new id is stored.
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{
                {"city", BaseApp.getCityId()},
                {"position_id", AdType.BANNER.getType() + ""}
        }), new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onApiSuccess(final List<BannerInfo> data) {
                // A missing or empty list hides the whole carousel instead of showing it blank.
                if (data == null || data.isEmpty()) {
                    mBanner.setVisibility(View.GONE);
                    return;
                }
                mBanner.setVisibility(View.VISIBLE);
                // Picture URLs keep the order of data, so a clicked position indexes straight back
                // into data for openBanner.
                List<String> pics = new ArrayList<>();
                for (BannerInfo info : data) {
                    pics.add(info.getPic());
                }
                // Each page is a HolderView that loads one URL. The carousel advances on its own
                // every 3000 ms.
                mBanner.setPages(new CBViewHolderCreator<HolderView>() {
                    @Override
                    public HolderView createHolder() {
                        return new HolderView();
                    }
                }, pics)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                openBanner(data.get(position));
                            }
                        })
                        .startTurning(3000);
            }
        });
    }

    /**
     * Dispatches on the link type. For goods and shop, the link is parsed as an integer id. For
     * other, it opens as a web page titled with the banner name. Any other type does nothing.
     */
    private void openBanner(BannerInfo bannerInfo) {
        String link = bannerInfo.getLink_type();
        String linkUrl = bannerInfo.getLink();
        if (BannerLinkType.GOODS.getValue().equals(link)) {
            GoodsDetailActivity.start(mContext, Integer.parseInt(linkUrl));
        } else if (BannerLinkType.SHOP.getValue().equals(link)) {
            ShopDetailActivity.start(mContext, Integer.parseInt(linkUrl));
        } else if (BannerLinkType.OTHER.getValue().equals(link)) {
            WebPageActivity.start(mContext, linkUrl, bannerInfo.getName());
        }
    }

    /**
     * 入口图标，没有图片的入口不显示
     */
    private void getIndexIcon() {
        ApiClient.getHomeApi().getIndexIcon(new ApiCallback<com.galmevex.bean.goods.IndexIcon>() {
            @Override
            public void onApiSuccess(com.galmevex.bean.goods.IndexIcon data) {
                mIndexIcon = data;
                showIcons();
            }
        });
    }

    /**
     * Rebuilds the icons in fixed order and adds shop list only for logged-in users. Example: a
     * logged-out user with all five images set gets four icons at positions 0 to 3. The grid is
     * hidden when no icon remains.
     */
    private void showIcons() {
        if (mIndexIcon == null || mIconAdapter == null) {
            return;
        }
        // Both lists are cleared because onResume calls this repeatedly. Without the clear, every
        // resume would append a second copy of the icons.
        mIcons.clear();
        mIconEntries.clear();
        addIcon(mIndexIcon.getIcon_qijian(), "旗舰店", ENTRY_FLAGSHIP);
        addIcon(mIndexIcon.getIcon_sign(), "签到", ENTRY_SIGN);
        addIcon(mIndexIcon.getIcon_new(), "每日新品", ENTRY_NEW);
        addIcon(mIndexIcon.getIcon_union(), "联盟商品", ENTRY_UNION);
        if (BaseApp.isLogin()) {
            addIcon(mIndexIcon.getIcon_shoplist(), "店铺列表", ENTRY_SHOP_LIST);
        }
        mIconGrid.setVisibility(mIcons.isEmpty() ? View.GONE : View.VISIBLE);
        mIconAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the icon and its entry code together, or neither when the image is empty. This keeps
     * position i of both lists pointing at the same entry.
     */
    private void addIcon(String icon, String name, int entry) {
        if (!TextUtils.isEmpty(icon)) {
            mIcons.add(new IndexIcon(icon, name));
            mIconEntries.add(entry);
        }
    }

    /**
     * Sign-in sends logged-out users to login instead. An unknown code does nothing.
     */
    private void openEntry(int entry) {
        switch (entry) {
            case ENTRY_FLAGSHIP:
                FlagshipActivity.start(mContext);
                break;
            case ENTRY_SIGN:
                if (BaseApp.isLogin()) {
                    SignGetPointActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case ENTRY_NEW:
                NewEveryDayActivity.start(mContext);
                break;
            case ENTRY_UNION:
                UnionGoodsListActivity.start(mContext);
                break;
            case ENTRY_SHOP_LIST:
                ShopListActivity.start(mContext);
                break;
        }
    }

    /**
     * 一级分类，每个分类一页
     */
    private void getCategories() {
        // Makes one HomePartsFragment per category in the order received, passing each its index,
        // and uses the category name as the tab title.
        ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // Returns if titles already exist, so a repeated response cannot append a second
                // set of tabs.
                if (data == null || !mTitles.isEmpty()) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    mFragments.add(HomePartsFragment.newInstance(data.get(i), i));
                    mTitles.add(data.get(i).getName());
                }
                mPagerAdapter.notifyDataSetChanged();
                // With an empty category list, the tab strip is hidden.
                mTabLayout.setVisibility(mTitles.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_city:
                // Request code 256 must match the check in onActivityResult.
                startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), 256);
                break;
            case R.id.home_search:
                SearchCommonActivity.start(mContext);
                break;
            case R.id.home_scan:
                // 扫描结果（4105）由HomeActivity处理
                BaseUtils.captcherQrCOde(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is handled. Cancelling the picker leaves the
        // city unchanged.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra("picked_city");
            // Picking the city already saved does nothing, which avoids a needless reload.
            if (!TextUtils.isEmpty(city) && !city.equals(BaseApp.getCity())) {
                BaseApp.saveCity(city);
                showCity();
                // The banner reload waits for the area id, because getBanner reads the saved city
                // id, not the name.
                ApiClient.getPublicApi().getAreaId(city, new ApiCallback<AreaId>() {
                    @Override
                    public void onApiSuccess(AreaId data) {
                        BaseApp.saveCityId(data.getArea_id());
                        getBanner();
                        // 分类页收到后按新城市刷新
                        EventBus.getDefault().post(new UIEvent(UIEvent.CITY_PICKER));
                    }
                });
            }
        }
    }
}
