/*
 * Shows one shop's hot goods, sorted by sales count, in a two-column grid with pull-to-refresh and
 * load-more on scroll, and can add a header with the shop's three score marks and links to its
 * coupons and hot goods. newInstance packs the arguments, onCreateView reads them and builds the
 * views, and onActivityCreated sends the first goods request plus, in header mode, the shop info
 * request. requestData asks for the page after mPage, and its callback stores the new page before
 * handing the items to DataAdapter, which clears its list whenever the page is the first.
 * mRequestGeneration is bumped on each refresh so late answers to older requests are dropped. In
 * header mode at most ten items are shown and scrolling to the end never requests another page.
 */
package com.galmevex.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.recyclerview.EndlessRecyclerOnScrollListener;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.recyclerview.HeaderSpanSizeLookup;
import com.galmevex.customctrls.recyclerview.RecyclerViewUtils;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.GetShopCouponActivity;
import com.galmevex.ui.activity.shop.ShopHotGoodsActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.RecyclerViewStateUtils;

import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:店铺 - 首页
 */
public class FragmentDianpuShouye extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed as the count argument on every call to RecyclerViewStateUtils.setFooterViewState in
     * this class.
     */
    private static final int REQUEST_COUNT = 15;

    private int mShopID;
    private boolean mIsMyShop;
    /**
     * Also stops onLoadNextPage from sending a request, and is read with a default of true when
     * the argument is missing.
     */
    private boolean mIsAddHeader;//是否添加头部，如果添加头部，只展示10个热门数据

    private RecyclerView mRecyclerView = null;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Last page the server returned; null means the next request asks for page 1 and
     * DataAdapter.addAll clears the list first.
     */
    private Page<SimpleGoodsInfo> mPage;
    /**
     * Raised by each refresh; every request keeps the value it saw and its success callback drops
     * the answer if the value has moved on. Example: a page request leaves at 0, the user
     * refreshes to 1, and the old answer arriving with 0 is ignored.
     */
    private int mRequestGeneration;
    private DataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private TextView mStoreDescMark;
    private TextView mSendSpeedMark;
    private TextView mServiceAttitudeMark;

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer already in Loading means a request is pending, so repeated end-of-list
            // scroll events do not send duplicates.
            if (state == LoadingFooter.State.Loading ) {
                return;
            }

            // More pages exist while current is below last, e.g. current 2 of 5 leads requestData
            // to ask for page 3; a null mPage, before the first answer or after a refresh, falls
            // to the end branch.
            if (mPage != null && mPage.getCurrent_page() < mPage.getLast_page() ) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // In header mode the footer is switched to Loading, but no request is sent.
                if (!mIsAddHeader) {
                    requestData();
                }
                LogKw.e("load more");

            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    public FragmentDianpuShouye() {
    }

    /**
     * The keys written here must match those read back in onCreateView.
     */
    public static FragmentDianpuShouye newInstance(int shop_id, boolean is_add_header, boolean is_my_shop) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shop_id);
        args.putBoolean("is_my", is_my_shop);
        args.putBoolean("is_add_header", is_add_header);
        FragmentDianpuShouye fragment = new FragmentDianpuShouye();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShopID = getArguments().getInt("shop_id");
        mIsMyShop = getArguments().getBoolean("is_my",false);
        mIsAddHeader = getArguments().getBoolean("is_add_header",true);
        return inflateAndSetupView(inflater, container, savedInstanceState, R.layout.fragmentdianpushouye);
    }

    private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResourceId) {
        View layout = inflater.inflate(layoutResourceId, container,false);

        mRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);

        // mContext comes from BaseFragment; the item adapter is wrapped so a header and footer can
        // sit around the goods.
        mDataAdapter = new DataAdapter(mContext);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        //  2 cols
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The lookup gets the wrapping adapter and the span count of 2, so the header and footer
        // rows can use their own span size instead of one column.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), layoutManager.getSpanCount()));

        mRecyclerView.setLayoutManager(layoutManager);

        // Without the header the three mark TextViews stay null; getShopInfo, the only code that
        // writes to them, is likewise called only in header mode.
        if (mIsAddHeader) {
            RecyclerViewUtils.setHeaderView(mRecyclerView, initHeaderView(inflater));
        }

        //set scroll listener
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        return layout;
    }

    private View initHeaderView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.vip_store_main_adapter_header, null, false);

        mStoreDescMark = (TextView) headerView.findViewById(R.id.store_desc_mark);
        mSendSpeedMark = (TextView) headerView.findViewById(R.id.send_speed_mark);
        mServiceAttitudeMark = (TextView) headerView.findViewById(R.id.service_attitude_mark);

        headerView.findViewById(R.id.coupon_layout).setOnClickListener(this);
        headerView.findViewById(R.id.hot_goods_flag).setOnClickListener(this);

        return headerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sent only once the views exist, because every callback of requestData touches
        // mRefreshLayout and mRecyclerView.
        requestData();

        if (mIsAddHeader) {
            getShopInfo();
        }
    }

    private void getShopInfo(){
        // The token is sent empty when no user is logged in.
        ApiClient.getShopApi().getShopInfo(ApiClient.toMap(new String[][]{
                {"token", BaseApp.isLogin() ? getToken() : ""},
                {"shop_id", mShopID + ""}
        }), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                // Each score is converted with Double.valueOf and formatted together with the
                // review count dp_count by BaseUtils.getEvaNum.
                mStoreDescMark.setText(BaseUtils.getEvaNum(Double.valueOf(data.getDesc_score()), data.getDp_count()));
                mSendSpeedMark.setText(BaseUtils.getEvaNum(Double.valueOf(data.getLogistics_score()), data.getDp_count()));
                mServiceAttitudeMark.setText(BaseUtils.getEvaNum(Double.valueOf(data.getService_score()), data.getDp_count()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the coupon area and the hot goods flag of the header register this listener.
        switch (v.getId()) {
            case R.id.coupon_layout:
                GetShopCouponActivity.start(_mActivity, mShopID,false);
                break;
            case R.id.hot_goods_flag:
                ShopHotGoodsActivity.start(_mActivity,mShopID);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing mPage makes the next request ask for page 1 and makes addAll replace the list;
        // the generation bump voids answers still in flight.
        mPage = null;
        mRequestGeneration++;
        requestData();
    }

    private void requestData() {
        // Captured now so the callback can compare it with the field when the answer arrives.
        final int generation = mRequestGeneration;
        // Requests hot goods by sales count, descending; page is "1" when mPage is null, else
        // current page plus one, and city_id is empty for the user's own shop, otherwise the app's
        // current city.
        ApiClient.getGoodsApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"order_sort", "desc"},
                {"order_field", "sell_count"},
                {"is_hot", "1"},
                {"shop_id", mShopID + ""},
                {"page", mPage == null ? "1" : (mPage.getCurrent_page() + 1) + ""},
                {"city_id", mIsMyShop ? "" : BaseApp.getCityId()},
        }), new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // A response to a request sent before the latest refresh is ignored.
                if (generation != mRequestGeneration) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // mPage must be set before addAll, which reads it to decide whether to clear the
                // list.
                mPage = data;
                if (data != null) {
                    // Trims the list in place from the end down to index 10, e.g. 15 items lose
                    // indices 14 to 10 and keep 10; this branch leaves the footer state unchanged.
                    if (mIsAddHeader && data.getData().size() > 10) {
                        List<SimpleGoodsInfo> goodsList = data.getData();
                        for (int i = goodsList.size() - 1; i >= 10; i--) {
                            goodsList.remove(i);
                        }
                        mDataAdapter.addAll(goodsList);
                    } else {
                        // TheEnd is shown only on the last page without a header; otherwise Normal
                        // lets the next scroll to the end load again.
                        if (mPage.getCurrent_page() == mPage.getLast_page() && !mIsAddHeader) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                        }
                        mDataAdapter.addAll(data.getData());
                    }
                }
            }

            // A refused or failed request ends the refresh and frees the footer, so the next scroll
            // to the end asks for the page again.
            @Override
            public void onApiError(Result result) {
                super.onApiError(result);
                mRefreshLayout.setRefreshing(false);
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                mRefreshLayout.setRefreshing(false);
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
            }
        });
    }

    /**
     * Item adapter inside the header/footer wrapper; it reads the outer mPage and mRecyclerView
     * rather than holding its own copies.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<SimpleGoodsInfo>();
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        private void addAll(List<SimpleGoodsInfo> list) {
            // A first page replaces what is shown and any later page is appended, so after a
            // refresh page 1 clears the list and page 2 adds to it.
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }

            // Notifies only when the list actually changed, so an empty page triggers no second
            // redraw.
            if (mDataList.addAll(list)) {
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.sample_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The holder position counts the header, so RecyclerViewUtils.getAdapterPosition turns
            // it into an index into mDataList.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), viewHolder.goodsImg);
            viewHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            viewHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            viewHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            // Sales text is the label followed by the sell count and unit, with no separator
            // between them.
            viewHolder.saleCount.setText("销量" + simpleGoodsInfo.getSell_count() + simpleGoodsInfo.getUnit());
            viewHolder.shopName.setText(simpleGoodsInfo.getShop_name());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this item, so a tap opens the detail screen for the
                    // goods id bound here.
                    GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts goods only; the header and footer rows are added by the wrapping adapter.
            return mDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView goodsImg;
            TextView goodsName;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView shopName;
            TextView saleCount;

            public ViewHolder(View itemView) {
                super(itemView);

                // Views come from the sample_item_card layout inflated in onCreateViewHolder.
                goodsImg = (ImageView) itemView.findViewById(R.id.item1_img);
                goodsName = (TextView) itemView.findViewById(R.id.item1_title);
                shopName = (TextView) itemView.findViewById(R.id.item1_store);
                saleCount = (TextView) itemView.findViewById(R.id.product_sale_amount1);
                goodsPrice = (TextView) itemView.findViewById(R.id.item1_price_integer);
                goodsUnit = (TextView) itemView.findViewById(R.id.item1_unit);
            }
        }
    }


}
