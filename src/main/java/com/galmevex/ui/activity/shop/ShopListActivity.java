/*
 * Shows a paged list of shops with pull-to-refresh and load-more. initUI wires both gestures to
 * getShopList, which asks the shop API for the indicator's current page sorted by add time
 * ascending. Its callback stops the refresh spinner and refills the shared PageIndicator. It then
 * either shows an empty message, or marks whether more pages remain and redraws the adapter.
 * initData sends the first request, and that callback relies on the adapter that initUI builds.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.shop.ShopListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopListActivity extends BaseActivity implements View.OnClickListener {

    /** 下拉刷新 */
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /** 列表 */
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    /** 店铺列表 */
    private ShopListAdapter mShopListAdapter;

    /** 列表辅助 */
    private PageIndicator<ShopInfo> mPageIndicator = new PageIndicator<>();

    /** 标题栏 */
    @Bind(R.id.title)
    CommonTitleBar mToolbar;

    public static void start(Context context){
        Intent intent = new Intent(context, ShopListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("店铺列表");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag is set before the request because getShopList takes its page
                // number from the indicator.
                mPageIndicator.setPullRefresh(true);
                getShopList();
            }

        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopList();
            }
        });
        // The adapter is built over the indicator's item list, and bindAdapter ties that pair to
        // the list view.
        mShopListAdapter = new ShopListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopListAdapter);
    }

    @Override
    protected void initData() {
        getShopList();
    }

    /**
     * 获取店铺列表
     */
    private void getShopList(){
        ApiClient.getShopApi().getShopList(ApiClient.toMap(new String[]{"page", mPageIndicator.getPageNum() + ""}, new String[]{"order_field", "add_time"}, new String[]{"order_sort", "asc"}),
                new ApiCallback<Page<ShopInfo>>(){
            @Override
            public void onApiSuccess(Page<ShopInfo> data) {
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of zero shows the "no shops" error view and leaves the
                // indicator cleared.
                if (null == data || data.getTotal() == 0){
                    showErrorView("暂无店铺");
                } else {
                    mPageIndicator.add(data.getData());
                    // Compares the server total with the items now held: a total of 12 with 12
                    // held ends load-more, while 12 with 10 held keeps it available.
                    if (data.getTotal() == mPageIndicator.getAll().size()){
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    mShopListAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
