/*
 * Shows a paged list of bills from the server, filtered by year-month, pay type and a search
 * keyword, with pull-to-refresh and load-more on a RecyclerView. `initData` fills lists that
 * `initView` allocates, so `initUI` must run before it. Every filter change (a picker choice, the
 * search action or a refresh) sets `currentPage` to 1 and calls `getHistoryList` with the current
 * year, month and pay type. Load-more asks for the page after `loadedPage`. Tapping the pay type
 * of an unpaid arrear bill opens a dialog whose confirmation sends a second request that marks the
 * bill paid in place.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.enumerate.PayType;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiClient;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.HistoryBean;
import com.galmevex.ui.adapter.BillHistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class BillHistoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    protected ArrayList<String> mYearDatas;//初始年份
    protected ArrayList<String> mMonthDatas;//初始月份变量因为会变所以放外面 全局变量
    protected String mCurrentYear;// 保存当前年份
    protected String mCurrentMounth;// 保存当前月份
    /**
     * An empty string asks for all pay types. It matches index 0 of `payTypeList2`, so the first
     * load is unfiltered.
     */
    protected String mCurrentStyle = "";// 保存当前支付方式
    @Bind(R.id.id_recyclerview)
    RecyclerView id_recyclerview;
    @Bind(R.id.activity_main_input_edittext)
    SearchEditText edt_search;
    private OptionsPickerView unitPickView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.mouth)
    TextView mouth;
    @Bind(R.id.zhifu_style)
    TextView zhifu_style;
    private BillHistoryAdapter mAdapter;//开票记录的adapter
    private String keyWord;
    /**
     * Tells the shared picker callback which field to update: 1 for year, 2 for month, 3 for pay
     * type. `onClick` sets it before showing the picker.
     */
    private int selectStpe = 1;
    /**
     * `payTypeList` holds the labels shown in the picker, and `payTypeList2` holds the value sent
     * to the server at the same index, so both lists must keep the same order and length.
     */
    private ArrayList<String> payTypeList;
    private ArrayList<String> payTypeList2;
    /**
     * `currentPage` is the page of the latest request. `loadedPage` is the last page whose
     * response was accepted; it starts at 0, so a load-more before any success asks for page 1.
     */
    private int currentPage = 1;
    private int loadedPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_history;
    }

    @Override
    protected void initUI() {
        initView();
        initEvent();
    }

    @Override
    protected void initData() {

        // The upper bound is exclusive, so the years run from 2017 through 2029.
        for (int i = 2017; i < 2030; i++) {
            mYearDatas.add(i + "");
        }
        // Months are zero-padded: 1 becomes "01", and 10 stays "10".
        for (int i = 1; i < 13; i++) {
            if (i <= 9 && i >= 1) {
                mMonthDatas.add("0" + i);
            } else {
                mMonthDatas.add(i + "");
            }
        }
        payTypeList.clear();
        payTypeList.add("全部");
        payTypeList.add("支付宝");
        payTypeList.add("微信");
        payTypeList.add("现金");
        payTypeList.add("欠款");
        payTypeList2.clear();
        payTypeList2.add("");
        payTypeList2.add("alipay");
        payTypeList2.add("wxpay");
        payTypeList2.add("cash");
        payTypeList2.add("arrear");
        // Before any pick, the month comes from `initView` unpadded. With calendar month 5 the
        // string is year-5, while a month picked later gives year-05.
        getHistoryList(mCurrentYear + "-" + mCurrentMounth, mCurrentStyle);
        // The label starts at index 0, which matches the empty `mCurrentStyle`.
        zhifu_style.setText(payTypeList.get(0));
    }

    private void initEvent() {
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three filter labels go to this activity's `onClick`, which dispatches on the view
        // id.
        year.setOnClickListener(this);
        mouth.setOnClickListener(this);
        zhifu_style.setOnClickListener(this);
        edt_search.setOnEditorActionListener(this);
    }

    private void initView() {

        mYearDatas = new ArrayList<>();
        mMonthDatas = new ArrayList<>();
        payTypeList = new ArrayList<>();
        payTypeList2 = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // `Calendar.MONTH` counts from 0, so adding 1 gives 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        mCurrentMounth = "" + month;
        mCurrentYear = "" + year;
        mouth.setText(mCurrentMounth);
        mAdapter = new BillHistoryAdapter(R.layout.item_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(),LinearLayoutManager.VERTICAL,false);
        id_recyclerview.addItemDecoration(
                new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 4,
                        ContextCompat.getColor(this, R.color.line1)));
        id_recyclerview.setLayoutManager(layoutManager);
        id_recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);//设置加载更多
        mAdapter.setOnLoadMoreListener(this, id_recyclerview);//设置加载更多监听
        mAdapter.disableLoadMoreIfNotFullPage();
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onClick(View v) {
        // `selectStpe` is recorded before the picker opens, because the reused picker's callback
        // reads it to decide which value it received.
        switch (v.getId()) {
            case R.id.year:
                selectStpe = 1;
                showView(mYearDatas);
                break;
            case R.id.mouth:
                selectStpe = 2;
                showView(mMonthDatas);
                break;
            case R.id.zhifu_style:
                selectStpe = 3;
                showView(payTypeList);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler replace the list instead of appending to
        // it.
        currentPage = 1;
        getHistoryList(mCurrentYear + "-" + mCurrentMounth, mCurrentStyle);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page after the last one loaded, so a failed page is asked again.
        currentPage = loadedPage + 1;
        getHistoryList(mCurrentYear + "-" + mCurrentMounth, mCurrentStyle);
    }

    private void getHistoryList(String yearAndMonth, String type) {
        // Captures the page this call asks for. The callback compares it with `currentPage`, which
        // a refresh or filter change may have reset while the request was in flight.
        final int requestPage = currentPage;
        RetrofitClient.getInstance()
                .createApi()
                .getHistoryList(BaseApp.getToken(), yearAndMonth, type, keyWord, currentPage)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<HistoryBean>(this, refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(HistoryBean historyBean) {
                        // A later page answered after a newer page 1 was asked is dropped.
                        if (requestPage != currentPage) return;
                        // Recording the accepted page lets the next load-more ask for `loadedPage
                        // + 1`.
                        loadedPage = requestPage;
                        // Page 1 replaces the adapter data, and any other page appends to it.
                        if (currentPage == 1) {
                            mAdapter.setNewData(historyBean.getData());
                        } else {
                            mAdapter.addData(historyBean.getData());
                        }

                        // When the server reports the current page equal to the last page,
                        // load-more is ended and disabled; otherwise it is re-armed. For example,
                        // current 3 of last 3 ends it, and current 2 of last 3 allows another
                        // load.
                        if (historyBean.getCurrent_page() == historyBean.getLast_page()) {
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                        }else{
                            mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示年份、月份或支付方式的滚动选项卡
     *
     * @param dataList 选项列表
     */
    private void showView(ArrayList<String> dataList) {

        // One picker is created once and reused for all three filters. Its listener and options
        // are replaced on each show.
        if (unitPickView == null) {
            unitPickView = new OptionsPickerView(this);
        }
        unitPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                // `options1` is the chosen index into the list given to `setPicker`, which is the
                // same list read here for that step.
                if (selectStpe == 1) {
                    mCurrentYear = mYearDatas.get(options1);
                    year.setText(mCurrentYear);
                } else if (selectStpe == 2) {
                    mCurrentMounth = mMonthDatas.get(options1);
                    mouth.setText(mCurrentMounth);
                } else if (selectStpe == 3) {
                    // The same index picks the server value from `payTypeList2` and the label from
                    // `payTypeList`. For example, index 2 sends "wxpay" and shows 微信.
                    mCurrentStyle = payTypeList2.get(options1);
                    zhifu_style.setText(payTypeList.get(options1));
                }
                // Any pick restarts at page 1, so the new filter replaces the list.
                currentPage = 1;
                getHistoryList(mCurrentYear + "-" + mCurrentMounth,mCurrentStyle);
            }
        });
        unitPickView.setPicker(dataList);
        unitPickView.setCyclic(false);
        unitPickView.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isKeyBoardHandled = false;
        // Both case labels run the search. Any other action returns false, which leaves the event
        // for the system to handle.
        switch (actionId) {
            case 84:
            case EditorInfo.IME_ACTION_SEARCH:
                keyWord = edt_search.getText().toString();
                currentPage = 1;
                // A search resets the pay-type filter and its label to index 0 (all types), while
                // the year and month stay as chosen.
                mCurrentStyle = payTypeList2.get(0);
                zhifu_style.setText(payTypeList.get(0));
                getHistoryList(mCurrentYear + "-" + mCurrentMounth, mCurrentStyle);
                isKeyBoardHandled = true;
                break;
        }
        return isKeyBoardHandled;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_layout:
                // A tap on the row opens the bill detail screen with the bill's id.
                LibrarySuccessActivity.start(this, mAdapter.getItem(position).getId(), "账单详情");
                break;
            case R.id.item_pay_type:
                final HistoryBean.DataBean dataBean = mAdapter.getItem(position);
                // Only an arrear bill whose `is_pay` is 0 gets the dialog; a tap on any other
                // bill's pay type does nothing.
                if (dataBean.getPay_type().equals(PayType.ARREAR.getValue()) && dataBean.getIs_pay() == 0) {
                    new CommonAlertWithoutTitleDialog.Builder(this)
                            .setContent("设置该账单已还款")
                            .setNegativeButton(null)
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the request starts. On
                                    // success, only the local bean is marked paid and its single
                                    // row redrawn, with no reload of the list.
                                    RetrofitClient.getInstance()
                                            .createApi()
                                            .setOrderPay(ApiClient.toMap(new String[][]{
                                                    {"token", getToken()},
                                                    {"order_id", dataBean.getId() + ""}}))
                                            .compose(RxUtils.io_main())
                                            .subscribe(new BaseObjObserver<Void>(BillHistoryActivity.this) {

                                                @Override
                                                protected void onHandleSuccess(Void commonBean) {
                                                    dataBean.setIs_pay(1);
                                                    mAdapter.notifyItemChanged(position);
                                                }
                                            });
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }
    }
}
