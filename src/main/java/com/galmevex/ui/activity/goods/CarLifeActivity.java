/*
 * Shows a goods category as a collapsing header image over tabbed goods lists, one
 * GoodsListFragment per subcategory fetched from the server. initUI reads the category and start
 * position from the intent and creates the empty title and fragment lists given to the pager
 * adapter. initData starts the subcategory request, wires the tabs and pager, and recolours the
 * title bar as the app bar expands or collapses. When subcategories arrive, initFragments fills
 * the lists and builds a grid of the same titles, which the arrow toggles through changeState.
 * currentItem tracks the selected title between pager and grid.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.listenter.AppBarStateChangeListener;
import com.galmevex.listenter.SubjectChoiceListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.MyGridAdapter;
import com.galmevex.ui.adapter.ViewPagerAdapter;
import com.galmevex.ui.fragment.home.GoodsListFragment;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车生活
 */

public class CarLifeActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewPager viewpager;
    private AppBarLayout app_bar_layout;
    private TabLayout tabLayout;
    private CommonTitleBar vip_common_title_bar;
    private List<String> mTitles;
    private List<GoodsCategory> mCategoryList;
    private GoodsCategory mGoodsCategory;
    private List<Fragment> mList;
    private ViewPagerAdapter mAdapter;
    private ImageView mHeaderImg;
    private ImageView img_down;
    private LinearLayout ll_tablayout;
    private RelativeLayout rl_image_right;
    private NoScrollGridView my_gridView;
    /**
     * Title of the selected page; starts empty and is set from mTitles once tabs exist and on each
     * page change.
     */
    private String currentItem = "";
    private MyGridAdapter myGridAdapter;
    private int position;
    /**
     * True while the subject grid is hidden and the arrow points down; changeState flips it
     * together with the grid.
     */
    private boolean isDown = true;

    /**
     * Builds a minimal category from id, name and picture and opens the first tab.
     */
    public static void start(Context context, int pid, String cName, String pic) {
        GoodsCategory category = new GoodsCategory();
        category.setId(pid);
        category.setName(cName);
        category.setPic(pic);
        start(context, category, 0);
    }

    /**
     * The category and index travel as the extras data and position, which initUI reads back;
     * position must be below the number of subcategories loaded later, since initFragments indexes
     * mTitles with it.
     */
    public static void start(Context context, GoodsCategory category, int position) {
        Intent starter = new Intent(context, CarLifeActivity.class);
        starter.putExtra("data", category);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_everyday;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, toolbar);
    }

    @Override
    protected void initUI() {
        // mGoodsCategory must be non-null, because its picture, id and name are used here, in
        // loadTab and in the collapsed title.
        mGoodsCategory = (GoodsCategory) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        rl_image_right = (RelativeLayout) findViewById(R.id.rl_image_right);
        rl_image_right.setOnClickListener(this);
        my_gridView = (NoScrollGridView) findViewById(R.id.my_gridView);
        my_gridView.setVisibility(View.GONE);
        img_down = (ImageView) findViewById(R.id.img_down);
        img_down.setOnClickListener(this);
        ll_tablayout = (LinearLayout) findViewById(R.id.ll_tablayout);
        toolbar = (Toolbar) findViewById(R.id.vip_toolbar);
        viewpager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        vip_common_title_bar = (CommonTitleBar) findViewById(R.id.vip_common_title_bar);
        mHeaderImg = (ImageView) findViewById(R.id.head_img);

        BaseUtils.glideAdImage(mGoodsCategory.getPic(), mHeaderImg);

        vip_common_title_bar.setLeftTextClickListener(this);

        mTitles = new ArrayList<>();
        mList = new ArrayList<>();
        // initFragments later fills mList and mTitles and calls notifyDataSetChanged on this
        // adapter.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList, mTitles);

        // Sets the header image's height from the banner ratio given by BaseUtils.
        BaseUtils.setViewHeightRadio(this, mHeaderImg, BaseUtils.getBannerRadio());
    }

    private void loadTab() {
        // Fetches the subcategories of the current category id; nothing here runs on failure, so
        // in that case the pager stays empty.
        ApiClient.getGoodsApi().getCategoryList(mGoodsCategory.getId(), new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                mCategoryList = data;
                initFragments();
            }
        });
    }

    private void initFragments() {
        // Each subcategory adds one fragment and one title at matching indexes, so tab i, page i
        // and grid entry i refer to the same subcategory.
        for (int i = 0; i < mCategoryList.size(); i++) {
            GoodsCategory goodsCategory = mCategoryList.get(i);
            mList.add(GoodsListFragment.newInstance(goodsCategory.getId()));
            mTitles.add(goodsCategory.getName());
        }
        if (mTitles.size() >= 1) {
            mAdapter.notifyDataSetChanged();
            // An off-screen limit of size minus one keeps every page alive: with 5 tabs the limit
            // is 4, so switching tabs never recreates a list fragment.
            viewpager.setOffscreenPageLimit(mTitles.size() - 1);
            myGridAdapter = new MyGridAdapter(this, currentItem, mTitles);
            myGridAdapter.setCurrentSubjectListener(new SubjectChoiceListener() {
                @Override
                public void onSubjectClick(String currentSubject) {
                    // Grid taps map back to a tab by title, so duplicate titles resolve to the
                    // first match; the grid is then closed through changeState.
                    TabLayout.Tab tab = tabLayout.getTabAt(mTitles.indexOf(currentSubject));
                    tab.select();

                    changeState();
                }
            });
            my_gridView.setAdapter(myGridAdapter);
            // Jumps to the requested start page and records its title; an index past the end of
            // the list would throw in mTitles.get.
            viewpager.setCurrentItem(position);
            currentItem = mTitles.get(position);
        }
    }

    @Override
    protected void initData() {
        // loadTab is called before the pager gets its adapter; the fragments appear once its
        // callback fills the lists.
        loadTab();
        setSupportActionBar(toolbar);
        collapsingToolbarLayout.setTitle("CollapsingToolbarLayout");                  //设置Title
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);                 //设置还没收缩时状态下字体颜色
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GREEN);      //设置收缩后Toolbar上字体的颜色


        // Expanded shows the header through a transparent bar and a translucent status bar with no
        // title. Collapsed shows the category name on a white bar with the base status bar. Any
        // state in between returns to the transparent look.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {//展开状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(CarLifeActivity.this, toolbar);
                    vip_common_title_bar.setTitleText("");
                } else if (state == State.COLLAPSED) {//折叠状态
                    vip_common_title_bar.setTitleText(mGoodsCategory.getName());
                    // Calls BaseActivity's setStatusBar directly, skipping this class's override,
                    // which would make the status bar translucent again.
                    CarLifeActivity.super.setStatusBar();
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.white_color));

                } else {//中间状态
                    StatusBarUtil.setTranslucentForImageView(CarLifeActivity.this, toolbar);
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        tabLayout.setupWithViewPager(viewpager);

        viewpager.setAdapter(mAdapter);

        // Keeps currentItem in step with the visible page and asks the grid to redraw; pages exist
        // only after initFragments has also created myGridAdapter.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = mTitles.get(position);
                myGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the arrow and its container toggle the grid; clicks on the title bar's left text
        // also land here and, matching no case, get only super.onClick.
        switch (v.getId()) {
            case R.id.rl_image_right:
            case R.id.img_down:
                changeState();
                break;
        }
    }

    /**
     * Flips between a hidden grid with a down arrow and a visible grid with an up arrow.
     */
    private void changeState() {
        if (isDown) {
            isDown = false;
            my_gridView.setVisibility(View.VISIBLE);
            img_down.setImageResource(R.drawable.arrow_up);
        } else {
            isDown = true;
            my_gridView.setVisibility(View.GONE);
            img_down.setImageResource(R.drawable.arrow_down);
        }
    }
}
