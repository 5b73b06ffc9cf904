/*
 * Lets the shop owner pick one listed goods item and hands its full details back to the activity
 * that launched this screen. The list is paged through PageIndicator, with pull-to-refresh and
 * load-more both calling getShopGoodsList. Tapping a row fetches that item's GoodsInfo into
 * mGoodsInfo. If the item has specs, the user first goes to SetUnionSpecPriceActivity, and only a
 * RESULT_OK reply on request code 4120 lets setResult return mGoodsInfo. Items without specs are
 * returned at once.
 */
package com.galmevex.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.ShopGoodsStatus;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.galmevex.ui.adapter.shop.ShopChooseGoodsForAddUnionAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopChooseGoodsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the page number and the goods rows loaded so far. The item click check uses its list
     * size.
     */
    private PageIndicator<SimpleGoodsInfo> mPageIndicator = new PageIndicator<>();
    private ShopChooseGoodsForAddUnionAdapter mAdapter;
    /**
     * Goods fetched for the last tapped row. setResult returns it, so it must be set before
     * setResult runs.
     */
    private GoodsInfo mGoodsInfo;

    /**
     * Opens this screen for a result with request code 4114, so the caller gets the chosen goods
     * in its onActivityResult.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, ShopChooseGoodsActivity.class);
        context.startActivityForResult(starter, 4114);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_1;
    }

    @Override
    protected void initUI() {
        mToolbar.setTitleText("选择商品");
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setRefreshText(" ");
        // Hides the message area inside the title bar.
        mToolbar.findViewById(R.id.msg_layout).setVisibility(View.GONE);
        mToolbar.setRefreshTextColor(ContextCompat.getColor(this, R.color.blue));
        // The listener is set on the whole title bar view, so a tap on it opens the goods upload
        // screen.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpLoadGoodsActivity.start(ShopChooseGoodsActivity.this);
            }
        });
        // Pull-down sets the refresh flag to true and load-more sets it to false before the same
        // request. The indicator turns that flag into the page number sent.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getShopGoodsList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopGoodsList();
            }
        });
        mAdapter = new ShopChooseGoodsForAddUnionAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the number of loaded rows are ignored. For example, with 10
                // rows, position 10 starts no request.
                if (position < mPageIndicator.getAll().size()) {
                    showProgress();
                    // When not logged in, the token is sent as an empty string, so the goods
                    // details can still be fetched.
                    ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                                    {"goods_id", mPageIndicator.get(position).getId() + ""},
                                    {"token", (BaseApp.isLogin() ? getToken() : "")}}),
                            new ApiCallback<GoodsInfo>() {

                                @Override
                                public void onApiSuccess(GoodsInfo data) {
                                    mGoodsInfo = data;
                                    //有规格时先设置规格定价
                                    if (mGoodsInfo.getIs_spec() == 1 && mGoodsInfo.getSpec_info() != null && mGoodsInfo.getSpec_info().size() > 0) {
                                        SetUnionSpecPriceActivity.start(ShopChooseGoodsActivity.this, data, null);
                                    } else {
                                        setResult();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Puts mGoodsInfo under the "data" extra, marks RESULT_OK and closes the screen. Both the
     * no-spec path and the 4120 reply end here.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("data", mGoodsInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        getShopGoodsList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests goods in the PUTAWAY status for the indicator's current page number, with an empty
     * string as the last query argument.
     */
    private void getShopGoodsList() {
        ApiClient.getGoodsApi().getShopGoodsList(getToken(), ShopGoodsStatus.PUTAWAY.getValue(), mPageIndicator.getPageNum(), "", new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // The refresh animation stops, and the indicator's clear runs, on every successful
                // response before the empty check.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of 0 shows the empty message and returns before the list
                // state or adapter is touched.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无符合的商品");
                    return;
                }
                mPageIndicator.add(data.getData());
                // The end of data is found by comparing the total with the number of rows the
                // indicator holds. For example, a total of 25 with 25 rows held calls
                // hasNoMoreDatas, while 20 rows held calls loadComplete.
                if (data.getTotal() == mPageIndicator.getAll().size()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request code 4120 returns the goods. Any other code or result leaves
        // this screen open, so the user can tap another row.
        if (resultCode == RESULT_OK && requestCode == 4120) {
            setResult();
        }
    }
}
