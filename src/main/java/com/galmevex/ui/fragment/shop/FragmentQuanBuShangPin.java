/*
 * Shows a shop's goods in a two-column, endless-scrolling grid and lets the user re-sort, filter
 * or refresh it. Every request sends the shared mParams map through
 * ApiClient.getGoodsApi().getGoodsList. Each handler edits that map, and a handler that restarts
 * the list also clears mPage before calling requestData. On success the page is stored in mPage,
 * the footer is set to Normal or TheEnd, and DataAdapter either replaces the list or appends to
 * it. When an item is tapped, the fragment either returns that item to its host activity or opens
 * the goods detail screen.
 */
package com.galmevex.ui.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.customctrls.recyclerview.EndlessRecyclerOnScrollListener;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.recyclerview.HeaderSpanSizeLookup;
import com.galmevex.customctrls.recyclerview.RecyclerViewUtils;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.customctrls.view.SampleDevideHeader;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;
import com.galmevex.util.RecyclerViewStateUtils;

import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as click listener for the three sort/filter bars, as refresh listener for the swipe
 * layout, and as PopUtil's sort-choice callback.
 */
public class FragmentQuanBuShangPin extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, PopUtil.OnPopSortClick{

    TextView mCommonSortText;
    TextView mSaleSortText;
    TextView mFilterText;

    ImageView mCommonIndicator;

    /**
     * Set only through setOnRightListener; the filter bar click calls it without a null check, so
     * it must be set before that bar can be tapped.
     */
    private OnRightPopListener listener;

    private RecyclerView            mRecyclerView                        = null;
    private DataAdapter             mDataAdapter                         = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private SwipeRefreshLayout                 mRefreshLayout;
    /**
     * Passed to every RecyclerViewStateUtils.setFooterViewState call along with the footer state.
     */
    private static final int        REQUEST_COUNT        = 15;
    /**
     * Query map shared by every request and changed in place, so sort, brand and city keys stay
     * until another handler overwrites them.
     */
    private Map<String, String>     mParams              = new HashMap<>();
    /**
     * Last page accepted from the server; null means the next request asks for page 1 and starts a
     * new request generation.
     */
    private Page<SimpleGoodsInfo>   mPage;
    private int                     mRequestGeneration;
    private boolean                             mIsMyShop;
    private int                                 mShopID ;

    /**
     * The bundle keys here must match those read back in onCreateView; is_select turns item taps
     * into returning the picked goods to the caller.
     */
    public static FragmentQuanBuShangPin newInstance(int shop_id, boolean is_select, boolean is_my_shop) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shop_id);
        args.putBoolean("is_my", is_my_shop);
        args.putBoolean("is_select", is_select);
        FragmentQuanBuShangPin fragment = new FragmentQuanBuShangPin();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before initRequestParams, because that method uses mShopID and
        // mIsMyShop.
        mShopID = getArguments().getInt("shop_id");
        mIsMyShop = getArguments().getBoolean("is_my", false);
        isSelect = getArguments().getBoolean("is_select", false);

        initRequestParams();
        return inflateAndSetupView(inflater, container, savedInstanceState, R.layout.fragmentquanbushangpin);
    }

    private void initRequestParams() {
        mParams.put("shop_id", mShopID + "");
        // mPage is normally still null here, giving "1"; if it already holds page 2, the next
        // request asks for "3".
        mParams.put("page", mPage == null ? "1" : (mPage.getCurrent_page() + 1) + "");
        mParams.put("order_field", "add_time");
        mParams.put("order_sort", "asc");
        // city_id is added only for another shop's list, not for one's own shop.
        if (!mIsMyShop)
            mParams.put("city_id", BaseApp.getCityId());
    }

    private LinearLayout comprehensive_sort_layout;
    private RelativeLayout sale_amount_layout;

    /**
     * Inflates the layout, wires the refresh, sort and filter controls, and stacks DataAdapter
     * inside the header/footer wrapper adapter on a two-span grid.
     */
    private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResourceId) {
        View layout = inflater.inflate(layoutResourceId, container, false);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refresh);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        comprehensive_sort_layout =(LinearLayout) layout.findViewById(R.id.comprehensive_sort_layout);
        comprehensive_sort_layout.setOnClickListener(this);
        sift_container = (LinearLayout) layout.findViewById(R.id.sift_container);
        sift_container.setOnClickListener(this);
        sale_amount_layout = (RelativeLayout) layout.findViewById(R.id.sale_amount_layout);
        sale_amount_layout.setOnClickListener(this);

        mCommonIndicator = (ImageView) layout.findViewById(R.id.comprehensive_sort_triangle);
        mCommonSortText = (TextView)layout.findViewById(R.id.comprehensive_sort_text);
        mSaleSortText = (TextView)layout.findViewById(R.id.sale_amount_text);
        mFilterText = (TextView)layout.findViewById(R.id.sift_text);

        mDataAdapter = new DataAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // The lookup gets the wrapper adapter and the grid's span count of 2.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener drives paging through onLoadNextPage below.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleDevideHeader(getActivity()));

        return layout;
    }

    public void setOnRightListener(OnRightPopListener listener) {
        this.listener = listener;
    }



    private LinearLayout sift_container;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comprehensive_sort_layout:
                // The sort popup reports the choice back through onClickCommon, onClickPriceAsc or
                // onClickPriceDesc.
                PopUtil.showPopupSort(_mActivity ,comprehensive_sort_layout ,this);
                break;
            case R.id.sale_amount_layout:
                // Sales sort has a single fixed order, highest sell_count first; clicking again
                // reloads the same order from page 1.
                selectSaleCountStatus();
                initSaleFirstParam();
                break;
            case R.id.sift_container:
                selectFilterStatus();
                // Highlights the filter label and then asks the listener to open the right-hand
                // panel; a brand choice comes back through onSelectBrandId.
                listener.showRightPop();
                break;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens here, not in onCreateView, and relies on the params that
        // onCreateView already built.
        requestData();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request is already in flight, so a second one for the same page is not sent.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // No page has been received yet (or a restart is pending), or the last page is
            // showing; either way the footer shows the end and nothing is requested.
            if (mPage == null || mPage.getCurrent_page() >= mPage.getLast_page()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                return;
            }
            // loading more
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            // mPage is non-null at this point, so with current_page 2 this asks for "3" in the
            // same generation, which keeps the response from being ignored.
            mParams.put("page", mPage == null ? "1" : (mPage.getCurrent_page() + 1) + "");
            requestData();
        }
    };
    private boolean isSelect;

    @Override
    public void onRefresh() {
        // Keeps the current sort and brand keys and only restarts from page 1.
        mPage = null;
        mParams.put("page", "1");
        requestData();
    }

    private void initSaleFirstParam() {
        mPage = null;
        mParams.put("order_sort", "desc");
        mParams.put("order_field", "sell_count");
        mParams.put("page", "1");
        requestData();
    }

    @Override
    public void onClickCommon() {
        //综合排序点击
        selectCommonStatus("综合排序");
        // Clearing mPage makes requestData start a new generation, so responses to older requests
        // are dropped.
        mPage = null;
        mParams.put("order_sort", "asc");
        mParams.put("order_field", "add_time");
        mParams.put("page", "1");
        requestData();
    }

    @Override
    public void onClickPriceAsc() {
        selectCommonStatus("价格从低到高");
        mPage = null;
        mParams.put("order_sort", "asc");
        mParams.put("order_field", "price");
        mParams.put("page", "1");
        requestData();
    }

    @Override
    public void onClickPriceDesc() {
        selectCommonStatus("价格从高到低");
        mPage = null;
        mParams.put("order_sort", "desc");
        mParams.put("order_field", "price");
        mParams.put("page", "1");
        requestData();
    }

    /**
     * brand_id and cid stay in mParams for all later requests, including refreshes and re-sorts.
     */
    public void onSelectBrandId(String id, String cid) {
        mPage = null;
        mParams.put("brand_id", id);
        mParams.put("cid", cid);
        mParams.put("page", "1");
        requestData();
    }

    /**
     * Resets all three labels to black_2 and the triangle to its normal icon so that only one
     * control appears selected.
     */
    private void initSortTextColor(){
        mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.black_2));
        mSaleSortText.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
        mFilterText.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
    }

    /**
     * Only the comprehensive-sort label changes text, showing which of its three popup choices is
     * active.
     */
    private void selectCommonStatus(String sel_str){
        initSortTextColor();
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCommonSortText.setText(sel_str);
        mCommonSortText.setTextColor(ContextCompat.getColor(mContext, R.color.red_1));
    }

    private void selectSaleCountStatus(){
        initSortTextColor();
        mSaleSortText.setTextColor(ContextCompat.getColor(mContext,R.color.red_1));
    }

    private void selectFilterStatus(){
        initSortTextColor();
        mFilterText.setTextColor(ContextCompat.getColor(mContext,R.color.red_1));
    }

    public void requestData() {
        // Every request from page 1 (a refresh, a new sort or filter) starts a new generation.
        final int generation = mPage == null ? ++mRequestGeneration : mRequestGeneration;
        ApiClient.getGoodsApi().getGoodsList(mParams, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // A response to a request sent before the latest page-1 request is ignored.
                if (generation != mRequestGeneration) {
                    return;
                }
                // Runs only for the latest generation, so an ignored stale reply leaves the
                // spinner running until the current one arrives.
                mRefreshLayout.setRefreshing(false);
                // A null reply leaves mPage null, so the list is left unchanged and the next
                // scroll to the end shows TheEnd.
                mPage = data;
                if (data != null) {
                    // With current_page 3 and last_page 3 the footer shows the end; with 1 of 3 it
                    // goes back to Normal so scrolling asks for page 2.
                    if (mPage.getCurrent_page() == mPage.getLast_page()) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                    }
                    // mPage already holds this reply, so addAll sees its page number.
                    mDataAdapter.addAll(data.getData());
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
     * Holds the goods list itself; the wrapper adapter adds the header and loading footer around
     * it.
     */
    private class DataAdapter extends RecyclerView.Adapter {
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * By the time this runs mPage equals the reply, so a reply for page 1 replaces the list
         * and any other page is appended.
         */
        private void addAll(List<SimpleGoodsInfo> list) {
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }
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
            // The list index comes from RecyclerViewUtils.getAdapterPosition for this holder, not
            // from the position argument, because the bound adapter sits inside the header/footer
            // wrapper.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), viewHolder.goodsImg);
            viewHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            viewHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            // A unit of "kg" shows as "/kg" next to the price.
            viewHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            // A sell_count of 12 with unit "kg" shows as "销量12kg".
            viewHolder.saleCount.setText("销量" + simpleGoodsInfo.getSell_count() + simpleGoodsInfo.getUnit());
            viewHolder.shopName.setText(simpleGoodsInfo.getShop_name());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In picker mode the tapped goods are put in the result intent under "data"
                    // with RESULT_OK and the host activity closes; otherwise the detail screen
                    // opens by goods id.
                    if (isSelect) {
                        _mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", simpleGoodsInfo));
                        _mActivity.finish();
                    } else {
                        GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Caches the six views of sample_item_card so that binding does not search the layout
         * again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{


            ImageView goodsImg;
            TextView  goodsName;
            TextView  shopName;
            TextView  saleCount;
            TextView  goodsPrice;
            TextView goodsUnit;

            public ViewHolder(View itemView) {
                super(itemView);
                goodsImg = (ImageView) itemView.findViewById(R.id.item1_img);
                goodsName = (TextView)itemView.findViewById(R.id.item1_title);
                shopName = (TextView)itemView.findViewById(R.id.item1_store);
                saleCount = (TextView)itemView.findViewById(R.id.product_sale_amount1);
                goodsPrice = (TextView)itemView.findViewById(R.id.item1_price_integer);
                goodsUnit =  (TextView)itemView.findViewById(R.id.item1_unit);
            }
        }
    }

}
