/*
 * Lists the user's bank cards page by page and, when opened in select mode, returns the tapped
 * card to the caller. Pull-to-refresh and load-more each set the page indicator's refresh flag and
 * then call getBankList. That method's callback clears the indicator, adds the response data and
 * updates the list. Coming back to the screen, for example from adding a card, triggers another
 * fetch.
 */
package com.galmevex.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.user.BankInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.BankListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @Description: 银行卡列表
 */
public class BankListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private PageIndicator<BankInfo> mPageIndicator = new PageIndicator<>();
    private BankListAdapter mBankListAdapter;
    /**
     * True when the caller asked for a card to be picked; initUI reads it from the "is_select"
     * extra, defaulting to false.
     */
    private boolean mIdSelect;

    public static void start(Activity context, boolean idSelect) {
        Intent starter = new Intent(context, BankListActivity.class);
        starter.putExtra("is_select", idSelect);
        // Started for result with 0x1001 so the caller can receive the chosen card; outside select
        // mode, item taps set no result.
        context.startActivityForResult(starter, 0x1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_list_activity;
    }

    @Override
    protected void initUI() {
        mIdSelect = getIntent().getBooleanExtra("is_select", false);
        mTitle.setLeftTextClickListener(this);
        // Pull-to-refresh marks the request as a refresh and load-more marks it as not; both then
        // run the same fetch, which reads the page number from the indicator.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getBankList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getBankList();
            }
        });
        mBankListAdapter = new BankListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mBankListAdapter);
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetching here keeps the list current after returning from the add-card screen opened
        // by onViewClicked.
        getBankList();
    }

    @Override
    protected void initData() {
        getBankList();
    }

    private void getBankList() {
        ApiClient.getUserApi().getBankList(ApiClient.toMap(new String[][]{{"page", "" + mPageIndicator.getPageNum()}, {"token", getToken()}}), new ApiCallback<Page<BankInfo>>() {
            @Override
            public void onApiSuccess(Page<BankInfo> data) {
                // refreshComplete runs first, so the pull header is released on every successful
                // response, including an empty one.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of zero shows the empty-state message saying there are no
                // bank cards, instead of updating the list.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无银行卡");
                } else {
                    mPageIndicator.add(data.getData());
                    // Load-more is closed once the loaded count equals the server total, e.g.
                    // total 3 with 3 loaded. With total 25 and 10 loaded, the list stays ready for
                    // another load.
                    if (data.getTotal() == mPageIndicator.getAll().size()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    mBankListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.ll_add_banklist)
    public void onViewClicked(View view) {
        WalletAddCardStepOneActivity.start(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tap returns a card only in select mode and only at a position inside the loaded data.
        // The card goes back as the "data" extra with RESULT_OK, and the screen closes.
        if (mIdSelect && position < mPageIndicator.getAll().size()) {
            BankInfo bankInfo = mPageIndicator.get(position);
            setResult(RESULT_OK, new Intent().putExtra("data", bankInfo));
            finish();
        }
    }
}
