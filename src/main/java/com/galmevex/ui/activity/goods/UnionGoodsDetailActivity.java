/*
 * Shows one group-buy goods item and lets the user join it. initUI reads the group-buy id and the
 * plain goods id from the launching intent and builds a pull-to-zoom scroll view from a header
 * layout and a content layout. initData then fetches the item; on success it fills the views,
 * starts the day countdown and the two-users-per-page marquee, and creates the option popup.
 * Header, buy, chat, store and favourite clicks go through onViewClick, and the popup calls back
 * onClickAddCart or onClickAddOrder to open order confirmation with a pay type. mUnionGoodsInfo
 * stays null until the fetch succeeds, so most click handlers check it first.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gongwen.marqueen.MarqueeView;
import com.galmevex.R;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.shop.SimpleShopInfo;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.TimeTextView;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.popupwindow.OptionPopupWindows;
import com.galmevex.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.JsImgInterface;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.adapter.goods.UnionUserMF;
import com.galmevex.util.BaseUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnionGoodsDetailActivity extends BaseGoodsDetailActivity implements PullToZoomScrollViewEx.OnScrollListener, UMShareListener, OptionPopupWindows.OnOptionPopListener {
    @Bind(R.id.head_left_text)
    TextView mHeaderLeftTitle;
    @Bind(R.id.buy_container)
    RelativeLayout mBuyContainer;
    @Bind(R.id.pre_buy)
    TextView mButtonTip1;
    @Bind(R.id.pre_buy_num_tip)
    TextView mButtonTip2;
    /**
     * These views live in the content layout inflated by hand in initZoomView, so they are looked
     * up there rather than bound by ButterKnife.
     */
    private TextView mGoodsName, mGoodsPrice, mGoodsOriginalPrice, mNumOfPreBuy, mHasUsernumText, mTotalNumBuyText, mUnionOrderTipText, mUnionBuytip, mGoodsUnit, mPrePayText, mTimeDay;
    private MarqueeView mMarqueeView;
    private LinearLayout mUserListContainer;
    private TimeTextView mTimeCounter;
    /**
     * Null until the info request succeeds; replaced only by that callback and changed afterwards
     * only by the favourite toggle.
     */
    private UnionGoods mUnionGoodsInfo;
    /**
     * Taken from the "id" extra and sent as "goods_id" in both the info and the favourite
     * requests, whereas mGoodsId holds the "goods_id" extra.
     */
    private int mUnionGoodsId;


    private OptionPopupWindows optionPopupWindows;
    /**
     * Marquee pages of one or two users each, filled once by showUnionUserMarqueen.
     */
    private List<List<UnionGoods.UnionUser>> mMarqueenData = new ArrayList<>();
    private ImageView mMUnionGoodsImg;

    @Override
    protected int getLayoutId() {
        return R.layout.union_goods_detail_activity;
    }

    @Override
    protected void initUI() {
        // A missing extra leaves the id at 0, and that 0 is still sent with the request.
        mUnionGoodsId = getIntent().getIntExtra("id", 0);
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        initZoomView();
    }

    /**
     * 初始化scroll_view
     */
    private void initZoomView() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);
        // Inflated with no parent; it is attached only later, when setZoomView receives it.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.goods_detail_zoom_view, null, false);
        mConvenientBanner = (ConvenientBanner) zoomView.findViewById(R.id.convenient_banner);
        mMUnionGoodsImg = (ImageView) zoomView.findViewById(R.id.empty_image);

        // Both the banner and the single image are resized to the goods picture ratio, so
        // switching between them keeps the header height.
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getGoodsPicRadio());
        BaseUtils.setViewHeightRadio(this, mMUnionGoodsImg, BaseUtils.getGoodsPicRadio());
        // The banner starts visible and the single picture hidden.
        showViewStatus();
        View contentView = LayoutInflater.from(this).inflate(R.layout.union_goods_content_layout, null, false);
        mGoodsPrice = (TextView) contentView.findViewById(R.id.goods_price);
        mGoodsUnit = (TextView) contentView.findViewById(R.id.goods_unit);
        mGoodsOriginalPrice = (TextView) contentView.findViewById(R.id.goods_original_price);
        mNumOfPreBuy = (TextView) contentView.findViewById(R.id.num_of_pre_buy);
        mGoodsName = (TextView) contentView.findViewById(R.id.goods_name);
        mWebview = (WebView) contentView.findViewById(R.id.webview);
        mUnionBuytip = (TextView) contentView.findViewById(R.id.union_tip);
        mMarqueeView = (MarqueeView) contentView.findViewById(R.id.user_looper_view);
        mUserListContainer = (LinearLayout) contentView.findViewById(R.id.user_list_layout);
        mHasUsernumText = (TextView) contentView.findViewById(R.id.has_user_num);
        mPrePayText = (TextView) contentView.findViewById(R.id.pre_pay_text);
        mTotalNumBuyText = (TextView) contentView.findViewById(R.id.pre_buy_num);
        mUnionOrderTipText = (TextView) contentView.findViewById(R.id.union_order_tip);

        // Tapping the single picture opens the image browser on a one-element array at index 0;
        // before the data arrives the tap does nothing.
        mMUnionGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUnionGoodsInfo != null) {
                    MyUtils.imageBrower(UnionGoodsDetailActivity.this, 0, new String[]{mUnionGoodsInfo.getGoods_pic()});
                }
            }
        });

        mTimeDay = (TextView) contentView.findViewById(R.id.time_text);
        mTimeCounter = (TimeTextView) contentView.findViewById(R.id.time_counter);
        // These fields are not declared in this class; here they are pointed at views inside this
        // screen's content layout.
        mShareBtn = (RadioButton) contentView.findViewById(R.id.share_btn);
        mLeftContainer = (RelativeLayout) contentView.findViewById(R.id.left_container);
        mLeftDivider = contentView.findViewById(R.id.left_divider);
        mLeftText = (TextView) contentView.findViewById(R.id.left_text);
        mRightContainer = (RelativeLayout) contentView.findViewById(R.id.right_container);
        mRightText = (TextView) contentView.findViewById(R.id.right_text);
        mRightDivider = contentView.findViewById(R.id.right_divider);
        mLlGoodsParamsDetail = (LinearLayout) contentView.findViewById(R.id.goods_detail_view);
        mTvGoodsParams = (TextView) contentView.findViewById(R.id.goods_format);
        mGoodsMarkLayout = (RelativeLayout) contentView.findViewById(R.id.goods_mark_layout);
        mGoodsEvaFlowConttainer = (LinearLayout) contentView.findViewById(R.id.eva_flow_container);
        mTvGoodsEvaNum = (TextView) contentView.findViewById(R.id.eva_num_tip);
        mGoodsEvaFlow = (FlowLayout) contentView.findViewById(R.id.flow_container);
        mGoodsEvaItemContainer = (LinearLayout) contentView.findViewById(R.id.goods_eva_container);
        mTvAllEvaBtn = (TextView) contentView.findViewById(R.id.all_eva_btn);
        mTvNoEvaTip = (TextView) contentView.findViewById(R.id.no_evaluate_tips);
        mGoodsMarkLayout.setVisibility(View.GONE);
        // Clicks on these four views, and on the all-reviews button, go to onClick(View) below.
        mShareBtn.setOnClickListener(this);
        mUserListContainer.setOnClickListener(this);
        mLeftContainer.setOnClickListener(this);
        mRightContainer.setOnClickListener(this);
        mTvAllEvaBtn.setOnClickListener(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The bridge is exposed to page scripts under the name "imagelistner"; the line above
        // turns on JavaScript, without which the page could not call it.
        mWebview.addJavascriptInterface(new JsImgInterface(this), "imagelistner");
        mWebview.setWebViewClient(new MyWebViewClient());

        // The two layouts are handed to the scroll view only after all lookups are done.
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        BaseUtils.setViewHeightRadio(this, mMUnionGoodsImg, BaseUtils.getGoodsPicRadio());

    }

    /**
     * 显示轮播图，隐藏单张商品图
     */
    private void showViewStatus() {
        mConvenientBanner.setVisibility(View.VISIBLE);
        mMUnionGoodsImg.setVisibility(View.GONE);
    }

    /**
     * The extra keys must match the ones initUI reads: "id" for the group-buy item and "goods_id"
     * for the plain goods id.
     */
    public static void start(Context context, int union_goods_id, int original_goods_id) {
        Intent starter = new Intent(context, UnionGoodsDetailActivity.class);
        starter.putExtra("id", union_goods_id);
        starter.putExtra("goods_id", original_goods_id);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // The token is sent only when logged in; otherwise an empty string goes in its place.
        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(
                new String[][]{{"goods_id", mUnionGoodsId + ""},
                        {"token", BaseApp.isLogin() ? getToken() : ""}
                }), new ApiCallback<UnionGoods>() {
            @Override
            public void onApiSuccess(UnionGoods data) {
                mUnionGoodsInfo = data;
                showGoodsInfo();
                // The popup is created only after the data arrives, so until then the buy click
                // finds it null and does nothing.
                initNumSelect();
            }
        });
        // The superclass part runs after the info request has been queued, without waiting for its
        // reply.
        super.initData();
    }

    private void initNumSelect() {
        // The popup holds the fetched goods; dismissing it calls lighton, which pairs with the
        // lightoff done each time it is shown.
        optionPopupWindows = new OptionPopupWindows(this, mUnionGoodsInfo);
        optionPopupWindows.setOnOptionPopListener(this);
        optionPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    /**
     * 展示商品信息
     */
    private void showGoodsInfo() {
        List<String> imgUrl = new ArrayList<>();
        // Gallery image URLs are collected in their listed order for the banner.
        for (int i = 0; i < mUnionGoodsInfo.getCommon_goods_info().getGallery().size(); i++) {
            imgUrl.add(mUnionGoodsInfo.getCommon_goods_info().getGallery().get(i).getGoods_img());
        }

        showGoodsGallery(mUnionGoodsInfo.getCommon_goods_info().getVideo_url(), mUnionGoodsInfo.getCommon_goods_info().getVideo_thumbnail(), imgUrl);
        mTimeCounter.setTextColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.red_1));
        // The timer gets only the part of the remaining time below one day, in seconds; the whole
        // days go to the label below. For example, 25 hours left gives 3600 seconds here and 1 on
        // the label.
        mTimeCounter.setTimes(getDiffTime() / 1000);
        mTimeDay.setText(getDiffDay() + "天");

        // run is skipped while the timer is already running, so it is not started a second time.
        if (!mTimeCounter.isRun()) {
            mTimeCounter.run();
        }

        BaseUtils.glide(mUnionGoodsInfo.getGoods_pic(), mMUnionGoodsImg);
        mGoodsPrice.setText(mUnionGoodsInfo.getPrice());
        mGoodsName.setText(mUnionGoodsInfo.getGoods_name());
        mPrePayText.setText(String.format("最低起订量%s%s", mUnionGoodsInfo.getMin_sellnum(), mUnionGoodsInfo.getCommon_goods_info().getUnit()));
        mTotalNumBuyText.setText(String.format("预订满%s件开团", mUnionGoodsInfo.getNum()));
        mGoodsOriginalPrice.setText("￥" + mUnionGoodsInfo.getMarket_price());
        // The market price is drawn struck through, beside the group price.
        mGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mUnionBuytip.setText(mUnionGoodsInfo.getPresell_tip());
        // The member count is the size of the order list.
        mHasUsernumText.setText(String.format("%s人已加入联盟", mUnionGoodsInfo.getUser_order_list().size()));

        showUnionUserMarqueen();
        showWebViewData(mWebview, mUnionGoodsInfo.getCommon_goods_info().getGoods_content());
        String paramsText = "商品编码：" + mUnionGoodsInfo.getGoods_id()
                + "\n购买单位：" + mUnionGoodsInfo.getCommon_goods_info().getUnit()
                + "\n商品品牌：" + mUnionGoodsInfo.getBrand_name()
                + "\n适配车系：" +getGoodsCarStyle(mUnionGoodsInfo.getCommon_goods_info().getCarstyles_arr());

        mTvGoodsParams.setText(paramsText);
        mUnionOrderTipText.setText(mUnionGoodsInfo.getUnion_notice());
        // showExpireStatus runs after showIsStart so that, once the item has expired, its text
        // replaces the tip set there.
        showIsStart();
        showExpireStatus();
        // An is_collect value of 1 means the item is already a favourite.
        showCollectState(mUnionGoodsInfo.getIs_collect() == 1);
        showContent();
    }

    /**
     * 显示联盟用户信息
     */
    private void showUnionUserMarqueen() {
        List<UnionGoods.UnionUser> user_order_list = mUnionGoodsInfo.getUser_order_list();
        // With an empty list no marquee factory is set and the marquee stays empty.
        if (user_order_list.size() > 0) {
            // Users are paired in order. For example, with 5 users this loop builds pages (0,1)
            // and (2,3).
            for (int i = 0; i < user_order_list.size() / 2; i++) {
                ArrayList<UnionGoods.UnionUser> arrayList = new ArrayList<>();
                arrayList.add(user_order_list.get(i * 2));
                arrayList.add(user_order_list.get(i * 2 + 1));
                mMarqueenData.add(arrayList);
            }

            // An odd count adds one more page. With 5 users it holds users 3 and 4, so user 3
            // appears twice; a single user gives a one-user page.
            if (user_order_list.size() % 2 == 1) {
                ArrayList<UnionGoods.UnionUser> arrayList = new ArrayList<>();
                if (user_order_list.size() > 2) {
                    arrayList.add(user_order_list.get(user_order_list.size() - 2));
                }
                arrayList.add(user_order_list.get(user_order_list.size() - 1));
                mMarqueenData.add(arrayList);
            }
            setMarqueen();
        }
    }

    private void setMarqueen() {
        UnionUserMF marqueeFactory = new UnionUserMF(this);
        marqueeFactory.setData(mMarqueenData);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        // A single page is shown but not flipped.
        if (mMarqueenData.size() > 1) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping resumes when the screen returns and stops in onStop, again only when there is
        // more than one page.
        if (mMarqueenData.size() > 1) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mMarqueeView.stopFlipping();

    }

    /**
     * 展示是否开团
     */
    private void showIsStart() {
        // Both branches set the same button tip; is_start picks the wording of the count label.
        if (mUnionGoodsInfo.getIs_start() == 1) {
            mButtonTip2.setText(String.format("满%s件开团", mUnionGoodsInfo.getNum()));
            mNumOfPreBuy.setText(String.format("已团购%s%s", mUnionGoodsInfo.getSign_num(), "件"));
        } else {
            mButtonTip2.setText(String.format("满%s件开团", mUnionGoodsInfo.getNum()));
            mNumOfPreBuy.setText(String.format("已预购%s%s", mUnionGoodsInfo.getSign_num(), "件"));
        }
    }


    /**
     * 展示过期状态
     */
    private void showExpireStatus() {
        // getDiffTime returns 0 once the end time has passed, which disables the buy button and
        // replaces the tip.
        if (getDiffTime() > 0)
            mBuyContainer.setEnabled(true);
        else {
            mBuyContainer.setEnabled(false);
            mButtonTip2.setText("已过期");
        }
    }

    /**
     * 获取剩余时间中不足一天的毫秒数
     */
    private int getDiffTime() {
        // Expire time is in seconds; multiplying by a long literal turns it into milliseconds
        // without int overflow.
        long endTime = mUnionGoodsInfo.getExpire_time() * 1000L;
        long sysTime = System.currentTimeMillis();
        int diff;
        long temp = endTime - sysTime;
        if (temp >= 0) {
            // The first three divisions are whole-number long divisions and only the last is
            // float. For 90,000,000 ms: 3,750,000, then 62,500, then 1041, then 1.041, which
            // floors to 1 day.
            double day = Math.floor(temp / 24 / 60 / 60 / 1000f);
            if (day > 0) {
                // Subtracting the whole days leaves the part below a day: 90,000,000 minus
                // 86,400,000 gives 3,600,000 ms.
                diff = (int) (temp - day * 1000 * 60 * 60 * 24);
            } else {
                diff = (int) temp;
            }
        } else {
            // Past the end time the result is 0.
            diff = 0;
        }

        return diff;
    }


    private int getDiffDay() {
        long endTime = mUnionGoodsInfo.getExpire_time() * 1000L;
        long sysTime = System.currentTimeMillis();
        int diff = 0;
        double day;

        long temp = endTime - sysTime;
        if (temp >= 0) {
            // Uses the same floor as getDiffTime, so the day label and the countdown add up to the
            // time left; past the end time, or under a day, it stays 0.
            day = Math.floor(temp / 24 / 60 / 60 / 1000f);
            if (day > 0)
                diff = (int) day;
        }
        return diff;

    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own ids first; this class adds only the user-list container,
        // which does nothing until data has loaded.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_list_layout:
                if (mUnionGoodsInfo != null)
                    UnionUserListActivity.start(this, mUnionGoodsInfo);
                break;
        }
    }

    /**
     * The binder wires these six ids to this method through debounced listeners.
     */
    @OnClick({R.id.head_left_text, R.id.head_right_text1, R.id.customer_service, R.id.enter_store_btn, R.id.buy_container, R.id.collection_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            case R.id.head_right_text1:
                // Cart, chat, buy and favourite all send a user who is not logged in to the login
                // screen.
                if (BaseApp.isLogin()) {
                    CartActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.customer_service:
                if (BaseApp.isLogin()) {
                    // Chat needs the shop's user name from the fetched data, so it does nothing
                    // until that data has loaded.
                    if (mUnionGoodsInfo == null)
                        break;
                    EmUtils.saveEaseUser(mUnionGoodsInfo.getShop_username(), mUnionGoodsInfo.getShop_name());
                    EmUtils.startChat(this, mUnionGoodsInfo.getShop_username());
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.enter_store_btn:
                if (mUnionGoodsInfo != null)
                    ShopDetailActivity.start(this, mUnionGoodsInfo.getShop_id());
                break;
            case R.id.buy_container:
                if (BaseApp.isLogin()) {
                    // Both the data and the popup are needed; both exist only after the info
                    // request succeeds.
                    if (mUnionGoodsInfo == null || optionPopupWindows == null)
                        break;
                    // Once the group has started, the popup opens directly. Before that, a
                    // confirmation dialog showing the presale tip must be accepted first.
                    if (mUnionGoodsInfo.getIs_start() == 1) {
                        optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                        optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        lightoff();
                    } else {
                        new AlertView.Builder()
                                .setContext(this)
                                .setTitle("温馨提示")
                                .setMessage(mUnionGoodsInfo.getPresell_tip() + "," + "是否继续预购？")
                                .setStyle(AlertView.Style.Alert)
                                .setCancelText("取消")
                                .setDestructive("确认")
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int pos) {
                                        // Any position other than cancel opens the same popup as
                                        // the started case.
                                        if (pos != AlertView.CANCELPOSITION) {
                                            optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                                            optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            lightoff();
                                        }
                                    }
                                })
                                .build()
                                .show();
                    }
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.collection_btn:
                if (BaseApp.isLogin()) {
                    changeCollectState();
                } else {
                    LoginActivity.start(this);
                }
                break;
        }

    }

    private void changeCollectState() {
        if (mUnionGoodsInfo != null) {
            // The request is sent with the group-buy id, not the plain goods id.
            ApiClient.getUnionApi().collect(ApiClient.toMap(new String[][]{
                    {"token", getToken()},
                    {"goods_id", mUnionGoodsId + ""}
            }), new Callback<Result<Void>>() {
                @Override
                public void success(Result<Void> voidResult, Response response) {
                    // The local flag flips between 0 and 1 only when the server reports success.
                    if (voidResult.isOk()) {
                        showToastSuccess(voidResult.getMessage());
                        mUnionGoodsInfo.setIs_collect(mUnionGoodsInfo.getIs_collect() == 1 ? 0 : 1);
                    } else {
                        showToastError(voidResult.getMessage());
                    }

                    // The favourite button is redrawn after either reply, so it always matches the
                    // local flag.
                    showCollectState(mUnionGoodsInfo.getIs_collect() == 1);
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network failure only a toast is shown; the flag and the button stay
                    // unchanged.
                    showToastError("网络异常，请稍后重试");
                }
            });
        }
    }

    /**
     * The scroll listener is registered but takes no action.
     */
    @Override
    public void onScroll(int scrollY) {
    }


    @Override
    public void onClickAddCart(List<SpecPriceModel> specPriceInfos) {
        SimpleShopInfo simpleShopInfo = new SimpleShopInfo();
        simpleShopInfo.setId(mUnionGoodsInfo.getShop_id());
        simpleShopInfo.setShop_name(mUnionGoodsInfo.getShop_name());

        SpecPriceModelList specPriceModelList = new SpecPriceModelList(simpleShopInfo, specPriceInfos);
        specPriceModelList.setShippingFee(mUnionGoodsInfo.getFreight());
        OrderConfirmActivity.start(this, mUnionGoodsInfo, specPriceModelList, UnionPayType.ALL);
    }

    @Override
    public void onClickAddOrder(List<SpecPriceModel> specPriceInfos) {
        SimpleShopInfo simpleShopInfo = new SimpleShopInfo();
        simpleShopInfo.setId(mUnionGoodsInfo.getShop_id());
        simpleShopInfo.setShop_name(mUnionGoodsInfo.getShop_name());
        SpecPriceModelList specPriceModelList = new SpecPriceModelList(simpleShopInfo, specPriceInfos);
        specPriceModelList.setShippingFee(mUnionGoodsInfo.getFreight());
        OrderConfirmActivity.start(this, mUnionGoodsInfo, specPriceModelList, UnionPayType.PRESELL);
    }
}
