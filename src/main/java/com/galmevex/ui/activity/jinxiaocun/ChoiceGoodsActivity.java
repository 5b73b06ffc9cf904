/*
 * Shows a paged, searchable stock list and lets the user pick goods from it, returning the picks
 * to the caller. Refresh, search and load-more set currentPage and keyWord, then call stockList,
 * which fills or extends mList. getSelectGoods reads each row's select flag and count from mList
 * and merges them into mChooceGoods, keyed by goods id. Because of that merge, picks outlive a
 * reload of the list. setChooseResult merges once more, then finishes with the picks as the "data"
 * extra and RESULT_OK.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.adapter.FixChoiceGoodsAdapter;
import com.galmevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, SearchEditText.OnSearchClickListener, HomeLoadMoreListView.HomeLoadMoreListener {

    @Bind(R.id.id_recyclerview)
    HomeLoadMoreListView mRecyclerview;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vipCommonTitleBar;
    @Bind(R.id.total_price_label)
    TextView totalPriceLabel;
    @Bind(R.id.total_price_text)
    TextView totalPriceText;
    @Bind(R.id.buy_goods_btn)
    Button buyGoodsBtn;
    @Bind(R.id.activity_main_input_edittext)
    SearchEditText searchEditText;

    private FixChoiceGoodsAdapter mAdapter;
    /**
     * The rows currently shown. It is passed to the adapter, and after every change to it
     * notifyDataSetChanged is called.
     */
    private ArrayList<StockListBean.DataBean> mList = new ArrayList<>();
    /**
     * 1-based page sent to the server. Refresh and search reset it to 1, and load-more raises it
     * by one before requesting.
     */
    private int currentPage = 1;
    /**
     * Taken from the "type" extra, 0 when absent. It is passed to the adapter and copied onto
     * every pick.
     */
    private int customerType;
    private String keyWord;//搜索关键字
    /**
     * Picks keyed by goods id, so a newer pick for the same id replaces the older one. Only
     * getSelectGoods changes it; reloading mList leaves it alone.
     */
    private Map<Integer, ChoiceGoodsBean> mChooceGoods = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicegoods;
    }

    @Override
    protected void initUI() {
        customerType = getIntent().getIntExtra("type", 0);
        vipCommonTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new FixChoiceGoodsAdapter(this, mList, customerType);
        mRecyclerview.setAdapter(mAdapter);
        initListener();
        // First load: page 1 with keyWord still null.
        stockList();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        buyGoodsBtn.setOnClickListener(this);
        searchEditText.setOnSearchClickListener(this);
        mRecyclerview.setLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_text_layout:
                finish();
                break;
            case R.id.buy_goods_btn:
                setChooseResult();
                break;
        }
    }

    private void stockList() {
        // Captured now so the callback can compare it with currentPage at arrival. Example: page 3
        // is in flight and a refresh sets currentPage to 1, so the page-3 response (requestPage 3)
        // is dropped.
        final int requestPage = currentPage;
        RetrofitClient.getInstance().createApi()
                .stockList(BaseApp.getToken(), keyWord, "add_time", "desc", currentPage)
                .compose(RxUtils.<StockListBean>io_main())
                .subscribe(new BaseObjObserver<StockListBean>(this, refreshLayout) {
                    @Override
                    protected void onHandleSuccess(StockListBean stockListBeen) {
                        // The response can arrive after the activity is closing, or a later page
                        // after a newer page 1 was asked; views are not touched then.
                        if (!isFinishing() && requestPage == currentPage) {
                            // With no data, the list and the load-more state stay as they were.
                            if (stockListBeen.getData() == null) {
                                return;
                            }
                            // Page 1 replaces the list; any later page is appended to it.
                            if (currentPage == 1) {
                                mList.clear();
                            }
                            // Equal page numbers mean this was the last page. For example,
                            // last_page 3 and current_page 3 stop further load-more.
                            if (stockListBeen.getLast_page() == stockListBeen.getCurrent_page()) {
                                mRecyclerview.hasNoMoreDatas();
                            } else {
                                mRecyclerview.loadComplete();
                            }
                            mList.addAll(stockListBeen.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setTotalPrice(double price) {
        // Two decimals in the default locale, e.g. 12.5 shows as "12.50".
        totalPriceText.setText(String.format("%.2f", price));
    }


    public void setChooseResult() {
        // Merges the rows on screen first, so ticks made since the last search count too.
        getSelectGoods();
        if (mChooceGoods.size() == 0) {
            ToastUtil.show("请先选择商品");
            return;
        }
        Intent intent = new Intent();
        // The list order follows the HashMap's iteration, not the order of the rows.
        intent.putExtra("data", new ArrayList<>(mChooceGoods.values()));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getSelectGoods() {
        List<ChoiceGoodsBean> choiceGoodsBeanList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            StockListBean.DataBean info = mList.get(i);
            // Goods ticked or counted in this list replace their earlier pick (unticked: dropped);
            // untouched rows (count 0) keep a pick made before the search.
            if (info.getGoods_num() != 0) {
                mChooceGoods.remove(info.getId());
            }
            // A ticked row becomes a pick only when its count is nonzero. A ticked row with count
            // 0 is neither added nor removed.
            if (info.isIs_select()) {
                ChoiceGoodsBean bean = new ChoiceGoodsBean();
                bean.name = info.getGoods_name();
                bean.goods_num = info.getGoods_num();
                if (info.getGoods_num() != 0) {
                    // The prices are strings. A non-numeric one throws NumberFormatException and a
                    // null one throws NullPointerException, which aborts the whole merge.
                    bean.price1 = Double.valueOf(info.getPrice_1());
                    bean.price2 = Double.valueOf(info.getPrice_2());
                    bean.price3 = Double.valueOf(info.getPrice_3());
                    bean.goods_id = info.getId();
                    bean.type = customerType;
                    choiceGoodsBeanList.add(bean);
                }
            }
        }
        // Written after the scan, so if an id appears twice in mList, the later row wins.
        for (int i = 0; i < choiceGoodsBeanList.size(); i++) {
            mChooceGoods.put(choiceGoodsBeanList.get(i).goods_id, choiceGoodsBeanList.get(i));
        }
    }

    @Override
    public void onRefresh() {
        // Keeps keyWord and mChooceGoods and resets only the page and the shown total.
        currentPage = 1;
        setTotalPrice(0);
        stockList();
    }


    /**
     * 键盘搜索键点击事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 84 || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Reloads page 1 with the new keyword without calling getSelectGoods first.
            keyWord = searchEditText.getText().toString();
            currentPage = 1;
            stockList();
            return true;
        }
        return false;
    }

    /**
     * 搜索框点击事件
     */
    @Override
    public void onSearchClick(View view) {
        keyWord = searchEditText.getText().toString();
        currentPage = 1;
        // Merges picks from the rows about to be replaced, so they survive the new results.
        getSelectGoods();
        stockList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the response for this page passes the requestPage check
        // and is appended.
        currentPage++;
        stockList();
    }

}
