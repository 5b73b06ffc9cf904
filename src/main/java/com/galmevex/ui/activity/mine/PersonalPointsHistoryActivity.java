/*
 * Shows a paged list of point records, grouped by date, for one score type passed in at launch.
 * Pull-to-refresh and the list's load-more callback both set the refresh flag on the shared
 * PageIndicator and call initData. initData picks the page number from that flag and from the last
 * response kept in mPage. Each response is merged into the indicator's list, whose groups the
 * adapter displays, and the list footer is told whether more pages remain.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.mine.PersonalPointsHistoryAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;

/**
 * 积分记录
 */

public class PersonalPointsHistoryActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the loaded groups and the refresh flag; the adapter is built over the list it returns.
     */
    private PageIndicator<IntegralInfo> mPageIndicator = new PageIndicator<>();
    private PersonalPointsHistoryAdapter mPointsHistoryAdapter;

    /**
     * Last page response; it is null until the first success, which makes the first request ask
     * for page 1.
     */
    private Page mPage;
    private ScoreType mScoreType;

    public static void start(Context context, ScoreType type) {
        Intent starter = new Intent(context, PersonalPointsHistoryActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_points_history_activity;
    }

    @Override
    protected void initUI() {
        // The score type must be in the "type" extra, as start puts it; without it the getName
        // call below throws.
        mScoreType = (ScoreType) getIntent().getSerializableExtra("type");

        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText(mScoreType.getName());

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                initData();
            }
        });

        mPointsHistoryAdapter = new PersonalPointsHistoryAdapter(this, mPageIndicator.getAll(), mScoreType);
        mPageIndicator.bindAdapter(mListView, mPointsHistoryAdapter);
    }

    @Override
    protected void initData() {
        // Page choice: a refresh or no prior response sends "1"; otherwise it sends current_page +
        // 1, so after page 2 has loaded, load-more asks for 3.
        Map<String, String> params = ApiClient.toMap(new String[][]{{"token", getToken()}, {"type", mScoreType.getValue()},
                {"page", mPageIndicator.isPullRefresh() || mPage == null ? "1" : String.valueOf((mPage.getCurrent_page() + 1))}});
        ApiClient.getIntegralApi().getIntegralList(params, new ApiCallback<Page<IntegralInfo>>() {
            @Override
            public void onApiSuccess(final Page<IntegralInfo> data) {
                mPage = data;
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();

                // An empty result shows the placeholder and returns before notifying the adapter
                // or the list footer.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无积分记录");
                    return;
                }
                List<IntegralInfo> all = mPageIndicator.getAll();
                if (all.size() >= 1) {
                    IntegralInfo integralInfo = all.get(all.size() - 1);
                    IntegralInfo newIntegralInfo = data.getData().get(0);
                    // 同一天的记录并入上一页的最后一组
                    if (integralInfo.getDate().equals(newIntegralInfo.getDate())) {
                        // Example: if the shown list ends with a group for day D holding 3 entries
                        // and the new page opens with day D holding 2, the old group grows to 5
                        // and the new group is dropped, so the day appears once.
                        integralInfo.getList().addAll(newIntegralInfo.getList());
                        data.getData().remove(0);
                    }
                }

                mPageIndicator.add(data.getData());

                if (data.getCurrent_page() == data.getLast_page())
                    mListView.hasNoMoreDatas();
                else
                    mListView.loadComplete();

                mPointsHistoryAdapter.notifyDataSetChanged();
            }
        });

    }
}
