/*
 * Shows one goods item's reviews as a paged list with a row of filter tags above it. initData asks
 * for review statistics and the first list page at the same time. When the statistics arrive,
 * showEvaFlowData builds one tag per filter, each holding its own query pairs. Clicking a tag
 * stores its pairs in curParam, rebuilds every tag so the highlight follows, and refetches with
 * the refresh flag set; onLoadMore reuses curParam. Each response goes through the PageIndicator
 * into the adapter, and a header click toggles the tag row between 30dp and full height.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.bean.evaluate.EvaluateStatistical;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.GoodsEvaluateAdapter;
import com.galmevex.util.PageIndicator;
import com.galmevex.util.PopUtil;
import com.galmevex.util.ScreenUtil;

public class AllEvaluateActivity extends BaseActivity implements View.OnClickListener,HomeLoadMoreListView.HomeLoadMoreListener {
    //标签来显示评价种类
    //点击标签，获选项都创建对应筛选数据
    //并依次显示筛选结果

    @Bind(R.id.flow_container)
    FlowLayout flow_container;
    @Bind(R.id.more_flag_container)
    LinearLayout more_flag_container;
    @Bind(R.id.more_flag)
    ImageView more_flag;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind (R.id.list_view)
    HomeLoadMoreListView mListView;
    private GoodsEvaluateAdapter mGoodsEvaAdapter;
    private PageIndicator<EvaluateItem> mPageIndicator = new PageIndicator< > ();
    private int mGoodsId;
    /**
     * Filter for the list currently shown, as key/value pairs. It is set by initData and by each
     * tag click, and read by onLoadMore and by createEvaTagView to pick the highlighted tag.
     */
    private String[][] curParam;
    /**
     * Null until the statistics call succeeds; tags exist only after that, and their clicks reuse
     * it to rebuild the row.
     */
    private EvaluateStatistical mEvaluateStatistical;
    /**
     * Passes goods_id and type as extras; initUI reads goods_id back, getting 0 when it is absent.
     */
    public static void start(Context context,int goods_id,String type) {
        Intent starter = new Intent(context, AllEvaluateActivity.class);
        starter.putExtra("goods_id",goods_id);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eva_detail_activity;
    }
    @Override
    protected void initUI() {
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        title.setRightStyleClickListener(this);
        title.setLeftTextClickListener(this);
        more_flag_container.setOnClickListener(this);
        mListView.setLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        ApiClient.getEvaluateApi().statistical(mGoodsId, new ApiCallback<EvaluateStatistical> () {
            @Override
            public void onApiSuccess(EvaluateStatistical data) {
                mEvaluateStatistical = data;
                showEvaFlowData(data);
            }
        });
        // The first list request runs without waiting for the statistics. Its filter matches the
        // "全部" tag by content.
        requestEvaluateData (curParam = new String[][]{{"goods_id",mGoodsId + ""}, {"page",mPageIndicator.getPageNum() + ""}});
    }

    /**
     * Appends eight tags in a fixed order, each labelled with its count. flow_container must be
     * cleared first, as the tag click does, or the tags are appended a second time.
     */
    private void showEvaFlowData(EvaluateStatistical evas) {
        // Score filters are sent as strings: goods_score 2, 1 or 0, or a comma-separated pair such
        // as "4.0,5.0".
        flow_container.addView(createEvaTagView("全部(" + evas.getTotal_num() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}}));
        flow_container.addView(createEvaTagView("好评(" + evas.getPositive() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"goods_score", "2"}}));
        flow_container.addView(createEvaTagView("中评(" + evas.getNeutral() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"goods_score", "1"}}));
        flow_container.addView(createEvaTagView("差评(" + evas.getNegative() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"goods_score", "0"}}));
        flow_container.addView(createEvaTagView("跟描述一致(" + evas.getDesc_good() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"desc_score", "4.0,5.0"}}));
        flow_container.addView(createEvaTagView("物流服务好(" + evas.getLogistics_good() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"logistics_score", "4.0,5.0"}}));
        flow_container.addView(createEvaTagView("有图(" + evas.getPic_num() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"is_pic", "1"}}));
        flow_container.addView(createEvaTagView("商家服务好(" + evas.getService_good() + ")", new String[][]{{"goods_id", mGoodsId + ""}, {"page", mPageIndicator.getPageNum() + ""}, {"service_score", "4.0,5.0"}}));
    }

    private void requestEvaluateData(String[][] params) {
        // Overwrites the "page" value inside the caller's own array with the indicator's current
        // page number, so the same array, such as curParam on load-more, can be sent again for
        // later pages. ApiClient.toMap then turns the pairs into the request map.
        for (String[] param : params) if ("page".equals(param[0])) param[1] = mPageIndicator.getPageNum() + "";
        ApiClient.getEvaluateApi().getCommentByGoods(ApiClient.toMap(params),new ApiCallback<Page < EvaluateItem > > () {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                showEvaList(data);
            }
        });
    }

    private TextView createEvaTagView(String text, final String[][] params) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.selector_radius);
        textView.setTextColor(getResources().getColorStateList(R.color.selector_c));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curParam is assigned before the tag row is rebuilt so that sameFilter marks this
                // tag as selected. setPullRefresh(true) runs before requestEvaluateData reads the
                // page number from the indicator.
                curParam = params;
                flow_container.removeAllViews();
                showEvaFlowData(mEvaluateStatistical);
                mPageIndicator.setPullRefresh(true);
                showProgress();
                requestEvaluateData(params);
            }
        });
        textView.setClickable(true);

        // This compares contents, ignoring the page number. A tag whose filter equals curParam
        // counts as the selected tag.
        if (sameFilter(curParam, params)) {
            textView.setBackgroundResource(R.drawable.red1_corners4_bg);
        } else {
            // Unselected tags get one of two backgrounds: the 差评 tag has its own, and every other
            // tag shares one.
            if (text.contains("差评")) {
                textView.setBackgroundResource(R.drawable.black7_corners3_bg);
            } else {
                textView.setBackgroundResource(R.drawable.red9_corners4_bg);
            }
        }
        return textView;
    }

    private static boolean sameFilter(String[][] a, String[][] b) {
        // Null or differing lengths compare equal only when both are the same reference, for
        // instance both null. Example: {{goods_id,7},{page,1}} against {{goods_id,7},{page,3}} is
        // true, while adding {goods_score,2} to one makes the lengths 2 and 3 and gives false.
        if (a == null || b == null || a.length != b.length) return a == b;
        for (int i = 0; i < a.length; i++) {
            // Keys must line up at the same positions, so order matters; only the page value is
            // exempt from comparison.
            if (!a[i][0].equals(b[i][0])) return false;
            if (!"page".equals(a[i][0]) && !a[i][1].equals(b[i][1])) return false;
        }
        return true;
    }
    @Override
    public void onLoadMore() {
        // Reuses curParam, so the next page keeps the active filter; the refresh flag is cleared
        // here, while tag clicks set it.
        mPageIndicator.setPullRefresh(false);
        requestEvaluateData (curParam);
    }

    private void showEvaList(Page < EvaluateItem > data) {
        mPageIndicator.clear();
        mPageIndicator.add(data.getData());

        // The adapter and its binding to the list view are made only on the first response; later
        // responses only notify it.
        if (mGoodsEvaAdapter == null) {
            mGoodsEvaAdapter = new GoodsEvaluateAdapter(this, mPageIndicator.getAll());
            mPageIndicator.bindAdapter(mListView, mGoodsEvaAdapter);
        }

        // Example: a total of 25 with 25 items held ends loading with hasNoMoreDatas, while 20 of
        // 25 calls loadComplete so the list can ask for more.
        if (mPageIndicator.getAll().size() == data.getTotal()) {
            mListView.hasNoMoreDatas();
        } else {
            mListView.loadComplete();
        }
        mGoodsEvaAdapter.notifyDataSetChanged();
    }
    /**
     * True while the tag row is collapsed; the first header click expands it.
     */
    private boolean isOpen = true;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.more_flag_container:
                if (isOpen) {
                    isOpen = false;
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flow_container.getLayoutParams();

                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    flow_container.setLayoutParams(linearParams);
                    more_flag.setImageResource(R.drawable.arrow_up);
                } else {
                    isOpen = true;
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flow_container.getLayoutParams();

                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    // Collapsed height is a fixed 30dp converted to pixels by ScreenUtil, against
                    // WRAP_CONTENT when expanded.
                    linearParams.height = ScreenUtil.dp2px(this,30);

                    flow_container.setLayoutParams(linearParams);
                    more_flag.setImageResource(R.drawable.arrow_down);
                }
                break;
            case R.id.msg_layout:
                PopUtil.showPopupMsg(this,findViewById(R.id.msg_layout));
                break;
        }
    }
}
