/*
 * Shows a paged, sortable list of union goods with keyword search and a right-hand drawer for
 * picking one brand. Every request goes through requestData, which sends the shared mGoodsParams
 * map as it stands. Each entry point writes only its own keys (page, keyword, order_sort,
 * order_field or brand_id), and the rest carry over from earlier actions. Pull-to-refresh,
 * load-more and the sort choices set the PageIndicator's pull-refresh flag before reading its page
 * number into the map. The drawer's brand grid is built in initUI, filled by getGoodsBrands from
 * initData, and its selection is read by getSelectBrandId when the drawer's buttons are pressed.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.ui.adapter.goods.UnionGoodsListAdapter;
import com.galmevex.util.KeybordSUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.PageIndicator;
import com.galmevex.util.PopUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionGoodsListActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, PopUtil.OnPopSortClick {
    @Bind(R.id.search_text)
    EditText mSearchText;

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.main_content_frame_parent)
    DrawerLayout drawerLayout;

    @Bind(R.id.main_right_drawer_layout)
    RelativeLayout mDrawerContainer;

    @Bind(R.id.comprehensive_sort_layout)
    LinearLayout comprehensive_sort_layout;

    @Bind(R.id.price_layout)
    RelativeLayout price_layout;

    @Bind(R.id.sift_container)
    LinearLayout sift_container;
    @Bind(R.id.ll_first)
    LinearLayout ll_first;

    // 综合排序
    @Bind(R.id.comprehensive_sort_text)
    TextView mCommonSortText;

    // 销量
    @Bind(R.id.sale_amount_text)
    TextView mSaleSortText;

    //筛选
    @Bind(R.id.sift_text)
    TextView mFilterText;

    // 城市
    @Bind(R.id.city_text)
    TextView mCitySortText;

    // 综合排序角标
    @Bind(R.id.comprehensive_sort_triangle)
    ImageView mCommonIndicator;

    // 城市角标
    @Bind(R.id.city_triangle)
    ImageView mCityIndicator;

    /**
     * Backing list for the brand grid. getGoodsBrands clears and refills this same list instead of
     * replacing it. Each GoodsBrand's is_select flag holds the drawer selection, and a grid tap
     * leaves at most one flag true.
     */
    private List<GoodsBrand> mGoodsBrandList = new ArrayList<>();
    private CommonListviewAdapter<GoodsBrand> mGoodsBrandCommonListviewAdapter;
    /**
     * Keys are only ever overwritten, never removed, so a keyword or brand_id stays in every later
     * sort, refresh and page request until it is replaced.
     */
    private Map<String, String> mGoodsParams = new HashMap<>();
    private PageIndicator<UnionGoods> mPageIndicator = new PageIndicator<>();
    private UnionGoodsListAdapter mUnionBuyAdapter;

    /**
     * The last submitted keyword. Once one has been used, an empty search is allowed through,
     * which sends an empty keyword.
     */
    private String mKeyWord;// 请求关键字

    private ActionBarDrawerToggle drawerbar;
    private GridView gridview_floor;

    /**
     * Starts the screen with no extras, so it opens on the default add_time ascending order with
     * no keyword or brand.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UnionGoodsListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.union_goods_list_activity;
    }

    @Override
    protected void initUI() {
        // Both paging paths set the refresh flag first and then read getPageNum, so the page sent
        // is the one the indicator reports after the mode has changed.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);// 是否 下拉刷新
                mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
                requestData();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
                requestData();
            }
        });

        // The adapter is created and bound through bindAdapter before any request is sent, so
        // requestData's notifyDataSetChanged always has an adapter to refresh.
        mUnionBuyAdapter = new UnionGoodsListAdapter(UnionGoodsListActivity.this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mUnionBuyAdapter);
        mSearchText.setOnEditorActionListener(this);

        // initDrawerContainer creates mGoodsBrandCommonListviewAdapter. That field must exist
        // before getGoodsBrands' callback or the reset button uses it.
        initListener();
        initDrawer();
        initDrawerContainer();
    }

    private void initListener() {
        comprehensive_sort_layout.setOnClickListener(this);
        price_layout.setOnClickListener(this);
        sift_container.setOnClickListener(this);
    }

    private void initDrawer() {
        // The scrim is transparent, so the list stays fully visible behind the open drawer.
        // Locking the drawer closed disables swipe gestures, so in this code it opens only through
        // openRightLayout.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//关闭手势滑动
        drawerbar = new ActionBarDrawerToggle(UnionGoodsListActivity.this, drawerLayout, R
                .drawable.ic_launcher, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        drawerLayout.setDrawerListener(drawerbar);
    }

    private void initDrawerContainer() {
        // The drawer content is inflated here rather than taken from the activity layout. Its
        // reset, next-step and more_flag_1 views send clicks to this activity's onClick.
        View view = getLayoutInflater().inflate(R.layout.screen_search_layout, null);
        view.findViewById(R.id.reset_text).setOnClickListener(this);
        view.findViewById(R.id.next_step_btn).setOnClickListener(this);
        view.findViewById(R.id.more_flag_1).setOnClickListener(this);
        view.findViewById(R.id.layout_c).setVisibility(View.GONE);
        gridview_floor = ((GridView) view.findViewById(R.id.gridview_floor));
        gridview_floor.setAdapter(
                mGoodsBrandCommonListviewAdapter = new CommonListviewAdapter<GoodsBrand>(this,
                        mGoodsBrandList, R.layout.gridview_item_floor) {
                    @Override
                    public void convert(ViewHolder holder, final GoodsBrand goodsBrand, int position) {
                        TextView textView = (TextView) holder.getView(R.id.tv_floor_num);
                        textView.setText(goodsBrand.getName());
                        if (goodsBrand.is_select()) {
                            textView.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                        }

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The old flag is read before every brand is cleared, which gives
                                // single-select toggling. Example: with A selected, tapping B
                                // reads false, clears A and sets B to true. Tapping A again
                                // instead reads true, clears all and sets A to false, so nothing
                                // is selected.
                                boolean isSelect = goodsBrand.is_select();
                                setAllBrandUnSelect();
                                goodsBrand.setIs_select(!isSelect);
                                // Redraws the whole grid so the brand that lost its selection
                                // loses its red background too.
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
        );

        mDrawerContainer.addView(view);
    }

    /**
     * Only changes the flags; callers must notify the grid adapter themselves to show the change.
     */
    private void setAllBrandUnSelect() {
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            mGoodsBrandList.get(i).setIs_select(false);
        }
    }

    @Override
    protected void initData() {
        // onClickCommon sends the first goods request (add_time ascending) and labels the sort
        // bar. The brand list loads separately with an empty argument.
        onClickCommon();
        getGoodsBrands();
    }

    private void getGoodsBrands() {
        // 商品品牌
        ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
            @Override
            public void onApiSuccess(List<GoodsBrand> data) {
                mGoodsBrandList.clear();
                mGoodsBrandList.addAll(data);
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogKw.e("" + actionId);
        // Only the search action from this field is handled; any other action or view falls
        // through to return false.
        if (v.getId() == R.id.search_text && actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearchText.getText().toString().trim();
            // The error shows only when no keyword was ever sent and the field is empty. Example:
            // after searching "shoe", clearing the field and searching again sends keyword ""
            // instead of showing the toast.
            if (TextUtils.isEmpty(mKeyWord) && TextUtils.isEmpty(keyword)) {
                showToastError("请输入关键字");
            } else {
                showProgress();
                mKeyWord = keyword;
                // 先关闭软键盘
                KeybordSUtil.closeKeybord(mSearchText, UnionGoodsListActivity.this);
                // The page entry is left as the last action set it, so a search reuses whatever
                // page number is already in the map.
                mGoodsParams.put("keyword", mKeyWord);
                requestData();
            }
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    private void requestData() {
        showProgress();
        ApiClient.getUnionApi().getGoodsList(mGoodsParams, new ApiCallback<Page<UnionGoods>>() {
            @Override
            public void onApiSuccess(Page<UnionGoods> data) {
                mPtrFrameLayout.refreshComplete();
                // clear runs on every successful response, before the null and empty check, so an
                // empty result still empties the indicator before the error view is shown.
                mPageIndicator.clear();
                if (data != null && data.getTotal() != 0) {

                    mPageIndicator.add(data.getData());
                    // Example: current_page 3 with last_page 3 stops further load-more. Page 2 of
                    // 3 calls loadComplete to end the current load instead.
                    if (data.getCurrent_page() == data.getLast_page()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    mUnionBuyAdapter.notifyDataSetChanged();

                } else {
                    // Reached when the response is null or its total is 0.
                    showErrorView("暂无商品");
                }
            }

        });
    }

    /**
     * Bound to back_layout by the generated binder through a debounced listener.
     */
    @OnClick({R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Runs from the price_layout tap: it orders by sign_num descending while the sale text is
     * highlighted.
     */
    private void initSaleFirstParam() {
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "desc");
        mGoodsParams.put("order_field", "sign_num");
        mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
        requestData();
    }

    /**
     * The three sort-popup callbacks follow the same steps and differ only in label, order_sort
     * and order_field; this one is the default order, add_time ascending.
     */
    @Override
    public void onClickCommon() {
        selectCommonStatus("综合排序");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "asc");
        mGoodsParams.put("order_field", "add_time");
        mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
        requestData();
    }

    @Override
    public void onClickPriceAsc() {
        selectCommonStatus("价格从低到高");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "asc");
        mGoodsParams.put("order_field", "price");
        mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
        requestData();
    }

    @Override
    public void onClickPriceDesc() {
        selectCommonStatus("价格从高到低");
        mPageIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "desc");
        mGoodsParams.put("order_field", "price");
        mGoodsParams.put("page", mPageIndicator.getPageNum() + "");
        requestData();
    }

    /**
     * Resets every sort label first, so only the common sort text ends up red, with its indicator
     * switched to the highlighted drawable.
     */
    private void selectCommonStatus(String sel_str) {
        initSortTextColor();
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCommonSortText.setText(sel_str);
        mCommonSortText.setTextColor(ContextCompat.getColor(this, R.color.red_1));
    }

    private void selectSaleCountStatus() {
        initSortTextColor();
        mSaleSortText.setTextColor(ContextCompat.getColor(this, R.color.red_1));
    }

    private void selectFilterStatus() {
        initSortTextColor();
        mFilterText.setTextColor(ContextCompat.getColor(this, R.color.red_1));
    }

    /**
     * Resets only the three sort texts and the common indicator. mCitySortText and mCityIndicator
     * are left unchanged.
     */
    private void initSortTextColor() {
        mCommonSortText.setTextColor(ContextCompat.getColor(this, R.color.black_2));
        mSaleSortText.setTextColor(ContextCompat.getColor(this, R.color.black_2));
        mFilterText.setTextColor(ContextCompat.getColor(this, R.color.black_2));

        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
    }

    /**
     * Toggles the drawer. The filter tab and both drawer buttons go through it, so each press
     * flips whatever state the drawer is in.
     */
    private void openRightLayout() {
        if (drawerLayout.isDrawerOpen(mDrawerContainer)) {
            drawerLayout.closeDrawer(mDrawerContainer);
        } else {
            drawerLayout.openDrawer(mDrawerContainer);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click. more_flag_1 has no case here, so this
        // switch leaves it to the default branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comprehensive_sort_layout:
                PopUtil.showPopupSort(UnionGoodsListActivity.this, v, UnionGoodsListActivity.this);
                break;
            case R.id.price_layout:
                    selectSaleCountStatus();
                    initSaleFirstParam();
                break;
            case R.id.sift_container:
                    selectFilterStatus();
                    openRightLayout();
                break;
            // Flags are cleared before getSelectBrandId, so brand_id becomes an empty string.
            // onClickCommon then runs last, which also resets the order to add_time ascending and
            // sends the request.
            case R.id.reset_text://重置
                setAllBrandUnSelect();
                mPageIndicator.setPullRefresh(true);
                mGoodsParams.put("brand_id", getSelectBrandId());
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
                openRightLayout();
                onClickCommon();
                break;
            case R.id.next_step_btn://下一步
                mPageIndicator.setPullRefresh(true);
                // Only the brand changes; the page, sort and keyword already in the map go with
                // it. The drawer toggles right after the asynchronous request is sent.
                mGoodsParams.put("brand_id", getSelectBrandId());
                requestData();
                openRightLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the id of the first selected brand, or an empty string when none is selected.
     * Example: with brands A (unselected) and B (selected), it returns B's id and stops scanning.
     */
    private String getSelectBrandId() {
        StringBuilder sb = new StringBuilder();
        GoodsBrand goodsBrand;
        for(int i = 0; i < mGoodsBrandList.size(); i++) {
            goodsBrand = mGoodsBrandList.get(i);
            if(goodsBrand.is_select()){
                sb.append(goodsBrand.getId());
                break;
            }
        }
        return sb.toString();
    }
}
