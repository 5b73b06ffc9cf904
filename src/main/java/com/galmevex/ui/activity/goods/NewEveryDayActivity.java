/*
 * Shows new goods for today and the six days before it, under a collapsing header with a banner
 * image. initUI finds the views and creates the empty title and fragment lists that the pager
 * adapter is built over. initData fills those lists, links the pager to the tab strip, and builds
 * a grid of the same date titles that lets the user jump to a tab. The arrow and the right-hand
 * button show or hide that grid. The app bar's collapse state switches the title bar between
 * transparent and untitled, and white with a title.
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
import com.galmevex.bean.BannerInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.enumerate.AdType;
import com.galmevex.enumerate.BannerLinkType;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.AppBarStateChangeListener;
import com.galmevex.listenter.SubjectChoiceListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.adapter.MyGridAdapter;
import com.galmevex.ui.adapter.ViewPagerAdapter;
import com.galmevex.ui.fragment.home.NewGoodsFragment;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//每日新品
public class NewEveryDayActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewpager;
    private TabLayout tabLayout;
    private List<String> mTitles;
    private ViewPagerAdapter mAdapter;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout app_bar_layout;
    private ImageView mHeadImg;

    private List<Fragment> mList;
    private CommonTitleBar vip_common_title_bar;
    private Toolbar toolbar;
    private RelativeLayout rl_image_right;

    private NoScrollGridView my_gridView;
    private ImageView img_down;

    private MyGridAdapter myGridAdapter;

    private LinearLayout ll_tablayout;

    /**
     * True while the date grid is hidden and the down arrow is shown; changeState flips this flag
     * together with both views.
     */
    private boolean  isDown = true;

    //当前的tab
    private String currentItem;

    public static void start(Context context) {
        Intent starter = new Intent(context, NewEveryDayActivity.class);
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
         rl_image_right = (RelativeLayout) findViewById(R.id.rl_image_right);
        rl_image_right.setOnClickListener(this);
        my_gridView = (NoScrollGridView) findViewById(R.id.my_gridView);
        // Starts hidden to match isDown being true.
        my_gridView.setVisibility(View.GONE);
        //向下的箭头
        img_down = (ImageView) findViewById(R.id.img_down);
        img_down.setOnClickListener(this);

        ll_tablayout = (LinearLayout) findViewById(R.id.ll_tablayout);

         toolbar = (Toolbar)  findViewById(R.id.vip_toolbar);
        viewpager = (ViewPager)  findViewById(R.id.view_pager);
        tabLayout = (TabLayout)  findViewById(R.id.tab_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout)  findViewById(R.id.collapsing_toolbar_layout);
        app_bar_layout = (AppBarLayout)  findViewById(R.id.app_bar_layout);
        mHeadImg = (ImageView)  findViewById(R.id.head_img);
        mHeadImg.setScaleType(ImageView.ScaleType.FIT_XY);
        vip_common_title_bar = (CommonTitleBar)  findViewById(R.id.vip_common_title_bar);
        vip_common_title_bar.setTitleText("");
        vip_common_title_bar.setLeftTextClickListener(this);
        // The adapter is built over these lists while they are still empty; initData adds the
        // titles and fragments later and then calls notifyDataSetChanged.
        mTitles = new ArrayList<>();
        mList = new ArrayList<>();
        //构建Adapter
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList, mTitles);
        BaseUtils.setViewHeightRadio(this, mHeadImg, BaseUtils.getBannerRadio());
    }

    /**
     * Builds seven month-and-day titles: index 0 is today and index i is i days earlier, so on the
     * 10th, i = 2 gives the 8th. Calendar.add rolls back across month and year boundaries.
     */
    private void loadTab() {
        for(int i = 0; i < 7 ; i++){
            // A fresh Calendar is taken on each pass, so each subtraction counts from now and does
            // not add up across passes.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,-i);
            mTitles.add(TimeUtil.transformLongTimeFormat(calendar.getTimeInMillis(), "MM月dd日"));
        }
    }

    @Override
    protected void initData() {
        // loadTab has to run before the pager setup below, because the fragment loop sizes itself
        // from mTitles and currentItem reads mTitles.get(0).
        getBanner();
        loadTab();
        setSupportActionBar(toolbar);
        collapsingToolbarLayout.setTitle("CollapsingToolbarLayout");
        //通过CollapsingToolbarLayout修改字体颜色
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);//设置还没收缩时toolbar上字体的颜色
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GREEN);

        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                    //设置透明状态栏
                    StatusBarUtil.setTranslucentForImageView(NewEveryDayActivity.this, toolbar);
                    vip_common_title_bar.setTitleText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    vip_common_title_bar.setTitleText("每日新品");
                    // Calls BaseActivity's setStatusBar rather than this class's override, which
                    // would only reapply the translucent status bar.
                    NewEveryDayActivity.super.setStatusBar();
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.white_color));

                } else {
                    //中间状态
                    StatusBarUtil.setTranslucentForImageView(NewEveryDayActivity.this, toolbar);
                    vip_common_title_bar.setRootViewBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        tabLayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                currentItem = mTitles.get(position);
                myGridAdapter.notifyDataSetChanged();
            }
        });
        // Adds one fragment per title, for the same day as tab i but formatted yyyy-MM-dd, so
        // pages and tabs line up by index.
        for(int i = 0; i < mTitles.size(); i++){
            Calendar cal = Calendar.getInstance();
            cal.add(cal.DATE,-i);
            mList.add(NewGoodsFragment.newInstance(TimeUtil.transformLongTimeFormat(cal.getTimeInMillis(),"yyyy-MM-dd")));//添加fragment
        }
        // Lets the pager and the linked tab strip pick up the lists filled above.
        mAdapter.notifyDataSetChanged();
        //设置预加载的数量
        viewpager.setOffscreenPageLimit(mTitles.size() - 1);

        // The first tab, today, is the starting selection.
        currentItem = mTitles.get(0);

        myGridAdapter = new MyGridAdapter(this,currentItem,mTitles);
        myGridAdapter.setCurrentSubjectListener(new SubjectChoiceListener() {
            @Override
            public void onSubjectClick(String currentSubject) {
                // indexOf maps the chosen title back to its tab position; every title is a
                // different date, so the match is unique.
                TabLayout.Tab tab = tabLayout.getTabAt(mTitles.indexOf(currentSubject));
                tab.select();
                //点击后隐藏选项
                changeState();
            }
        });
        my_gridView.setAdapter(myGridAdapter);
    }

    private void getBanner() {
        //获得焦点图
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{
                {"city", BaseApp.getCityId()},
                {"position_id", AdType.NEW_EVERY.getType() + ""},
        }), new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onApiSuccess(final List<BannerInfo> data) {
                // A null or empty list falls back to a bundled image, and no click listener is set
                // on it.
                if (data == null || data.size() < 1) {
                    mHeadImg.setImageResource(R.drawable.new_goods_put);
                } else {
                    // Only the first banner is shown and used for the click.
                    BannerInfo bannerInfo = data.get(0);
                    BaseUtils.glideAdImage(bannerInfo.getPic(), mHeadImg);
                    mHeadImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = data.get(0).getLink_type();
                            String linkUrl = data.get(0).getLink();
                            // The link type picks the target. For goods or shop, the link is
                            // parsed as an integer id. For other, it opens as a web page titled
                            // with the banner name. Any other type does nothing.
                            if (BannerLinkType.GOODS.getValue().equals(link)) {
                                GoodsDetailActivity.start(NewEveryDayActivity.this,Integer.parseInt(linkUrl));
                            } else if (BannerLinkType.SHOP.getValue().equals(link)) {
                                ShopDetailActivity.start(NewEveryDayActivity.this,Integer.parseInt(linkUrl));
                            } else if (BannerLinkType.OTHER.getValue().equals(link)) {
                                WebPageActivity.start(NewEveryDayActivity.this, linkUrl, data.get(0).getName());
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every click, including the title bar's left text
        // registered in initUI; only the two grid toggles are handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_image_right:
            case R.id.img_down:
                changeState();
                break;
        }
    }

    /**
     * Toggles the date grid and the arrow icon together. It is called from both toggle views and
     * after a grid pick, so choosing a date also closes the grid.
     */
    private void changeState() {
        if (isDown){
            //向上
            isDown = false;
            //显示隐藏的tab
            my_gridView.setVisibility(View.VISIBLE);
            //更改箭头
            img_down.setImageResource(R.drawable.arrow_up);

        }else {
            isDown = true;
            my_gridView.setVisibility(View.GONE);
            //更改箭头
            img_down.setImageResource(R.drawable.arrow_down);
        }
    }
}
