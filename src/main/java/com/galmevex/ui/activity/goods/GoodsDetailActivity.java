/*
 * Shows a single product. It reads the product id from the starting intent and builds a
 * pull-to-zoom page from a banner header and a content layout. It then requests the product from
 * the goods API and, once it arrives, fills the texts, the web description, the collect state and
 * the option popup. Most header and bottom-bar actions wait for that response, because
 * onViewClicked does nothing while mGoodsInfo is null. The popup's choices come back through
 * onClickAddCart or onClickAddOrder. Scrolling fades an opaque header in and out. The red points
 * registered with the message notifier in initView are removed again in onDestroy.
 */
package com.galmevex.ui.activity.goods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.shop.SimpleShopInfo;
import com.galmevex.chat.EmMessageNotify;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.popupwindow.OptionPopupWindows;
import com.galmevex.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.JsImgInterface;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own scroll, click, option-popup and share listener. The annotated view fields are
 * filled by the binder; the private ones are filled by initView from layouts inflated by hand.
 */
public class GoodsDetailActivity extends BaseGoodsDetailActivity
        implements PullToZoomScrollViewEx.OnScrollListener, View.OnClickListener,
        OptionPopupWindows.OnOptionPopListener, UMShareListener {
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.header_container)
    RelativeLayout mHeaderContainer;
    @Bind(R.id.header1)
    RelativeLayout mHeaderApphaRl;
    @Bind(R.id.head_left_text)
    TextView mHeadLeftText;
    @Bind(R.id.head_right_text)
    TextView mHeadRightText;
    @Bind(R.id.show_message_layout)
    RelativeLayout mShowMsgLayout;
    @Bind(R.id.red_point)
    ImageView mHeadRedpoint;
    @Bind(R.id.header)
    RelativeLayout mHeaderUnAlphaRl;
    @Bind(R.id.head_left_text1)
    TextView mHeadLeftText1;
    @Bind(R.id.head_right_text1)
    TextView mHeadRightText1;
    @Bind(R.id.show_message_layout1)
    RelativeLayout mShowMsgLayout1;
    @Bind(R.id.red_point1)
    ImageView mHeadRedpoint1;
    @Bind(R.id.scroll_view)
    PullToZoomScrollViewEx mPullToZoomScrollViewEx;

    private RadioButton mShareBtn;
    private LinearLayout mLlSelectSku;
    private OptionPopupWindows optionPopupWindows;

    /**
     * Records whether the opaque header is shown or fading in, so onScroll starts each fade only
     * once per crossing of the threshold.
     */
    private boolean isUnAlphaShow = false;

    private View mGoodsContentView;

    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;
    private TextView mTvGoodsUnit;
    private TextView mTvShipFee;
    private TextView mTvSales;
    private TextView mTvShipPlace;
    private TextView mTvSkuProp;
    private TextView mTvShopname;
    private TextView mTvShopDesc;
    private TextView mTvShopSendSpeed;
    private TextView mTvShopServerAttitude;

    /**
     * Stays null until the goods request succeeds; click handling, collecting and the option popup
     * all read it.
     */
    private GoodsInfo mGoodsInfo;

    /**
     * Puts the product id into the "id" extra that initUI reads back.
     */
    public static void start(Context context, int goods_id) {
        Intent starter = new Intent(context, GoodsDetailActivity.class);
        starter.putExtra("id", goods_id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    protected void initUI() {
        // A missing extra yields id 0, and that value is still sent as goods_id in initData.
        mGoodsId = getIntent().getIntExtra("id", 0);
        initView();
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent over the header container so the banner shows beneath
        // it. onScroll switches between this style and the parent's.
        StatusBarUtil.setTransparentForImageView(this, mHeaderContainer);
    }

    private void initView() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);

        // The zoom view holds the banner that the scroll view scales on pull. The banner's height
        // is set from the ratio returned by getGoodsPicRadio.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.goods_detail_zoom_view, null, false);
        mConvenientBanner = (ConvenientBanner) zoomView.findViewById(R.id.convenient_banner);

        BaseUtils.setViewHeightRadio(this,  mConvenientBanner, BaseUtils.getGoodsPicRadio());
        // The content layout is inflated by hand, so its views must be looked up here rather than
        // bound. Fields assigned below that are not declared in this class are inherited from the
        // parent.
        mGoodsContentView = LayoutInflater.from(this).inflate(R.layout.goods_detail_content_layout, null, false);
        {
            mTvGoodsName = (TextView) mGoodsContentView.findViewById(R.id.goods_name);
            mShareBtn = (RadioButton) mGoodsContentView.findViewById(R.id.share_btn);
            mTvGoodsPrice = (TextView) mGoodsContentView.findViewById(R.id.goods_price);
            mTvGoodsUnit = (TextView) mGoodsContentView.findViewById(R.id.goods_unit);
            mTvShipFee = (TextView) mGoodsContentView.findViewById(R.id.ship_fee_text);
            mTvSales = (TextView) mGoodsContentView.findViewById(R.id.product_sale_amount);
            mTvShipPlace = (TextView) mGoodsContentView.findViewById(R.id.send_place_view);
            mLlSelectSku = (LinearLayout) mGoodsContentView.findViewById(R.id.select_sku_layout);
            mTvSkuProp = (TextView) mGoodsContentView.findViewById(R.id.sku_prop_text);
            mTvShopname = (TextView) mGoodsContentView.findViewById(R.id.store_name);
            mTvShopDesc = (TextView) mGoodsContentView.findViewById(R.id.store_desc_mark);
            mTvShopSendSpeed = (TextView) mGoodsContentView.findViewById(R.id.send_speed_mark);
            mTvShopServerAttitude = (TextView) mGoodsContentView.findViewById(R.id.service_attitude_mark);

            mLeftContainer = (RelativeLayout) mGoodsContentView.findViewById(R.id.left_container);
            mLeftDivider = mGoodsContentView.findViewById(R.id.left_divider);
            mLeftText = (TextView) mGoodsContentView.findViewById(R.id.left_text);
            mRightContainer = (RelativeLayout) mGoodsContentView.findViewById(R.id.right_container);
            mRightText = (TextView) mGoodsContentView.findViewById(R.id.right_text);
            mRightDivider = mGoodsContentView.findViewById(R.id.right_divider);

            mLlGoodsParamsDetail = (LinearLayout) mGoodsContentView.findViewById(R.id.goods_detail_view);
            mTvGoodsParams = (TextView) mGoodsContentView.findViewById(R.id.goods_format);
            mGoodsMarkLayout = (RelativeLayout) mGoodsContentView.findViewById(R.id.goods_mark_layout);

            mGoodsEvaFlowConttainer = (LinearLayout) mGoodsContentView.findViewById(R.id.eva_flow_container);
            mTvGoodsEvaNum = (TextView) mGoodsContentView.findViewById(R.id.eva_num_tip);
            mGoodsEvaFlow = (FlowLayout) mGoodsContentView.findViewById(R.id.flow_container);
            mGoodsEvaItemContainer = (LinearLayout) mGoodsContentView.findViewById(R.id.goods_eva_container);
            mTvAllEvaBtn = (TextView) mGoodsContentView.findViewById(R.id.all_eva_btn);

            mTvNoEvaTip = (TextView) mGoodsContentView.findViewById(R.id.no_evaluate_tips);

            // JavaScript is enabled so the description page can call the JsImgInterface object,
            // registered under the name imagelistner.
            mWebview = (WebView) mGoodsContentView.findViewById(R.id.webview);
            WebSettings webSettings  = mWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebview.addJavascriptInterface(new JsImgInterface(this), "imagelistner");
            mWebview.setWebViewClient(new MyWebViewClient());

            // The mark layout starts hidden. The click targets registered below go to onClick, not
            // onViewClicked.
            mGoodsMarkLayout.setVisibility(View.GONE);
            mShareBtn.setOnClickListener(this);
            mLlSelectSku.setOnClickListener(this);
            mLeftContainer.setOnClickListener(this);
            mRightContainer.setOnClickListener(this);
            mTvAllEvaBtn.setOnClickListener(this);
        }
        // Both inflated views are handed over only after every lookup is done. The scroll view
        // then places the banner as the zoom header and the content below it.
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(mGoodsContentView);

        // Each header bar has its own red point, so both are registered with the notifier;
        // onDestroy removes them.
        EmMessageNotify.getInstance().addView(mHeadRedpoint);
        EmMessageNotify.getInstance().addView(mHeadRedpoint1);
    }

    @Override
    protected void initData() {
        // The token is sent only when logged in, otherwise an empty string, so logged-out users
        // can still load the product. On success the result is stored and the page is filled.
        ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                {"goods_id", "" + mGoodsId},
                {"token", BaseApp.isLogin() ? getToken() : ""}
        }),new ApiCallback<GoodsInfo>() {
            @Override
            public void onApiSuccess(GoodsInfo data) {
                mGoodsInfo = data;
                showGoodsInfo();
            }

            @Override
            public void onApiError(Result result) {
                super.onApiError(result);
                // After the parent callback's shared error handling, codes 500 and 301 close the
                // screen. Any other error leaves it open with no product data.
                if (result.getCode() == 500) {
                    finish();
                } else if (result.getCode() == 301) {
                    finish();
                }
            }
        });
        // The parent's initData is called right after this request is issued, not after it
        // completes.
        super.initData();
    }

    private void showGoodsInfo() {
        // Collects one image URL per gallery entry, in order; three entries give a three-item
        // list. That list is shown together with the video URL and thumbnail.
        List<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            imgUrl.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        showGoodsGallery(mGoodsInfo.getVideo_url(), mGoodsInfo.getVideo_thumbnail(),imgUrl);
        mTvGoodsName.setText(mGoodsInfo.getGoods_name());
        mTvGoodsPrice.setText(mGoodsInfo.getPrice());
        // The unit is shown after a slash beside the price and again after the sales count. For
        // example, count 12 and unit 件 give 销量：12件.
        mTvGoodsUnit.setText("/" + mGoodsInfo.getUnit());
        mTvShipFee.setText("运费：" + mGoodsInfo.getFreight());
        mTvSales.setText("销量：" + mGoodsInfo.getSell_count() + mGoodsInfo.getUnit());
        mTvShipPlace.setText("发货地：" + mGoodsInfo.getShop_city());
        // No option has been chosen yet, so the SKU row shows a prompt instead of properties.
        mTvSkuProp.setText("请选择");
        mTvShopname.setText(mGoodsInfo.getShop_name());
        // Each of the three shop scores is formatted by getEvaNum together with the shop's review
        // count.
        mTvShopDesc.setText(BaseUtils.getEvaNum(mGoodsInfo.getDesc_score(), mGoodsInfo.getShop_dp_count()));
        mTvShopSendSpeed.setText(BaseUtils.getEvaNum(mGoodsInfo.getLogistics_score(), mGoodsInfo.getShop_dp_count()));
        mTvShopServerAttitude.setText(BaseUtils.getEvaNum(mGoodsInfo.getService_score(), mGoodsInfo.getShop_dp_count()));

        StringBuilder stringBuilder = new StringBuilder();
        // The parameter block has four lines: id, unit, brand, and the car styles produced by
        // getGoodsCarStyle.
        stringBuilder.append("商品编码：").append(mGoodsInfo.getId()).append("\n")
                .append("购买单位：").append(mGoodsInfo.getUnit()).append("\n")
                .append("商品品牌：").append(mGoodsInfo.getBrand_name()).append("\n")
                .append("适配车系：").append(getGoodsCarStyle(mGoodsInfo.getCarstyles_arr()));

        mTvGoodsParams.setText(stringBuilder.toString());

        showWebViewData(mWebview, mGoodsInfo.getGoods_content());

        // The popup is built here, once product data exists.
        initPopSpec();

        // Only an is_collect of 1 shows the collected look; any other value shows not collected.
        showCollectState(mGoodsInfo.getIs_collect() == 1);

        // 保存商店环信
        EmUtils.saveEaseUser(mGoodsInfo.getIm_account(), mGoodsInfo.getShop_name());

        // showContent runs last, after every view has been filled.
        showContent();
    }

    private void initPopSpec() {
        // Only the first call builds the popup, so it keeps the mGoodsInfo current at that moment.
        // Dismissing it calls lighton, undoing the lightoff done each time it is shown.
        if (optionPopupWindows == null) {
            optionPopupWindows = new OptionPopupWindows(this, mGoodsInfo);
            optionPopupWindows.setOnOptionPopListener(this);
            optionPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
        }
    }

    @OnClick({R.id.customer_service, R.id.enter_store_btn, R.id.collection_btn, R.id.add_cart_btn, R.id.buy_now_btn, R.id.head_left_text, R.id.head_right_text, R.id.show_message_layout,
            R.id.head_left_text1, R.id.head_right_text1, R.id.show_message_layout1})
    public void onViewClicked(View view) {
        // Every action here is ignored until the goods request has succeeded.
        if (mGoodsInfo != null) {
            switch (view.getId()) {
                case R.id.customer_service://客服
                    // Chatting with the shop needs a login; otherwise the login screen opens
                    // instead.
                    if (BaseApp.isLogin()) {
                        EmUtils.startChat(this, mGoodsInfo.getIm_account(), mGoodsInfo);
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
                case R.id.enter_store_btn://进入店铺
                    ShopDetailActivity.start(this, mGoodsInfo.getShop_id());
                    break;
                case R.id.collection_btn: // 收藏
                    if (BaseApp.isLogin()) {
                        changeCollectState();
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
                case R.id.add_cart_btn://加入购物车
                    // initPopSpec ensures the popup exists before its type is set. The same popup
                    // is then shown for adding to the cart.
                    initPopSpec();
                    optionPopupWindows.setType(OptionPopupWindows.ADD_CART);
                    optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                    // The popup is shown at the bottom centre of the root container, and the
                    // window stays dimmed until it is dismissed.
                    optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    lightoff();
                    break;
                case R.id.buy_now_btn://立即购买
                    initPopSpec();
                    optionPopupWindows.setType(OptionPopupWindows.ADD_ORDER);
                    optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                    optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    lightoff();
                    break;
                // The two header bars carry matching buttons, so each pair of ids shares one case.
                case R.id.head_left_text:
                case R.id.head_left_text1:
                    onTaskActivityFinish();
                    break;
                case R.id.head_right_text:
                case R.id.head_right_text1:
                    if (!BaseApp.isLogin()) {
                        LoginActivity.start(this);
                    } else {
                        CartActivity.start(this);
                    }
                    break;
                case R.id.show_message_layout:
                case R.id.show_message_layout1:
                    // Both message layouts open the message popup anchored at mShowMsgLayout1.
                    PopUtil.showPopupMsg(this, mShowMsgLayout1);
                    break;
            }
        }
    }

    /**
     * 更改收藏状态
     */
    private void changeCollectState() {
        // The same collect call serves both directions. The local flag flips only when the result
        // is ok, so 0 becomes 1 and the collected look appears. The returned message is toasted
        // whether or not the result is ok, and network failure shows a generic error toast.
        if (mGoodsInfo != null) {
            ApiClient.getGoodsApi().collect(getToken(), mGoodsId, new retrofit.Callback<Result<Void>>() {
                @Override
                public void success(Result<Void> voidResult, Response response) {
                    if (voidResult.isOk()) {
                        mGoodsInfo.setIs_collect(mGoodsInfo.getIs_collect() == 0 ? 1 : 0);
                        showCollectState(mGoodsInfo.getIs_collect() == 1);
                    }
                    showToastSuccess(voidResult.getMessage());
                }

                @Override
                public void failure(RetrofitError error) {
                    showToastError("网络异常，请稍后重试");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own click targets first; this switch adds only the SKU row. That
        // row does nothing until the popup has been built from loaded data.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_sku_layout:
                if (optionPopupWindows == null)
                    break;
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
        }
    }

    @Override
    public void onClickAddCart(List<SpecPriceModel> specPriceInfos) {
        // Sends the chosen options to the cart as a JSON array. On success a sticky UPDATE_CART
        // event is posted, so subscribers registered later still receive it.
        ApiClient.getCartApi().addShopCart(getToken(), mGoodsInfo.getId(),
                ApiClient.toJsonArray(specPriceInfos), new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        showToastSuccess("添加成功");
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                    }
                });
    }

    @Override
    public void onClickAddOrder(List<SpecPriceModel> specPriceInfos) {
        // Buying now skips the cart. The shop id and name, the chosen options and the product's
        // freight are wrapped into one list for order confirmation.
        SimpleShopInfo simpleShopInfo = new SimpleShopInfo();
        simpleShopInfo.setId(mGoodsInfo.getShop_id());
        simpleShopInfo.setShop_name(mGoodsInfo.getShop_name());
        SpecPriceModelList specPriceModelList = new SpecPriceModelList(simpleShopInfo, specPriceInfos);
        specPriceModelList.setShippingFee(mGoodsInfo.getFreight());
        OrderConfirmActivity.start(this, specPriceModelList);
    }

    @Override
    public void onScroll(int l) {
        int duration = 500;
        if (l > 200) {
            if (!isUnAlphaShow) {
                mHeaderUnAlphaRl.setAlpha(0f);
                mHeaderUnAlphaRl.animate().alpha(1).setDuration(duration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // At the start of the fade the header becomes visible and the
                                // parent's status bar style is applied. Both steps are skipped if
                                // the screen is closing.
                                if (!isFinishing()) {
                                    mHeaderUnAlphaRl.setVisibility(View.VISIBLE);
                                    GoodsDetailActivity.super.setStatusBar();
                                }
                            }
                        }).start();
                // The flag is set at once, not when the animation ends, so scroll events during
                // the fade cannot start a second one.
                isUnAlphaShow = true;
            }
        } else if (l < 200 && l > 0) {
            if (isUnAlphaShow) {
                mHeaderUnAlphaRl.setAlpha(1f);
                mHeaderUnAlphaRl.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isFinishing()) {
                            mHeaderUnAlphaRl.setVisibility(View.GONE);
                            // After the fade-out the header is removed from layout and this
                            // class's transparent status bar is restored.
                            GoodsDetailActivity.this.setStatusBar();
                        }
                    }
                }).start();
                isUnAlphaShow = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the two red points added in initView, so the notifier no longer refers to
        // them once the activity is gone.
        EmMessageNotify.getInstance().removeView(mHeadRedpoint);
        EmMessageNotify.getInstance().removeView(mHeadRedpoint1);
    }
}
