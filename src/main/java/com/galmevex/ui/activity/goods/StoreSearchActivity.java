/*
 * A search results screen that lists either shops or goods. The mode is fixed once from the launch
 * intent's is_shop extra, and the screen offers sort options, a right-hand filter drawer,
 * pull-to-refresh and load-more paging. Each mode keeps its own query map and PageIndicator. The
 * click, sort, search and city handlers change the active map, set the indicator's refresh flag
 * and call requestData, which writes the page number into the map and sends the request. Each
 * response callback fills the indicator, creates and binds the mode's adapter on the first
 * non-empty page, and sets the list's load-more state.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.AreaId;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.chat.EmMessageNotify;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.GoodsSearchAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.ui.adapter.ShopSearchAdapter;
import com.galmevex.util.KeybordSUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.PageIndicator;
import com.galmevex.util.PopUtil;
import com.zaaach.citypicker.CityPickerActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreSearchActivity extends BaseActivity
        implements HomeLoadMoreListView.HomeLoadMoreListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        PopUtil.OnPopSortClick, TextView.OnEditorActionListener {

    @Bind(R.id.search_text)EditText mSearchText;
    @Bind(R.id.back_layout)LinearLayout back_layout;
    @Bind(R.id.msg_layout)RelativeLayout mMsgLayout;
    @Bind(R.id.red_point)ImageView mMsgRedDotTip;
    @Bind(R.id.mSrlRefresh)PtrClassicFrameLayout mPtrLayout;
    @Bind(R.id.mlistview)HomeLoadMoreListView mListView;
    @Bind(R.id.main_content_frame_parent)DrawerLayout drawerLayout;
    @Bind(R.id.main_right_drawer_layout)RelativeLayout mDrawerContainer;
    @Bind(R.id.comprehensive_sort_layout)LinearLayout comprehensive_sort_layout;
    @Bind(R.id.price_layout)RelativeLayout price_layout;
    @Bind(R.id.sift_container)LinearLayout sift_container;
    @Bind(R.id.ll_locatiom)LinearLayout ll_locatiom;
    @Bind(R.id.ll_first)LinearLayout ll_first;
    @Bind(R.id.comprehensive_sort_text)TextView mCommonSortText;
    @Bind(R.id.sale_amount_text)TextView mSaleSortText;
    @Bind(R.id.sift_text)TextView mFilterText;
    @Bind(R.id.city_text)TextView mCitySortText;
    @Bind(R.id.comprehensive_sort_triangle)ImageView mCommonIndicator;
    @Bind(R.id.city_triangle)ImageView mCityIndicator;

    //筛选抽屉
    private ActionBarDrawerToggle drawerbar;

    /**
     * Read once in initUI and never changed afterwards. It decides which map, indicator, adapter
     * and request every later handler uses.
     */
    private boolean is_shop;//是否是店铺的搜索
    private String mKeyWord;

    private ShopSearchAdapter mShopSearchAdapter;
    private PageIndicator<ShopInfo> mShopPageIndicator = new PageIndicator<>();
    private PageIndicator<SimpleGoodsInfo> mGoodsPagerIndicator = new PageIndicator<>();

    private GoodsSearchAdapter mGoodsSearchAdapter;
    /**
     * Query for the goods list. It is filled in initData only in goods mode; handlers may still
     * write keyword, brand_id or cid into it in shop mode, but those values are never sent there.
     */
    private Map<String, String> mGoodsParams = new HashMap<>();
    /**
     * Query for the shop list. It uses cat_id where the goods map uses cid for the selected
     * category.
     */
    private Map<String, String> mShopParams = new HashMap<>();

    /**
     * The same list objects are handed to the drawer grid adapters. The load callbacks therefore
     * clear and refill these lists in place instead of replacing them.
     */
    private List<GoodsCategory> mGoodsCategories = new ArrayList<>();
    private List<GoodsBrand> mGoodsBrandList = new ArrayList<>();

    /**
     * Both default to 0 when the launch intent lacks the extra, and initData then sends them as
     * the string "0".
     */
    private int mShop_id;
    private int mCid;
    private GridView gridview_floor, gridview_c;

    private CommonListviewAdapter<GoodsBrand> mGoodsBrandCommonListviewAdapter;
    private CommonListviewAdapter<GoodsCategory> mGoodsCategoryAdapter;

    /**
     * Shop or goods search by keyword; it is the only starter that sets is_shop.
     */
    public static void start(Context context, boolean is_shop, String keyword) {
        Intent starter = new Intent(context, StoreSearchActivity.class);
        starter.putExtra("is_shop", is_shop);
        starter.putExtra("keyword", keyword);
        context.startActivity(starter);
    }

    /**
     * Goods mode, because is_shop stays false, limited to one shop and category. The keyword is
     * set to an empty string so the search box and query never receive null.
     */
    public static void start(Context context, int shop_id, int cid) {
        Intent starter = new Intent(context, StoreSearchActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("cid", cid);
        starter.putExtra("keyword", "");
        context.startActivity(starter);
    }

    /**
     * Goods mode within one shop; cid is left out and reads back as 0.
     */
    public static void start(Context context, int shop_id, String keyWord) {
        Intent starter = new Intent(context, StoreSearchActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("keyword", keyWord);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_search_activity;
    }

    @Override
    protected void initUI() {
        // Missing extras fall back to false, so every starter except the first opens goods mode.
        is_shop = getIntent().getBooleanExtra("is_shop", false);
        mKeyWord = getIntent().getStringExtra("keyword");
        mSearchText.setText(mKeyWord);

        // Shop mode shows the location bar and hides ll_first; goods mode does the reverse. This
        // matches price_layout opening the city picker only for shops.
        if (is_shop) {
            ll_first.setVisibility(View.GONE);
            ll_locatiom.setVisibility(View.VISIBLE);
        } else {
            ll_first.setVisibility(View.VISIBLE);
            ll_locatiom.setVisibility(View.GONE);
        }
        mShop_id = getIntent().getIntExtra("shop_id", 0);
        mCid = getIntent().getIntExtra("cid", 0);

        initListener();
        initDrawer();
        initDrawerContainer();
        // Registers the message red dot. onDestroy removes the same view.
        EmMessageNotify.getInstance().addView(mMsgRedDotTip);
    }

    private void initListener() {
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both indicators are flagged, although requestData sends only the active mode's
                // query. The page number is read after the flag is set, so its value can depend on
                // the flag.
                mGoodsPagerIndicator.setPullRefresh(true);
                mShopPageIndicator.setPullRefresh(true);
                mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
                mShopParams.put("page", "" + mShopPageIndicator.getPageNum());
                requestData();
            }
        });
        back_layout.setOnClickListener(this);
        mSearchText.setOnClickListener(this);

        mMsgLayout.setOnClickListener(this);
        mListView.setLoadMoreListener(this);
        mListView.setOnItemClickListener(this);

        comprehensive_sort_layout.setOnClickListener(this);
        price_layout.setOnClickListener(this);
        sift_container.setOnClickListener(this);
        mSearchText.setOnEditorActionListener(this);
    }

    /**
     * Builds the active mode's query from scratch. For example, a goods search launched with
     * shop_id 12 and cid 5 sends city_id, keyword, page, order_sort=asc, shop_id=12,
     * order_field=create_time and cid=5.
     */
    @Override
    protected void initData() {
        if (is_shop) {
            mShopParams.put("keyword", mKeyWord);
            mShopParams.put("page", "" + mShopPageIndicator.getPageNum());
            mShopParams.put("order_sort", "asc");
            mShopParams.put("city_id", getCityId());
            mShopParams.put("order_field", "add_time");
        } else {
            mGoodsParams.put("city_id", getCityId());
            mGoodsParams.put("keyword", mKeyWord);
            mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
            mGoodsParams.put("order_sort", "asc");
            mGoodsParams.put("shop_id", "" + mShop_id);
            mGoodsParams.put("order_field", "create_time");
            mGoodsParams.put("cid", "" + mCid);
        }

        requestData();
        // Loads the drawer's brands and categories in both modes, even though only goods mode
        // shows the filter grids.
        getGoodsBrands();
    }

    /**
     * Two independent requests, which may finish in either order. Each one replaces its list's
     * contents and redraws its grid. Both callbacks use adapters created in initDrawerContainer,
     * so initUI must have run before either response arrives.
     */
    private void getGoodsBrands() {
        ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
            @Override
            public void onApiSuccess(List<GoodsBrand> data) {
                mGoodsBrandList.clear();
                mGoodsBrandList.addAll(data);

                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
            }
        });

        ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                mGoodsCategories.clear();
                mGoodsCategories.addAll(data);

                mGoodsCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The single place a list request is sent. The page number is always written from the active
     * indicator just before sending, so callers only need to set the refresh flag.
     */
    private void requestData() {
        if (is_shop) {
            mShopParams.put("page", "" + mShopPageIndicator.getPageNum());
            requestShopList(mShopParams);
        } else {
            mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
            requestGoodsList(mGoodsParams);
        }
    }

    /**
     * Runs on every successful shop response. The pull-to-refresh spinner stops first, even on the
     * empty path, and the indicator is cleared before the new page is added.
     */
    private void requestShopList(Map<String, String> map) {
        ApiClient.getShopApi().getShopList(map, new ApiCallback<Page<ShopInfo>>() {
            @Override
            public void onApiSuccess(Page<ShopInfo> data) {
                mPtrLayout.refreshComplete();
                mShopPageIndicator.clear();
                // A null page or a total of 0 shows the empty-result view and returns. In that
                // case the adapter and the list's load-more state are left as they were.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("没有找到你要的店铺");
                    return;
                }
                mShopPageIndicator.add(data.getData());
                // The adapter is created once, over the indicator's item list, and bound to the
                // list view. Later pages only call notifyDataSetChanged.
                if (mShopSearchAdapter == null) {
                    mShopSearchAdapter = new ShopSearchAdapter(StoreSearchActivity.this, mShopPageIndicator.getAll());
                    mShopPageIndicator.bindAdapter(mListView, mShopSearchAdapter);
                }
                // When the current page is the last one, for example page 3 of 3, the list stops
                // offering load-more. Page 2 of 3 only ends the current load.
                if (data.getCurrent_page() == data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }

                mShopSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Goods counterpart of requestShopList, with the same stop, clear, empty-check, lazy-adapter
     * and last-page steps.
     */
    private void requestGoodsList(Map<String, String> map) {
        ApiClient.getGoodsApi().getGoodsList(map, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                mPtrLayout.refreshComplete();
                mGoodsPagerIndicator.clear();
                if (data == null || data.getTotal() == 0) {
                    showErrorView("没有找到你要的商品");
                    return;
                }
                mGoodsPagerIndicator.add(data.getData());
                if (mGoodsSearchAdapter == null) {
                    mGoodsSearchAdapter = new GoodsSearchAdapter(StoreSearchActivity.this, mGoodsPagerIndicator.getAll());
                    mGoodsPagerIndicator.bindAdapter(mListView, mGoodsSearchAdapter);
                }
                if (data.getCurrent_page() == data.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }

                mGoodsSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initDrawer() {
        // With a transparent scrim the content behind the open drawer is not dimmed. Locking it
        // closed blocks edge swipes, so the drawer opens only through openDrawer calls in
        // openRightLayout.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerbar = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.drawable.ic_launcher,
                R.string.open,
                R.string.close) {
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

    /**
     * Builds the filter panel inside mDrawerContainer. Reset, confirm and the two expand buttons
     * are sent to this activity's onClick, and each grid's adapter is assigned to its field as it
     * is set.
     */
    private void initDrawerContainer() {
        View view = getLayoutInflater().inflate(R.layout.screen_search_layout, null);
        view.findViewById(R.id.reset_text).setOnClickListener(this);
        view.findViewById(R.id.next_step_btn).setOnClickListener(this);
        view.findViewById(R.id.more_flag_1).setOnClickListener(this);
        view.findViewById(R.id.more_flag_2).setOnClickListener(this);
        gridview_floor = (GridView) view.findViewById(R.id.gridview_floor);
        gridview_c = (GridView) view.findViewById(R.id.gridview_c);

        gridview_floor.setAdapter(
                mGoodsBrandCommonListviewAdapter = new CommonListviewAdapter<GoodsBrand>(this, mGoodsBrandList, R.layout.gridview_item_floor) {
                    @Override
                    public void convert(ViewHolder holder, final GoodsBrand goodsBrand, int position) {
                        TextView textView = holder.getView(R.id.tv_floor_num);
                        textView.setText(goodsBrand.getName());
                        if (goodsBrand.is_select()) {
                            textView.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice that can be undone. The old state is read, every
                                // brand is cleared, then this brand gets the opposite of its old
                                // state. Tapping a selected brand leaves none selected; tapping
                                // another brand leaves only that one selected.
                                boolean select = goodsBrand.is_select();
                                setAllBrandUnSelect();
                                goodsBrand.setIs_select(!select);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

        gridview_c.setAdapter(
                mGoodsCategoryAdapter = new CommonListviewAdapter<GoodsCategory>(this, mGoodsCategories, R.layout.gridview_item_floor) {
                    @Override
                    public void convert(ViewHolder holder, final GoodsCategory goodsCategory, int position) {
                        TextView textView = holder.getView(R.id.tv_floor_num);
                        textView.setText(goodsCategory.getName());
                        if (goodsCategory.isIs_select()) {
                            textView.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                        } else {
                            textView.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same single-choice toggle for categories, so getSelectCId
                                // finds at most one match.
                                boolean select = goodsCategory.isIs_select();
                                setAllCatUnSelect();
                                goodsCategory.setIs_select(!select);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

        mDrawerContainer.addView(view);
    }

    /**
     * Load-more clears the refresh flag on both indicators. The page written here goes only into
     * the goods map, but requestData rewrites the active map's page anyway.
     */
    @Override
    public void onLoadMore() {
        mGoodsPagerIndicator.setPullRefresh(false);
        mShopPageIndicator.setPullRefresh(false);
        mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (is_shop) {
            // Positions at or past the number of loaded items are ignored. This keeps get from
            // being called with an index that has no item.
            if (position < mShopPageIndicator.getAll().size()) {
                ShopDetailActivity.start(this, mShopPageIndicator.get(position).getId());
            }
        } else if (position < mGoodsPagerIndicator.getAll().size()) {
            GoodsDetailActivity.start(this, mGoodsPagerIndicator.get(position).getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout://返回
                finish();
                break;
            case R.id.msg_layout://消息
                PopUtil.showPopupMsg(StoreSearchActivity.this, mMsgLayout);
                break;
            // Writes the selected brand and category ids into both maps, using an empty string
            // when nothing is selected. It then re-queries and toggles the drawer, which closes it
            // because this button lives inside the open drawer.
            case R.id.next_step_btn://按所选品牌和分类重新请求
                mGoodsPagerIndicator.setPullRefresh(true);
                mShopPageIndicator.setPullRefresh(true);

                mGoodsParams.put("brand_id", getSelectBrandId());
                mGoodsParams.put("cid", getSelectCId());

                mShopParams.put("brand_id", getSelectBrandId());
                mShopParams.put("cat_id", getSelectCId());
                requestData();
                openRightLayout();
                break;
            // Clears both selections and redraws both grids before reading the ids. The maps then
            // receive empty strings for brand_id and cid or cat_id before the query is sent again.
            case R.id.reset_text:
                setAllBrandUnSelect();
                setAllCatUnSelect();

                mGoodsCategoryAdapter.notifyDataSetChanged();
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();

                mGoodsParams.put("brand_id", getSelectBrandId());
                mGoodsParams.put("cid", getSelectCId());

                mShopParams.put("brand_id", getSelectBrandId());
                mShopParams.put("cat_id", getSelectCId());
                requestData();
                openRightLayout();
                break;
            case R.id.comprehensive_sort_layout:
                PopUtil.showPopupSort(StoreSearchActivity.this,v,StoreSearchActivity.this);
                break;
            // Does two jobs. Shop mode launches the city picker with request code 256, which
            // onActivityResult checks, and returns at once. Goods mode switches to sorting by
            // sales count.
            case R.id.price_layout:
                if (is_shop) {
                    startActivityForResult(new Intent(StoreSearchActivity.this, CityPickerActivity.class), 256);
                    return;
                }
                selectSaleCountStatus();
                initSaleFirstParam();
                break;
            case R.id.sift_container:
                // Highlights the filter label and toggles the drawer. Because the drawer is locked
                // closed, this button and the drawer's own buttons are the only ways to open or
                // close it.
                selectFilterStatus();
                openRightLayout();
                break;
            case R.id.more_flag_1:
                // Drops the grid's fixed height so it grows to show every brand. Nothing here
                // restores the original height.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridview_floor.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                gridview_floor.setLayoutParams(lp);
                break;
            case R.id.more_flag_2:
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) gridview_c.getLayoutParams();
                lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                gridview_c.setLayoutParams(lp1);
                break;
        }
    }

    /**
     * Returns the id of the first selected brand, or an empty string when none is selected or the
     * list has not loaded yet.
     */
    private String getSelectBrandId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            GoodsBrand goodsBrand = mGoodsBrandList.get(i);
            if (goodsBrand.is_select()) {
                sb.append(goodsBrand.getId());
                break;
            }
        }
        return sb.toString();
    }

    private String getSelectCId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mGoodsCategories.size(); i++) {
            GoodsCategory goodsCategory = mGoodsCategories.get(i);
            if (goodsCategory.isIs_select()) {
                sb.append(goodsCategory.getId());
                break;
            }
        }
        return sb.toString();
    }

    private void setAllBrandUnSelect() {
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            GoodsBrand goodsBrand = mGoodsBrandList.get(i);
            goodsBrand.setIs_select(false);
        }
    }

    private void setAllCatUnSelect() {
        for (int i = 0; i < mGoodsCategories.size(); i++) {
            GoodsCategory goodsCategory = mGoodsCategories.get(i);
            goodsCategory.setIs_select(false);
        }
    }

    /**
     * Goods-only sort: sales count, highest first, from a refreshed first request. Shop mode never
     * reaches this because price_layout returns earlier.
     */
    private void initSaleFirstParam() {
        mGoodsPagerIndicator.setPullRefresh(true);
        mGoodsParams.put("order_sort", "desc");
        mGoodsParams.put("order_field", "sell_count");
        mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
        requestData();
    }

    /**
     * 设置全部的为初始颜色
     */
    private void initSortTextColor(){
        // Returns all four tab labels and both arrows to their plain look. Each select...Status
        // method calls this first, so only one tab stays highlighted.
        mCitySortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.black_2));
        mCommonSortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.black_2));
        mSaleSortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.black_2));
        mFilterText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.black_2));

        mCityIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_normal);
    }

    //打开关闭右侧抽屉
    private void openRightLayout() {
        // Toggles the drawer. Confirm, reset and the filter tab all go through here, so each one
        // closes the drawer if it is open and opens it otherwise.
        if (drawerLayout.isDrawerOpen(mDrawerContainer)) {
            drawerLayout.closeDrawer(mDrawerContainer);
        } else {
            drawerLayout.openDrawer(mDrawerContainer);
        }
    }

    /**
     * Shop mode changes no shop parameters here. It only marks a refresh and sends the existing
     * shop query again, while the label still changes.
     */
    @Override
    public void onClickCommon() {
        selectCommonStatus("综合排序");
        if (is_shop) {
            mShopPageIndicator.setPullRefresh(true);
        } else {
            mGoodsPagerIndicator.setPullRefresh(true);
            // Restores the default goods order that initData sets: create_time ascending.
            mGoodsParams.put("order_sort", "asc");
            mGoodsParams.put("order_field", "create_time");
            mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
        }
        requestData();
    }

    /**
     * Goods sorted by price, lowest first; shop mode behaves as in onClickCommon.
     */
    @Override
    public void onClickPriceAsc() {
        selectCommonStatus("价格从低到高");
        if (is_shop) {
            mShopPageIndicator.setPullRefresh(true);
        } else {
            mGoodsPagerIndicator.setPullRefresh(true);
            mGoodsParams.put("order_sort", "asc");
            mGoodsParams.put("order_field", "price");
            mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
        }
        requestData();
    }

    /**
     * Goods sorted by price, highest first; shop mode behaves as in onClickCommon.
     */
    @Override
    public void onClickPriceDesc() {
        selectCommonStatus("价格从高到低");
        if (is_shop) {
            mShopPageIndicator.setPullRefresh(true);
        } else {
            mGoodsPagerIndicator.setPullRefresh(true);
            mGoodsParams.put("order_sort", "desc");
            mGoodsParams.put("order_field", "price");
            mGoodsParams.put("page", "" + mGoodsPagerIndicator.getPageNum());
        }
        requestData();
    }

    /**
     * Puts the chosen sort name on the common tab and highlights it and its arrow after resetting
     * the others.
     */
    private void selectCommonStatus(String sel_str) {
        initSortTextColor();
        mCommonIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCommonSortText.setText(sel_str);
        mCommonSortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.red_1));
    }

    private void selectSaleCountStatus() {
        initSortTextColor();
        mSaleSortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.red_1));
    }

    private void selectCityStatus(String sel_str) {
        initSortTextColor();
        mCityIndicator.setImageResource(R.drawable.ico_triangle_xia_hl);
        mCitySortText.setText(sel_str);
        mCitySortText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.red_1));
    }

    private void selectFilterStatus() {
        initSortTextColor();
        mFilterText.setTextColor(ContextCompat.getColor(StoreSearchActivity.this,R.color.red_1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code used when price_layout opens the city picker in shop mode. Any
        // other result, or a missing data intent, is ignored.
        if (resultCode == RESULT_OK && requestCode == 256) {
            if (data != null) {
                final String city = data.getStringExtra("picked_city");

                // The picked city name is turned into an area id by a separate request. The shop
                // list is queried again only when that lookup succeeds.
                ApiClient.getPublicApi().getAreaId(city, new ApiCallback<AreaId>() {
                            @Override
                            public void onApiSuccess(AreaId data) {
                                mShopPageIndicator.setPullRefresh(true);
                                mShopParams.put("city_id", data.getArea_id());
                                requestData();
                            }
                        }
                );
                // Runs right away, before the area lookup returns, so the tab can show the new
                // city while the list still shows results for the old one.
                selectCityStatus(city);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogKw.e("" + actionId);
        // Only the keyboard's search action on the search box is handled. Other actions fall
        // through to return false.
        if (v.getId() == R.id.search_text && actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = mSearchText.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                showToastError("请输入关键字");
            } else {
                // Both maps receive the new keyword so it is already in place if the other query
                // is ever sent. Only the active mode's request goes out.
                mKeyWord = keyWord;
                mShopParams.put("keyword", mKeyWord);
                mGoodsParams.put("keyword", mKeyWord);
                mGoodsPagerIndicator.setPullRefresh(true);
                mShopPageIndicator.setPullRefresh(true);
                requestData();
                showProgress();

                KeybordSUtil.closeKeybord(mSearchText, StoreSearchActivity.this);
            }
        }
        // Returning false leaves the editor action unconsumed, even after a search has been
        // started.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //消息红点
        EmMessageNotify.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the red-dot view registered in initUI before the activity is torn down.
        EmMessageNotify.getInstance().removeView(mMsgRedDotTip);
        super.onDestroy();
    }
}
