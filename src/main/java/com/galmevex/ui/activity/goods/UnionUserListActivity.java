/*
 * Shows the users who joined a union goods item in a pull-to-refresh list. start passes the
 * UnionGoods as the "data" extra, and initUI reads it back and wires both the pull-down handler
 * and the load-more listener to getUnionUserList. initData makes the first request. Each
 * successful response clears mPageIndicator, fills it with the goods' user order list and redraws
 * the adapter, so every fetch replaces the whole list instead of appending a page.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.goods.UnionUserListAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class UnionUserListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mTitleBar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the rows shown in the list. The adapter is given its getAll() result, and bindAdapter
     * links the indicator with the list view.
     */
    private PageIndicator<UnionGoods.UnionUser> mPageIndicator = new PageIndicator<>();
    private UnionUserListAdapter mUserListAdapter;
    private UnionGoods mUnionGoods;

    public static void start(Context context, UnionGoods goods) {
        Intent intent = new Intent(context, UnionUserListActivity.class);
        intent.putExtra("data", goods);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_1;
    }

    @Override
    protected void initUI() {
        // getUnionUserList reads the goods id from this object, so the activity expects the "data"
        // extra that start puts in.
        mUnionGoods = getIntent().getParcelableExtra("data");
        mTitleBar.setLeftTextClickListener(this);
        mTitleBar.setTitleText("已加入联盟");

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getUnionUserList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the same request as a refresh, and the success handler clears
                // before adding, so it reloads the full list.
                mPageIndicator.setPullRefresh(false);
                getUnionUserList();
            }
        });
        mUserListAdapter = new UnionUserListAdapter(this, mPageIndicator.getAll(), R.layout.union_user_list_item);
        mPageIndicator.bindAdapter(mListView, mUserListAdapter);
    }

    @Override
    protected void initData() {
        getUnionUserList();
    }

    private void getUnionUserList() {
        // The token parameter is sent as the empty string when the user is not logged in.
        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                        {"goods_id", "" + mUnionGoods.getId()},
                        {"token", BaseApp.isLogin() ? getToken() : ""}
                }),
                new ApiCallback<UnionGoods>() {
                    @Override
                    public void onApiSuccess(UnionGoods data) {
                        // Skips all view updates once the activity is finishing, or when the
                        // response body is null.
                        if (!isFinishing() && data != null) {
                            mPageIndicator.clear();
                            mPtrFrameLayout.refreshComplete();
                            mPageIndicator.add(data.getUser_order_list());
                            // The whole user list arrives in one response, so after every success
                            // the list view is marked as having no more data.
                            mListView.hasNoMoreDatas();
                            mUserListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onApiError(Result result) {
                        super.onApiError(result);
                        // Stops the refresh animation so that a failed request does not leave the
                        // pull-down header spinning.
                        mPtrFrameLayout.refreshComplete();
                    }
                }
        );
    }

}
