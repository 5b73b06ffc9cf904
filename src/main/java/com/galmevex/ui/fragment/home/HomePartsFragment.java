/*
 * Shows one goods category as a page: a header with a banner image and a grid of its child
 * categories, above a pull-to-refresh, load-more list of recommended shop goods. The category and
 * its index arrive in newInstance's argument bundle, and onCreate reads them back. loadData, pull
 * refresh, load more and a CITY_PICKER event all call initData. They differ only in the
 * pull-refresh flag they set on mPageIndicator first. initData makes sure a city id is stored,
 * then sends the goods, ad and child-category requests whose callbacks fill the list, header image
 * and grid.
 */
package com.galmevex.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.AreaId;
import com.galmevex.bean.BannerInfo;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.RecomShopGoods;
import com.galmevex.customctrls.HomeView;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.AdType;
import com.galmevex.enumerate.BannerLinkType;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.OnPageEventListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.goods.CarLifeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.HomeRecomShopGoodsAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePartsFragment extends BaseFragment implements OnPageEventListener, HomeLoadMoreListView.HomeLoadMoreListener {
    /**
     * Child categories shown in the header grid. It is the list handed to GoodsCategoryAdapter, so
     * getChilds refills it in place rather than assigning a new list.
     */
    private List<GoodsCategory> mChilds = new ArrayList<>();
    private GoodsCategoryAdapter mGoodsCategoryAdapter;
    private GoodsCategory mGoodsCategory;
    private View mContentView;
    private View mHeadView;
    private GridView mHeaderGv;
    private ImageView mHeaderIv;
    private int position;
    private PtrFrameLayout mRefreshLayout;
    private HomeLoadMoreListView mLoadMoreListView;
    private HomeRecomShopGoodsAdapter mRecomShopGoodsAdapter;
    /**
     * Holds the recommended goods that the list adapter shows, and the pull-refresh flag that
     * refresh and load more set before calling initData.
     */
    private PageIndicator<RecomShopGoods> mPageIndicator = new PageIndicator<>(2);
    /**
     * Switches the page between its loading, error and success states. It is assigned in initIcon,
     * so onCreateView must run before onLazyInitView or any UIEvent handler touches it.
     */
    private HomeView homeView;

    public static HomePartsFragment newInstance(GoodsCategory goodsCategory, int position) {

        Bundle args = new Bundle();
        // The keys "data" and "position" must match the ones onCreate reads back.
        args.putSerializable("data", goodsCategory);
        args.putInt("position", position);
        HomePartsFragment fragment = new HomePartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        mGoodsCategory = (GoodsCategory) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initIcon then binds the state view from it.
        View view = inflater.inflate(R.layout.fragment_home_content, null);
        initIcon(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        homeView.showViewByState(HomeView.STATE_LOADING);
    }

    /**
     * 获取子类
     */
    private void getChilds() {
        // Fetches the children of the current category's id. It notifies mGoodsCategoryAdapter, so
        // initHeaderView must already have run.
        ApiClient.getGoodsApi().getCategoryList(mGoodsCategory.getId(), new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // Clearing before adding means a null reply leaves the grid empty rather than
                // showing the old children.
                mChilds.clear();
                if (data != null) {
                    mChilds.addAll(data);
                }
                mGoodsCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void initIcon(View view) {
        homeView = (HomeView) view.findViewById(R.id.home_view);
        homeView.setOnPageEventListener(this);

    }

    @Override
    public View initView() {
        // Builds mHeadView first so it exists when it is added as the list header a few lines
        // below.
        initHeaderView();
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homelist_content, null, false);
        mRefreshLayout = (PtrFrameLayout) mContentView.findViewById(R.id.mSrlRefresh);
        mLoadMoreListView = (HomeLoadMoreListView) mContentView.findViewById(R.id.mlistview);
        mLoadMoreListView.setLoadMoreListener(this);
        mLoadMoreListView.addHeaderView(mHeadView);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A swipe down marks the load as a refresh and then reloads every section through
                // initData.
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        return mContentView;
    }

    private void initHeaderView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.home_car_head_view, null, false);
        mHeaderIv = (ImageView) mHeadView.findViewById(R.id.iv_car_header);
        BaseUtils.setViewHeightRadio(mContext, mHeaderIv, BaseUtils.getBannerRadio());
        mHeaderGv = (GridView) mHeadView.findViewById(R.id.grid_view);
        // Creates the grid adapter over mChilds and keeps it in the field that getChilds notifies.
        mHeaderGv.setAdapter(mGoodsCategoryAdapter = new GoodsCategoryAdapter(mContext, mChilds, getItemId()));
        mHeaderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens CarLifeActivity for the parent category at the tapped cell's index. This
                // parameter shadows the field position. The header image makes the same call with
                // index 0 when no ad exists.
                CarLifeActivity.start(mContext, mGoodsCategory, position);
            }
        });
    }

    private int getItemId() {
        // Layout resource for each grid cell, passed to GoodsCategoryAdapter.
        return R.layout.home_category_item;
    }

    @Override
    public void loadData() {
        initData();
    }

    private void initData() {
        // All three requests send the stored city id, so one is looked up first when missing.
        // Example: city id empty and city name set leads to getAreaId, saveCityId, then the three
        // requests. With both empty, only the refresh indicator is stopped.
        if (TextUtils.isEmpty(BaseApp.getCityId())) {
            if (!TextUtils.isEmpty(BaseApp.getCity())) {
                ApiClient.getPublicApi().getAreaId(BaseApp.getCity(), new ApiCallback<AreaId>() {
                    @Override
                    public void onApiSuccess(AreaId data) {
                        // Once saved, later calls take the else branch and skip the lookup.
                        BaseApp.saveCityId(data.getArea_id());
                        getRecomShopGoods();
                        getCategoryAd();
                        getChilds();
                    }

                    @Override
                    public void onApiError(Result result) {
                        super.onApiError(result);
                        // A failed lookup sends no request; only the refresh indicator stops.
                        mRefreshLayout.refreshComplete();
                    }
                });
            } else {
                // Nothing is loaded and the page state view is left unchanged.
                mRefreshLayout.refreshComplete();
            }

        } else {
            getRecomShopGoods();
            getCategoryAd();
            getChilds();

        }
    }


    /**
     * 汽配发现优品列表
     */
    private void getRecomShopGoods() {
        // The query carries the city id, the category id and the page number taken from
        // mPageIndicator.
        ApiClient.getGoodsApi().getRecommentShopGoods(ApiClient.toMap(new String[][]{
                {"city", BaseApp.getCityId()},
                {"cid", mGoodsCategory.getId() + ""},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<List<RecomShopGoods>>() {
            @Override
            public void onApiSuccess(List<RecomShopGoods> data) {
                // Every reply ends the pull-to-refresh. A null list keeps the items already shown.
                // A non-null list replaces them. A null or empty list marks the list as having no
                // more data.
                mRefreshLayout.refreshComplete();
                if (data == null) {
                    if (mRecomShopGoodsAdapter == null) {
                        // Even with no data the adapter is created and bound, so the list gets an
                        // adapter on its first reply.
                        mRecomShopGoodsAdapter = new HomeRecomShopGoodsAdapter(mContext, mPageIndicator.getAll());
                        mPageIndicator.bindAdapter(mLoadMoreListView, mRecomShopGoodsAdapter);
                    }
                    mLoadMoreListView.hasNoMoreDatas();
                } else {
                    // The indicator is cleared before adding. After any non-null reply, from a
                    // refresh or a load more, the list holds only that reply's items.
                    mPageIndicator.clear();
                    mPageIndicator.add(data);
                    // The adapter is created and bound once, on the first reply; later replies
                    // only notify it.
                    if (mRecomShopGoodsAdapter == null) {
                        mRecomShopGoodsAdapter = new HomeRecomShopGoodsAdapter(mContext, mPageIndicator.getAll());
                        mPageIndicator.bindAdapter(mLoadMoreListView, mRecomShopGoodsAdapter);
                    } else {
                        mRecomShopGoodsAdapter.notifyDataSetChanged();
                    }
                    if (data.isEmpty()) {
                        mLoadMoreListView.hasNoMoreDatas();
                    } else {
                        mLoadMoreListView.loadComplete();
                    }
                }
            }

            @Override
            public void onApiError(Result result) {
                super.onApiError(result);
                // A failed goods request switches the whole page to the error state.
                homeView.showViewByState(HomeView.STATE_ERROR);
                mRefreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Grid cell binder: puts the category name in tv_c_name and loads its picture into iv_c_pic.
     */
    private class GoodsCategoryAdapter extends CommonListviewAdapter<GoodsCategory> {

        public GoodsCategoryAdapter(Context context, List<GoodsCategory> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, GoodsCategory goodsCategory, int position) {
            holder.setText(R.id.tv_c_name, goodsCategory.getName());
            BaseUtils.glide(goodsCategory.getPic(), (ImageView) holder.getView(R.id.iv_c_pic));
        }
    }


    /**
     * 获取广告
     */
    private void getCategoryAd() {
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{
                {"city", BaseApp.getCityId()},
                {"position_id", AdType.CATEGORY.getType() + ""},
                {"category_id", mGoodsCategory.getId() + ""}
        }), new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onApiSuccess(final List<BannerInfo> data) {
                // With no ad, the header shows the category's own picture and opens
                // CarLifeActivity at index 0.
                if (data == null || data.size() < 1) {
                    BaseUtils.glideAdImage(mGoodsCategory.getPic(), mHeaderIv);
                    mHeaderIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CarLifeActivity.start(mContext, mGoodsCategory, 0);
                        }
                    });
                } else {
                    // Only the first banner is used; any others in the reply are ignored.
                    final BannerInfo bannerInfo = data.get(0);
                    BaseUtils.glideAdImage(bannerInfo.getPic(), mHeaderIv);
                    mHeaderIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = data.get(0).getLink_type();
                            String linkUrl = data.get(0).getLink();
                            // Goods and shop links carry an id parsed with Integer.parseInt, which
                            // throws NumberFormatException unless the link is a decimal integer.
                            // OTHER opens the link as a web page titled with the banner name. Any
                            // other link type does nothing on click.
                            if (BannerLinkType.GOODS.getValue().equals(link)) {
                                GoodsDetailActivity.start(mContext, Integer.parseInt(linkUrl));
                            } else if (BannerLinkType.SHOP.getValue().equals(link)) {
                                ShopDetailActivity.start(mContext, Integer.parseInt(linkUrl));
                            } else if (BannerLinkType.OTHER.getValue().equals(link)) {
                                WebPageActivity.start(mContext, linkUrl, data.get(0).getName());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Clears the refresh flag and reruns initData, so the ad and the child grid are requested
        // again as well.
        mPageIndicator.setPullRefresh(false);
        initData();
    }

    /**
     * Sticky with ThreadMode.MAIN: on registration the latest posted UIEvent is delivered at once,
     * on the main thread, so touching views here is allowed.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageUIEvent(UIEvent event) {
        // Flags other than these three are ignored.
        if (event.flag == UIEvent.LOADING_SUCCESS) {
            homeView.showViewByState(HomeView.STATE_SUCCESS);
        } else if (event.flag == UIEvent.LOADING_ERROR) {
            homeView.showViewByState(546);
        } else if (event.flag == UIEvent.CITY_PICKER) {
            // Flag CITY_PICKER resets the view state and reloads as a pull refresh.
            homeView.showViewByState(HomeView.STATE_LOADING);
            mPageIndicator.setPullRefresh(true);
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // fragment is started. A sticky event posted while it is stopped is delivered on the next
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
