/*
 * Shows a six-entry grid of shortcuts into stock screens and, below it, a paged and sortable list
 * of stock items fetched from the server. The fragment is its own listener for the grid, the three
 * sort tabs, list-item child clicks, pull to refresh and load more. The grid, the sort tabs and
 * refresh are checked for login first, and the grid and tabs open the login screen when the user
 * is logged out. Sorting, refreshing and resuming reset currentPage to 1, while load more
 * increments it; every path then calls stockList, which reads currentPage, order_field and
 * order_sort. Each request captures a sequence number, so only the newest response updates the
 * adapter, and a failed later page rolls currentPage back.
 */
package com.galmevex.ui.fragment.jinxiao;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.JinXiaoData;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.customctrls.widget.RecyclerViewHeader;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.jinxiaocun.BillHistoryActivity;
import com.galmevex.ui.activity.jinxiaocun.CustomManangerActivity;
import com.galmevex.ui.activity.jinxiaocun.EditGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.LibraryActivity;
import com.galmevex.ui.activity.jinxiaocun.RecyclerViewDivider;
import com.galmevex.ui.activity.jinxiaocun.StockActivity;
import com.galmevex.ui.activity.jinxiaocun.StorageActivity;
import com.galmevex.ui.activity.jinxiaocun.UnSalableActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.JinXiaoAdapter;
import com.galmevex.ui.adapter.StockListAdapter;

import java.util.ArrayList;
import java.util.List;

public class JinXiaoFragment extends BaseFragment implements  View.OnClickListener,AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private NoScrollGridView gvew_group_show;
    private List<JinXiaoData> list = new ArrayList<>();
    private JinXiaoAdapter jinXiaoAdapter;

    private LinearLayout ll_moren;
    private LinearLayout ll_xiaoliang;
    private LinearLayout ll_xiaoshoue;
    private TextView moren;
    private TextView xiaoshoue;
    private TextView xiaoliang;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler_view;
    private LinearLayoutManager mLinearLayoutManager;
    private StockListAdapter mAdapter;
    /**
     * Two-state toggle for the sales-volume tab: true means its next tap sorts sale_num ascending,
     * false means descending. The other two tabs set it back to true.
     */
    private boolean flag_down = true;
    private RecyclerViewHeader recyclerHeader;

    /**
     * The starting sort is add_time ascending, the same sort the ll_moren tab selects.
     */
    private String order_field  ="add_time";
    private String order_sort = "asc";
    /**
     * Page number sent with the next request; page 1 replaces the list contents and later pages
     * append to them.
     */
    private int currentPage = 1;
    /**
     * Raised by one on every stockList call; the callbacks compare it with their captured value to
     * spot responses that a newer request has replaced.
     */
    private int requestSeq = 0;

    /**
     * Looked up lazily by showProgress and null until then, so dismiessProgress does nothing
     * before the first sort-tab tap.
     */
    private View mProgress;

    public static JinXiaoFragment newInstance() {
        Bundle args = new Bundle();

        JinXiaoFragment fragment = new JinXiaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jinxiao,null);
        initView(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    /**
     * The list is cleared first so that a repeated call does not double the six entries. Their
     * order fixes the positions that onItemClick switches on.
     */
    protected void initData() {
        if(list.size()>0){
            list.clear();
        }
        list.add(new JinXiaoData(R.drawable.purchase_in,"入库"));
        list.add(new JinXiaoData(R.drawable.icon_chuku,"出库"));
        list.add(new JinXiaoData(R.drawable.purchase_repertory,"库存"));
        list.add(new JinXiaoData(R.drawable.purchase_history,"历史账单"));
        list.add(new JinXiaoData(R.drawable.purchase_client,"客户管理"));
        list.add(new JinXiaoData(R.drawable.purchase_unsale,"滞销"));
        jinXiaoAdapter = new JinXiaoAdapter(getActivity(),list);
        gvew_group_show.setAdapter(jinXiaoAdapter);
        gvew_group_show.setOnItemClickListener(this);
    }

    /**
     * The position is the index of the entry added in initData, so for example position 2 (the
     * third entry) opens StockActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!BaseApp.isLogin()){
            LoginActivity.start(mContext);
        }else{
            switch (position){
                case 0:
                    startActivity(new Intent(getActivity(), StorageActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), LibraryActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), StockActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), BillHistoryActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), CustomManangerActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), UnSalableActivity.class));
                    break;
            }
        }
    }

    /**
     * The adapter is built before it is set on recycler_view, and load more is bound to
     * recycler_view, so the later paging calls in stockList act on this list.
     */
    private void initView(View view) {
        mAdapter = new StockListAdapter(R.layout.jinxiao_item_layout);
        gvew_group_show = (NoScrollGridView) view.findViewById(R.id.gvew_group_show);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(getActivity(), R.color.line1)));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recyclerHeader = (RecyclerViewHeader) view.findViewById(R.id.recyclerHeader);
        recyclerHeader.attachTo(recycler_view);
        ll_xiaoliang = (LinearLayout) view.findViewById(R.id.ll_xiaoliang);
        ll_xiaoshoue = (LinearLayout) view.findViewById(R.id.ll_xiaoshoue);
        xiaoshoue = (TextView) view.findViewById(R.id.xiaoshoue);
        ll_moren = (LinearLayout) view.findViewById(R.id.ll_moren);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);


        ll_xiaoliang.setOnClickListener(this);
        ll_xiaoshoue.setOnClickListener(this);
        ll_moren.setOnClickListener(this);

        // These two views are only read in onClick, so looking them up after the listeners are
        // registered is harmless.
        moren = (TextView) view.findViewById(R.id.moren);
        xiaoliang = (TextView) view.findViewById(R.id.xiaoliang);
        refreshLayout.setOnRefreshListener(this);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        mAdapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Only the three tab layouts register this listener, so the switch always matches one case;
     * after it, every case shows the progress view and reloads from page 1.
     */
    @Override
    public void onClick(View v) {
        if(!BaseApp.isLogin()){
            LoginActivity.start(mContext);
        }else{
            switch (v.getId()) {
                case R.id.ll_xiaoshoue:
                    moren.setTextColor(getResources().getColor(R.color.black_1));
                    xiaoshoue.setTextColor(getResources().getColor(R.color.red_12));
                    xiaoliang.setTextColor(getResources().getColor(R.color.black_1));
                    Drawable nav_up6 = getResources().getDrawable(R.drawable.purchase_down);
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first; otherwise the icon would draw with zero size.
                    nav_up6.setBounds(0, 0, nav_up6.getMinimumWidth(), nav_up6.getMinimumHeight());
                    xiaoliang.setCompoundDrawables(null,null, nav_up6, null);

                    order_field = "sale_amount";
                    order_sort = "desc";
                    flag_down = true;
                    break;
                case R.id.ll_moren:

                    xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                    moren.setTextColor(getResources().getColor(R.color.red_12));
                    xiaoliang.setTextColor(getResources().getColor(R.color.black_1));
                    Drawable nav_up7 = getResources().getDrawable(R.drawable.purchase_down);
                    nav_up7.setBounds(0, 0, nav_up7.getMinimumWidth(), nav_up7.getMinimumHeight());
                    xiaoliang.setCompoundDrawables(null,null, nav_up7, null);

                    order_field = "add_time";
                    order_sort = "asc";
                    flag_down = true;

                    break;
                case R.id.ll_xiaoliang:

                    // Trace of repeated taps: the first tap sets flag_down to false and requests
                    // sale_num ascending, the second sets it back to true and requests descending
                    // with the purchase_up icon, and the third returns to ascending.
                    if(flag_down){
                        flag_down = false;
                        xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                        moren.setTextColor(getResources().getColor(R.color.black_1));
                        xiaoliang.setTextColor(getResources().getColor(R.color.red_12));
                        Drawable nav_up8 = getResources().getDrawable(R.drawable.purchase_down);
                        nav_up8.setBounds(0, 0, nav_up8.getMinimumWidth(), nav_up8.getMinimumHeight());
                        xiaoliang.setCompoundDrawables(null,null, nav_up8, null);
                        order_field = "sale_num";
                        order_sort = "asc";
                    }else{
                        flag_down = true;
                        moren.setTextColor(getResources().getColor(R.color.black_1));
                        xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                       xiaoliang.setTextColor(getResources().getColor(R.color.red_12));
                        Drawable nav_up = getResources().getDrawable(R.drawable.purchase_up);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        xiaoliang.setCompoundDrawables(null,null, nav_up, null);
                        order_field = "sale_num";
                        order_sort = "desc";
                    }

                    break;
            }

            // currentPage must be reset before the call because stockList reads the field, not a
            // parameter.
            showProgress();
            currentPage = 1;
            stockList("",order_field,order_sort);
        }
    }

    /**
     * Every caller passes an empty keyword. The order parameters shadow the fields of the same
     * name, and the page sent is whatever currentPage holds at call time.
     */
    private void stockList(String keyword,String order_field,String order_sort){

        // Example: a sort tap takes seq 5 and a refresh right after takes seq 6; when the seq-5
        // reply arrives, 5 differs from 6 and it is dropped.
        final int seq = ++requestSeq;
        final int page = currentPage;
        RetrofitClient.getInstance().createApi().stockList(BaseApp.getToken(),keyword,order_field,order_sort,currentPage).compose(RxUtils.<StockListBean>io_main()).subscribe(new BaseObjObserver<StockListBean>(getActivity(),refreshLayout) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rollback applies only to the newest request for a page after the first. If page
                // 3 fails, currentPage goes back to 2, so the next load more asks for page 3
                // again. A failed page 1 leaves the paging state unchanged.
                if (seq == requestSeq && page > 1) {
                    currentPage = page - 1;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onHandleSuccess(StockListBean stockListBeen) {
                // The progress view is hidden before the staleness check, so even a dropped
                // response still clears it.
                dismiessProgress();
                // A response to a request that a newer one has replaced is dropped.
                if (seq != requestSeq) {
                    return;
                }
                // An empty or missing result on page 1 empties the list. On any page it ends load
                // more, because there is nothing further to fetch.
                if(stockListBeen.getData() == null || stockListBeen.getData().size() == 0){
                    if(currentPage == 1){
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.loadMoreEnd();

                }else {

                    if (currentPage == 1) {
                        mAdapter.setNewData(stockListBeen.getData());
                    } else {
                        mAdapter.addData(stockListBeen.getData());
                    }
                    // When the server reports the current page as the last one, load more is
                    // switched off. Otherwise it is marked complete and re-enabled, which undoes
                    // an earlier switch-off after a sort or refresh.
                    if (stockListBeen.getCurrent_page() == stockListBeen.getLast_page()) { // 最后一页
                        mAdapter.loadMoreEnd();
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * getView is null before the view exists; in that case the lookup is skipped and the call does
     * nothing.
     */
    private void showProgress() {
        if (mProgress == null) {
            View view = getView();
            if (view != null) {
                mProgress = view.findViewById(R.id.progress);
            }
        }
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding is delayed by 200 ms through the view's message queue. It does nothing if
     * showProgress never found the view.
     */
    private void dismiessProgress() {
        if (mProgress != null) {
            mProgress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgress.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    /**
     * Each resume reloads page 1 with the current sort, but only when logged in. Logged-out users
     * keep whatever the list already shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(BaseApp.isLogin()){
            currentPage = 1;
            stockList("",order_field,order_sort);
        }

    }

    /**
     * Opens the edit screen with the adapter's item at the tapped row passed as the "data" extra.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent(getActivity(),EditGoodsActivity.class);
        intent.putExtra("data",mAdapter.getItem(position));
        startActivity(intent);
    }

    /**
     * When logged out, no request is sent, so the spinner is stopped here; no callback would stop
     * it otherwise.
     */
    @Override
    public void onRefresh() {
        if(!BaseApp.isLogin()){
            refreshLayout.setRefreshing(false);
        }else {
            currentPage = 1;
            stockList("",order_field,order_sort);
        }
    }

    /**
     * The page is incremented before the request. If that request fails while it is still the
     * newest, onError restores the previous page number.
     */
    @Override
    public void onLoadMoreRequested() {
        currentPage ++;
        stockList("",order_field,order_sort);
    }
}
