/*
 * Lists the shop's union goods page by page, with pull-to-refresh and load-more wired the same way
 * as the shop list, but sends the user token with each page request. The PageIndicator holds the
 * loaded items, which are shared by the adapter, the item-click bounds check and the request
 * callback. Tapping a row fetches that item's details and opens ShopAddUnionGoodsActivity with
 * them, while the next button opens that screen without an item. onRestart requests the list again
 * from the refresh state whenever the screen returns after being stopped.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.shop.ShopUnionGoodsAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopUnionGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 下拉刷新 */
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /** 列表 */
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    /** 联盟商品列表 */
    private ShopUnionGoodsAdapter mShopUnionGoodsAdapter;

    /** 列表辅助 */
    private PageIndicator<UnionGoods> mPageIndicator = new PageIndicator<>();

    /** 标题栏 */
    @Bind(R.id.title)
    CommonTitleBar mToolbar;

    public static void start(Context context){
        Intent intent = new Intent(context, ShopUnionGoodsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_shop_union_goods_activity;
    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getShopCouponList();
            }

        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getShopCouponList();
            }
        });
        mShopUnionGoodsAdapter = new ShopUnionGoodsAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopUnionGoodsAdapter);
        // Horizontal drags are not taken as pull-to-refresh gestures.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning after being stopped, for example from ShopAddUnionGoodsActivity, sets the
        // refresh flag and requests the list again.
        mPageIndicator.setPullRefresh(true);
        getShopCouponList();
    }

    @Override
    protected void initData() {
        getShopCouponList();
    }

    /**
     * 获取店铺联盟商品列表
     */
    private void getShopCouponList(){
        // The query carries only the page number and the token, with no sort fields; getToken() is
        // concatenated into the token value.
        ApiClient.getUnionApi().getShopGoodsList(ApiClient.toMap(new String[]{"page", mPageIndicator.getPageNum() + ""}, new String[]{"token", "" + getToken()}),
                new ApiCallback<Page<UnionGoods>>(){
                    @Override
                    public void onApiSuccess(Page<UnionGoods> data) {
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a zero total shows the "no matching goods" view;
                        // otherwise the loaded count is compared with the total to decide whether
                        // load-more stays active.
                        if (null == data || data.getTotal() == 0){
                            showErrorView("暂无符合的商品");
                        } else {
                            mPageIndicator.add(data.getData());
                            if (data.getTotal() == mPageIndicator.getAll().size()){
                                mListView.hasNoMoreDatas();
                            } else {
                                mListView.loadComplete();
                            }
                            mShopUnionGoodsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_next)
    public void onViewClick(View v) {
        ShopAddUnionGoodsActivity.start(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the number of loaded items, such as any extra row below them, are
        // ignored.
        if(position < mPageIndicator.getAll().size()){
            showProgress();
            // The tapped item supplies only its id to the request; the next screen is opened with
            // the fetched details, not with this list entry.
            final UnionGoods unionGoods = mPageIndicator.getAll().get(position);
            // When no user is logged in, the token is sent as an empty string.
            ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[]{"goods_id", "" + unionGoods.getId()}, new String[]{"token", BaseApp.isLogin() ? getToken() : ""}),
                    new ApiCallback<UnionGoods>(){
                        @Override
                        public void onApiSuccess(UnionGoods data) {
                            // Navigation is skipped if the screen is already finishing or the
                            // server returned no goods.
                            if (!isFinishing() && null != data){
                                ShopAddUnionGoodsActivity.start(ShopUnionGoodsListActivity.this, data);
                            }
                        }
                    });
        }
    }
}
