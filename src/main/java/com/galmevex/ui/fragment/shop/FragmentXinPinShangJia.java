/*
 * Shows one shop's goods in a two-column grid, with pull-to-refresh and loading page by page as
 * the list scrolls. requestData sends the shop id, today's date, the next page number and, for a
 * shop other than the user's own, the city id. Its callback stores the returned Page in mPage,
 * sets the footer state and passes the items to DataAdapter, which replaces its list on page 1 and
 * appends on later pages. The scroll listener asks for another page only when the footer is not
 * already Loading and mPage reports more pages. onRefresh clears mPage and bumps
 * mRequestGeneration, so responses to older requests are dropped.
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
import com.galmevex.customctrls.recyclerview.EndlessRecyclerOnScrollListener;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.recyclerview.HeaderSpanSizeLookup;
import com.galmevex.customctrls.recyclerview.RecyclerViewUtils;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.customctrls.view.SampleDevideHeader;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.RecyclerViewStateUtils;
import com.galmevex.util.TimeUtil;

import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.List;

public class FragmentXinPinShangJia extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed along with every footer state change; the request itself carries no page size.
     */
    private static final int REQUEST_COUNT = 15;

    private RecyclerView mRecyclerView = null;
    private SwipeRefreshLayout mRefreshLayout;
    private DataAdapter mDataAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * The last page the server returned, or null before the first response and right after a
     * refresh. Its current_page decides the next page number to request and whether DataAdapter
     * replaces or appends.
     */
    private Page<SimpleGoodsInfo> mPage;
    private int mShopID;

    private boolean mIsMyShop;
    /**
     * Each request captures this counter. Only onRefresh increments it, and a callback whose
     * captured value no longer matches does nothing.
     */
    private int mRequestGeneration;

    /**
     * 加载下一页时触发
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            super.onLoadNextPage(view);

            // 正在加载中则不重复请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // The footer is set to Loading before requestData and back to Normal or TheEnd by
            // every callback, so this blocks a second request while one is in flight.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // With current_page 2 and last_page 5, the footer shows Loading and page 3 is
            // requested; with 5 of 5 it shows TheEnd. A null mPage (no response yet, or a refresh
            // in flight) also takes the TheEnd branch.
            if (mPage != null && mPage.getCurrent_page() < mPage.getLast_page()) {
                // 加载更多
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * The shop id and flag travel in the arguments bundle under "shop_id" and "is_my", and
     * onCreateView reads them back. The fragment therefore needs to be built here, because
     * getArguments() would otherwise be null.
     */
    public static FragmentXinPinShangJia newInstance(int shop_id, boolean is_my_shop) {
        final Bundle args = new Bundle();
        args.putInt("shop_id", shop_id);
        args.putBoolean("is_my", is_my_shop);
        final FragmentXinPinShangJia fragment = new FragmentXinPinShangJia();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mShopID = getArguments().getInt("shop_id");
        mIsMyShop = getArguments().getBoolean("is_my", false);
        return inflateAndSetupView(inflater, container, savedInstanceState, R.layout.fragmentxinpinshangjia);
    }

    /**
     * The swipe layout reports to onRefresh, and DataAdapter is wrapped so the header and footer
     * can be added around its items. The grid uses 2 spans, with a span lookup built from the
     * wrapper and that span count.
     */
    private View inflateAndSetupView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResourceId) {
        final View layout = inflater.inflate(layoutResourceId, container, false);

        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);

        //init data list
        mDataAdapter = new DataAdapter(getActivity());

        //wrap for headerAndFooter
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        // The adapter is set before the layout manager because the span lookup below reads the
        // wrapper back through getAdapter().
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), layoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
        // Because of this divider header, onBindViewHolder maps holder positions through
        // RecyclerViewUtils.getAdapterPosition before indexing the data list.
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleDevideHeader(getActivity()));

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the activity exists; mPage is still null here, so page 1 is
        // requested.
        requestData();
    }

    private void requestData() {
        // Captured now so the callback can tell whether a refresh happened while this request was
        // out.
        final int generation = mRequestGeneration;
        // Page is "1" when mPage is null and current_page + 1 otherwise, so from page 2 the next
        // call asks for 3. The date is the current time formatted as yyyy-MM-dd. city_id is left
        // empty for the user's own shop and is otherwise the app's current city.
        ApiClient.getGoodsApi()
                .getNewGoodsList(ApiClient.toMap(new String[][]{
                        {"date", TimeUtil.transformLongTimeFormat(System.currentTimeMillis(), "yyyy-MM-dd")},
                        {"shop_id", mShopID + ""},
                        {"page", mPage == null ? "1" : ((mPage.getCurrent_page() + 1) + "")},
                        {"city_id", mIsMyShop ? "" : BaseApp.getCityId()}

                })
                , new ApiCallback<Page<SimpleGoodsInfo>>() {
                    @Override
                    public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                        // A response to a request sent before the latest refresh is ignored.
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        // mPage is replaced even by a null body; the next scroll then shows
                        // TheEnd, and the next requestData asks for page 1.
                        mRefreshLayout.setRefreshing(false);
                        mPage = data;
                        if (data != null) {

                            // With 3 of 3 the footer becomes TheEnd; otherwise Normal lets the
                            // scroll listener load the next page.
                            if (mPage.getCurrent_page() == mPage.getLast_page()
                            ) {
                                //the end
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                            }
                            // Runs after mPage is assigned, because DataAdapter reads mPage to
                            // choose between clearing and appending.
                            mDataAdapter.addAll(data.getData());
                        }
                    }

                    // A refused or failed request ends the refresh and frees the footer, so the
                    // next scroll to the end asks for the page again.
                    @Override
                    public void onApiError(Result result) {
                        super.onApiError(result);
                        mRefreshLayout.setRefreshing(false);
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport-level failures take the same path as a refused request.
                        super.failure(error);
                        mRefreshLayout.setRefreshing(false);
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Nulling mPage makes requestData ask for page 1 and makes addAll clear the old items.
        // Incrementing before the call gives the new request the new generation, while requests
        // already in flight keep the old one and are ignored.
        mPage = null;
        mRequestGeneration++;
        requestData();
    }

    /**
     * Holds the items of every page loaded since the last page-1 response, and reads the outer
     * mPage to decide whether to clear first.
     */
    private class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        private List<SimpleGoodsInfo> mDataList = new ArrayList<>();

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }


        private void addAll(List<SimpleGoodsInfo> list) {
            // Page 1 (after a refresh or the first load) replaces the list; page 2 and later are
            // appended to it.
            if (mPage == null || mPage.getCurrent_page() == 1) {
                mDataList.clear();
                notifyDataSetChanged();
            }
            // Notifies a second time only when the list actually grew, so an empty page causes no
            // extra redraw.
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
            // The header shifts adapter positions, so the holder's position is translated back to
            // an index in mDataList.
            final SimpleGoodsInfo simpleGoodsInfo = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
            BaseUtils.glideGoodsImg(simpleGoodsInfo.getGoods_img(), viewHolder.goodsImg);
            viewHolder.goodsName.setText(simpleGoodsInfo.getGoods_name());
            viewHolder.goodsPrice.setText(simpleGoodsInfo.getPrice());
            // The unit is shown with a leading slash, and the sale count line joins a label, the
            // count and the unit.
            viewHolder.goodsUnit.setText("/" + simpleGoodsInfo.getUnit());
            viewHolder.saleCount.setText("销量" + simpleGoodsInfo.getSell_count() + simpleGoodsInfo.getUnit());
            viewHolder.shopName.setText(simpleGoodsInfo.getShop_name());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods detail screen for the id of the item bound to this card.
                    GoodsDetailActivity.start(mContext, simpleGoodsInfo.getId());
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Finds the six card views once per inflated layout so binding only sets their contents.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            ImageView goodsImg;
            TextView goodsName;
            TextView goodsPrice;
            TextView goodsUnit;
            TextView shopName;
            TextView saleCount;

            public ViewHolder(View itemView) {
                super(itemView);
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
