/*
 * Shows a paged list of stock items along with three summary totals: all stock, or only warned
 * stock when started with the warning flag. Sort taps, the search box, pull-to-refresh and
 * onResume all set currentPage to 1 and call stockList or searchStock, which pick the endpoint by
 * isWarning; load-more asks for loadedPage + 1. Responses go into the shared StockListAdapter:
 * page 1 replaces the rows, later pages append, and the server's current_page against last_page
 * decides whether more can load. order_field, order_sort and keyWord live in fields, so a later
 * refresh or page request reuses the last sort and search term.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.widget.RecyclerViewHeader;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.StatisticalBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.StockListAdapter;

/**
 * The activity is its own listener for sort taps, row-child taps, pull-to-refresh, the search key
 * and load-more; initUI registers each one.
 */
public class StockActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.moren)
    TextView moren;
    @Bind(R.id.xiaoliang)
    TextView xiaoliang;
    @Bind(R.id.xiaoshoue)
    TextView xiaoshoue;
    @Bind(R.id.ll_moren)
    LinearLayout ll_moren;
    @Bind(R.id.ll_xiaoliang)
    LinearLayout ll_xiaoliang;
    @Bind(R.id.ll_xiaoshoue)
    LinearLayout ll_xiaoshoue;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.search_classfiy)
    ImageView searchClassfiy;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Direction state of the sales-count sort only: true means the next ll_xiaoliang tap selects
     * asc, false means it selects desc; the other two sort tabs set it back to true.
     */
    private boolean flag_down = true;

    private StockListAdapter mAdapter;
    private RecyclerViewHeader recyclerHeader;
    /**
     * Sort field and direction sent with every list request; they start as add_time asc, while a
     * tap on ll_moren sets add_time desc.
     */
    private String order_field = "add_time";//desc=降序，asc=升序
    private String order_sort = "asc";
    /**
     * Page number of the request being sent; a response is applied only while this still equals
     * the page it was sent for.
     */
    private int currentPage = 1;
    /**
     * Last page whose response was applied; it is 0 until the first response lands.
     */
    private int loadedPage;
    /**
     * Search term from the last search action; null until the user searches, then sent with every
     * later list request, including sorts and paging.
     */
    private String keyWord;
    @Bind(R.id.stock_num)
    TextView stockNum;
    @Bind(R.id.stock_cost)
    TextView stockCost;
    @Bind(R.id.stock_warning)
    TextView stockWarning;
    @Bind(R.id.stock_warning_layout)
    LinearLayout mStockWarningLayout;

    private static final String KEY_IS_WARNING = "is_warning";//是否预警


    /**
     * Opens the stock list; is_warning true switches it to the warning endpoint and hides the
     * status summary.
     */
    public static void start(Context context, boolean is_warning) {
        Intent starter = new Intent(context, StockActivity.class);
        starter.putExtra(KEY_IS_WARNING, is_warning);
        context.startActivity(starter);
    }

    /**
     * Read once in initUI from the launching intent; false when the extra is absent.
     */
    private boolean isWarning = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    protected void initUI() {
        isWarning = getIntent().getBooleanExtra(KEY_IS_WARNING, false);
        mAdapter = new StockListAdapter(R.layout.jinxiao_item_layout);
        refreshLayout.setOnRefreshListener(this);
        recycler_view.setAdapter(mAdapter);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(this, R.color.line1)));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Looked up by id here rather than bound through the view binder, then attached to
        // recycler_view.
        recyclerHeader = (RecyclerViewHeader) findViewById(R.id.recyclerHeader);
        recyclerHeader.attachTo(recycler_view);

        edtSearch.setOnEditorActionListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Load-more is switched on and wired to recycler_view, then disableLoadMoreIfNotFullPage
        // asks the adapter to keep it off while the rows do not fill the visible list.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recycler_view);
        mAdapter.disableLoadMoreIfNotFullPage();
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The three sort tabs share onClick; the warning layout's listener comes from the view
        // binder instead.
        ll_xiaoliang.setOnClickListener(this);
        ll_xiaoshoue.setOnClickListener(this);
        ll_moren.setOnClickListener(this);

        showWarningStatus();
    }

    /**
     * Hides the stock status block in warning mode; in normal mode that layout keeps its own
     * visibility.
     */
    private void showWarningStatus() {
        if (isWarning) {
            findViewById(R.id.stock_status_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Recolours the three tabs, sets the arrow drawable on xiaoliang, sets the sort, then reloads
     * from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_moren:
                xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                moren.setTextColor(getResources().getColor(R.color.red_12));
                xiaoliang.setTextColor(getResources().getColor(R.color.black_1));
                Drawable nav_up = getResources().getDrawable(R.drawable.purchase_down);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are fixed to its minimum size before it is attached.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                xiaoliang.setCompoundDrawables(null, null, nav_up, null);

                order_field = "add_time";
                order_sort = "desc";
                flag_down = true;
                break;
            case R.id.ll_xiaoliang:
                // Each tap toggles the sales-count sort direction
                if (flag_down) {
                    // Trace from flag_down true: the first tap gives sale_num asc with the down
                    // arrow and flips the flag; the second tap gives sale_num desc with the up
                    // arrow and flips it back.
                    flag_down = false;
                    xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                    moren.setTextColor(getResources().getColor(R.color.black_1));
                    xiaoliang.setTextColor(getResources().getColor(R.color.red_12));
                    Drawable nav_up1 = getResources().getDrawable(R.drawable.purchase_down);
                    nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
                    xiaoliang.setCompoundDrawables(null, null, nav_up1, null);

                    order_field = "sale_num";
                    order_sort = "asc";
                } else {
                    flag_down = true;
                    moren.setTextColor(getResources().getColor(R.color.black_1));
                    xiaoshoue.setTextColor(getResources().getColor(R.color.black_1));
                    xiaoliang.setTextColor(getResources().getColor(R.color.red_12));
                    Drawable nav_up2 = getResources().getDrawable(R.drawable.purchase_up);
                    nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
                    xiaoliang.setCompoundDrawables(null, null, nav_up2, null);

                    order_field = "sale_num";
                    order_sort = "desc";
                }
                break;
            case R.id.ll_xiaoshoue:
                moren.setTextColor(getResources().getColor(R.color.black_1));
                xiaoshoue.setTextColor(getResources().getColor(R.color.red_12));
                xiaoliang.setTextColor(getResources().getColor(R.color.black_1));
                Drawable nav_up3 = getResources().getDrawable(R.drawable.purchase_down);
                nav_up3.setBounds(0, 0, nav_up3.getMinimumWidth(), nav_up3.getMinimumHeight());
                xiaoliang.setCompoundDrawables(null, null, nav_up3, null);

                // Same order as the second ll_xiaoliang tap (sale_num desc), with flag_down reset
                // so the next ll_xiaoliang tap starts at asc.
                order_field = "sale_num";
                order_sort = "desc";
                flag_down = true;
                break;
        }
        // Every tap restarts at page 1 so that the new order replaces the rows rather than
        // appending to them.
        showProgress();
        currentPage = 1;
        stockList(order_field, order_sort);
    }

    /**
     * Opens another StockActivity in warning mode on top of this one.
     */
    @OnClick(R.id.stock_warning_layout)
    public void onViewClicked() {
        start(this, true);
    }

    private void stockList(String order_field, String order_sort) {
        // The page is captured when the request is sent. If a sort, search, refresh or load-more
        // changes currentPage before the response arrives, the check below drops it. Example: page
        // 2 is in flight, the user taps a sort tab, currentPage becomes 1, and the late page-2
        // rows are discarded instead of appended.
        final int requestPage = currentPage;

        // Both branches handle the response the same way; only the endpoint differs.
        if (isWarning) {
            RetrofitClient.getInstance().createApi()
                    .warningStock(BaseApp.getToken(), keyWord, order_field, order_sort, currentPage)
                    .compose(RxUtils.<StockListBean>io_main())
                    .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout, mAdapter) {
                        @Override
                        protected void onHandleSuccess(StockListBean stockListBeen) {
                            if (isFinishing() || requestPage != currentPage) return;
                            loadedPage = requestPage;
                            showContent();
                            // A null list only ends load-more; the rows already shown stay.
                            if (stockListBeen.getData() == null) {
                                mAdapter.loadMoreEnd();
                            } else {
                                if (currentPage == 1) {
                                    mAdapter.setNewData(stockListBeen.getData());
                                } else {
                                    mAdapter.addData(stockListBeen.getData());
                                }

                                // Example: with last_page 3, a response with current_page 2 keeps
                                // load-more on; the following request for page 3 ends it and turns
                                // it off.
                                if (stockListBeen.getCurrent_page() == stockListBeen.getLast_page()) {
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
        } else {
            RetrofitClient.getInstance().createApi()
                    .stockList(BaseApp.getToken(), keyWord, order_field, order_sort, currentPage)
                    .compose(RxUtils.<StockListBean>io_main())
                    .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout, mAdapter) {
                        @Override
                        protected void onHandleSuccess(StockListBean stockListBeen) {
                            if (isFinishing() || requestPage != currentPage) return;
                            loadedPage = requestPage;
                            showContent();
                            if (stockListBeen.getData() == null) {
                                mAdapter.loadMoreEnd();
                            } else {
                                if (currentPage == 1) {
                                    mAdapter.setNewData(stockListBeen.getData());
                                } else {
                                    mAdapter.addData(stockListBeen.getData());
                                }

                                if (stockListBeen.getCurrent_page() == stockListBeen.getLast_page()) {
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
    }

    /**
     * Runs on first show and whenever the user comes back, for example from EditGoodsActivity, so
     * the list and the totals reload from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        stockList(order_field, order_sort);
        getStatistical();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(StockActivity.this, EditGoodsActivity.class);
        intent.putExtra("data", mAdapter.getItem(position));
        startActivity(intent);
    }

    private void getStatistical() {
        RetrofitClient.getInstance().createApi().getStatistical(BaseApp.getToken())
                .compose(RxUtils.<StatisticalBean>io_main())
                .subscribe(new BaseObjObserver<StatisticalBean>(this) {
                    @Override
                    protected void onHandleSuccess(StatisticalBean statisticalBean) {
                        // Appending an empty string makes each value a String, so setText receives
                        // text.
                        stockNum.setText(statisticalBean.getTotal_stock() + "");
                        stockCost.setText("¥ " + statisticalBean.getTotal_cost());
                        stockWarning.setText(statisticalBean.getTotal_warning() + "");
                    }
                });
    }

    /**
     * Requests page 1 only, with the current sort and keyWord. The response is applied whenever
     * the activity is not finishing, and loadedPage is set to 1 so the next load-more asks for
     * page 2.
     */
    private void searchStock(String order_field, String order_sort) {
        currentPage = 1;
        (isWarning ? RetrofitClient.getInstance().createApi()
                .warningStock(BaseApp.getToken(), keyWord, order_field, order_sort, currentPage)
                : RetrofitClient.getInstance().createApi()
                .stockList(BaseApp.getToken(), keyWord, order_field, order_sort, currentPage))
                .compose(RxUtils.<StockListBean>io_main())
                .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout) {
                    @Override
                    protected void onHandleSuccess(StockListBean stockListBeen) {
                        if (isFinishing()) return;
                        loadedPage = 1;
                        showContent();
                        // An empty answer to the search clears the rows of the earlier list, as
                        // JinXiaoFragment does on an empty first page; load-more ends.
                        if (stockListBeen.getData() == null || stockListBeen.getData().size() == 0) {
                            if (currentPage == 1) {
                                mAdapter.getData().clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mAdapter.loadMoreEnd();
                        } else {
                            if (currentPage == 1){
                                mAdapter.setNewData(stockListBeen.getData());
                            } else {
                                mAdapter.addData(stockListBeen.getData());
                            }

                            if (stockListBeen.getCurrent_page() == stockListBeen.getLast_page()) {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                            }else {
                                mAdapter.loadMoreComplete();
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the keyboard's search action. keyWord is kept so later sorts, refreshes and
        // pages filter by it too. Returning true marks the action as handled; other actions return
        // false and get the default handling.
        if (actionId == KeyEvent.KEYCODE_SEARCH || actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyWord = edtSearch.getText().toString();
            searchStock(order_field, order_sort);
            return true;
        }
        return false;
    }

    /**
     * Pull-to-refresh reloads page 1 with the current sort and search, plus the summary totals.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        stockList(order_field, order_sort);
        getStatistical();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page after the last one loaded, for example 1 → 2 (a failed page is asked again). Because
        // it is no longer 1, the response is appended with addData.
        currentPage = loadedPage + 1;
        stockList(order_field, order_sort);
    }
}
