/*
 * Base screen for a goods detail page, built around mGoodsId and a set of view fields that this
 * class reads but, apart from mCollectStateTv, never assigns. initData fetches share info (only
 * when logged in) and evaluation statistics. The statistics callback either shows an empty-state
 * tip or requests evaluations, and that second response adds a single preview row. Helpers build
 * the image/video banner, the favourite icon and the car-fit text. onClick switches between the
 * parameter and evaluation tabs and opens the share popup, and share results come back through
 * onActivityResult into the share SDK.
 */
package com.galmevex.ui.activity.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.bean.evaluate.EvaluateStatistical;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.user.ShareInfo;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.share.ShareUtil;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.adapter.GoodsEvaluateAdapter;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.PopUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UMShareListener so it can pass itself as the result listener to ShareUtil in share.
 */
public class BaseGoodsDetailActivity extends BaseActivity implements UMShareListener {

    protected TextView mTvGoodsParams;
    /**
     * Sent with every evaluation request and passed to AllEvaluateActivity; nothing in this class
     * assigns it, so it must hold the goods id before initData runs.
     */
    protected int mGoodsId;

    protected LinearLayout mGoodsEvaItemContainer;
    protected TextView mTvGoodsEvaNum;
    protected TextView mTvNoEvaTip;
    protected WebView mWebview;

    protected ConvenientBanner<String> mConvenientBanner;
    protected FlowLayout mGoodsEvaFlow;
    protected RadioButton mShareBtn;
    /**
     * Only this field is filled by the view binding; the other view fields are never assigned in
     * this class and must be set before the methods that use them run.
     */
    @Bind(R.id.collection_btn)
    TextView mCollectStateTv;
    protected TextView mTvAllEvaBtn;
    /**
     * Stays null until the getShareInfo request succeeds, and stays null for a user who is not
     * logged in; the share button does nothing while it is null.
     */
    protected ShareInfo mShareInfo;
    protected LinearLayout mLlGoodsParamsDetail;
    protected RelativeLayout mGoodsMarkLayout;
    protected RelativeLayout mRightContainer;
    protected TextView mRightText;
    protected View mRightDivider;
    protected RelativeLayout mLeftContainer;
    protected TextView mLeftText;
    protected View mLeftDivider;
    protected LinearLayout mGoodsEvaFlowConttainer;

    /**
     * super.initData runs first, then the share-info and statistics requests start; they write to
     * separate state, so neither depends on the other.
     */
    @Override
    protected void initData() {
        super.initData();
        getShareInfo();
        getEvaluateStatistical();
    }

    /**
     * Skips the request entirely when not logged in, since it sends the user token from getToken.
     */
    protected void getShareInfo() {
        if (BaseApp.isLogin()) {
            ApiClient.getUserApi().getShareInfo(getToken(), new ApiCallback<ShareInfo>() {
                @Override
                public void onApiSuccess(ShareInfo data) {
                    mShareInfo = data;
                }
            });
        }
    }

    /**
     * Starts the evaluation chain: on success showEvaluateInfo decides whether to fetch any actual
     * evaluations.
     */
    protected void getEvaluateStatistical() {
        ApiClient.getEvaluateApi().statistical(mGoodsId, new ApiCallback<EvaluateStatistical>() {
            @Override
            public void onApiSuccess(EvaluateStatistical data) {
                showEvaluateInfo(data);
            }
        });
    }

    /**
     * Sends goods_id as the only query parameter, with no page or size, and hands the returned
     * page to showEvaItem.
     */
    protected void getGoodsEva() {
        ApiClient.getEvaluateApi().getCommentByGoods(ApiClient.toMap(new String[][]{
                {"goods_id", mGoodsId + ""}
        }), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                showEvaItem(data);
            }
        });
    }

    protected void showEvaItem(Page<EvaluateItem> data) {
        // Only position 0 of the adapter is rendered, as a one-row preview, so the page must hold
        // at least one item; the row is appended to the container, so a second call would add
        // another row.
        GoodsEvaluateAdapter adapter = new GoodsEvaluateAdapter(this, data.getData());
        View view = adapter.getView(0, null, null);
        mGoodsEvaItemContainer.addView(view);
        // Tapping the preview opens the full evaluation list with an empty filter string.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllEvaluateActivity.start(BaseGoodsDetailActivity.this, mGoodsId, "");
            }
        });
    }

    /**
     * A total of zero or less shows the no-evaluation tip and hides the tag area and the
     * all-evaluations button. Any positive total fetches the preview and fills both count labels
     * plus eight tags. For example, a total of 12 with 9 positive gives labels ending in (12), and
     * the first two tags show 12 and 9 in their brackets.
     */
    protected void showEvaluateInfo(EvaluateStatistical evas) {
        if (evas.getTotal_num() <= 0) {
            mTvNoEvaTip.setVisibility(View.VISIBLE);
            mGoodsEvaFlowConttainer.setVisibility(View.GONE);
            mTvAllEvaBtn.setVisibility(View.GONE);
        } else {
            getGoodsEva();
            mRightText.setText("商品评价(" + evas.getTotal_num() + ")");
            mTvGoodsEvaNum.setText("所有评价(" + evas.getTotal_num() + ")");
            // Tags are appended without clearing the flow layout, so calling this method again
            // would double them.
            mGoodsEvaFlow.addView(createEvaTagView("全部(" + evas.getTotal_num() + ")"));//all
            mGoodsEvaFlow.addView(createEvaTagView("好评(" + evas.getPositive() + ")"));//好
            mGoodsEvaFlow.addView(createEvaTagView("中评(" + evas.getNeutral() + ")"));//中
            mGoodsEvaFlow.addView(createEvaTagView("差评(" + evas.getNegative() + ")"));//差
            mGoodsEvaFlow.addView(createEvaTagView("跟描述一致(" + evas.getDesc_good() + ")"));
            mGoodsEvaFlow.addView(createEvaTagView("物流服务好(" + evas.getLogistics_good() + ")"));
            mGoodsEvaFlow.addView(createEvaTagView("有图(" + evas.getPic_num() + ")"));
            mGoodsEvaFlow.addView(createEvaTagView("商家服务好(" + evas.getService_good() + ")"));
        }
    }

    /**
     * Builds one tag chip whose colour state list lets the text colour follow the view's state.
     * Every tag opens AllEvaluateActivity with the same empty filter, so the tag chosen does not
     * change which list is shown.
     */
    private TextView createEvaTagView(String text) {
        TextView view = new TextView(this);
        view.setBackgroundResource(R.drawable.red9_corners4_bg);
        view.setTextColor(getResources().getColorStateList(R.color.selector_c));
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllEvaluateActivity.start(BaseGoodsDetailActivity.this, mGoodsId, "");
            }
        });
        return view;
    }

    /**
     * A javascript: URL runs only while JavaScript is enabled on the WebView, and the img elements
     * must already be in the document, so this belongs after a page has loaded.
     */
    protected void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWebview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Builds the banner pages from a copy of the image URLs and puts the video thumbnail first
     * when a video URL exists, so in that case banner positions are one ahead of their index in
     * imgUrl.
     */
    protected void showGoodsGallery(final String video_url, final String video_thumbnial, final List<String> img_url) {
        final List<String> imgUrl = img_url;
        List<String> vedioImgUrl = new ArrayList<>();
        // Copying leaves img_url without the thumbnail, which the image browser below relies on
        // when it receives imgUrl.
        vedioImgUrl.addAll(imgUrl);
        if (!TextUtils.isEmpty(video_url)) {
            vedioImgUrl.add(0, video_thumbnial);
        }
        // Each URL is rendered by a HolderView, the two indicator drawables mark normal and
        // focused dots centred horizontally, and the banner turns automatically every 3000 ms.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<HolderView>() {
                    @Override
                    public HolderView createHolder() {
                        return new HolderView();
                    }
                }, vedioImgUrl)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // With a video, position 0 plays it and later positions subtract one. For
                        // pages [thumb, a, b], a tap on position 2 opens the browser at index 1,
                        // which is image b. Without a video, positions map straight onto imgUrl.
                        if (!TextUtils.isEmpty(video_url)) {
                            if (position == 0) {
                                VideoPlayerActivity.start(BaseGoodsDetailActivity.this, video_thumbnial, video_url);
                            } else {
                                MyUtils.imageBrower(BaseGoodsDetailActivity.this, position - 1, imgUrl);
                            }
                        } else {
                            MyUtils.imageBrower(BaseGoodsDetailActivity.this, position, imgUrl);
                        }
                    }
                })
                .startTurning(3000);
    }

    /**
     * Swaps only the top drawable of the favourite button between the highlighted and normal
     * icons.
     */
    protected void showCollectState(boolean is_collect) {
        CommonUtil.setDrawableTop(this, mCollectStateTv, is_collect ? R.drawable.ico_shoucang_hl_goods_detail : R.drawable.ico_shoucang_normal_goods_detail);
    }

    /**
     * 转换商品适用车型
     */
    protected String getGoodsCarStyle(List<GoodsInfo.CarstylesArr> carstylesArrs) {
        String style;
        // A null or empty list yields the fixed generic label. Otherwise each entry becomes one
        // brand-series-style line, with fallback labels for an empty series or style, and the text
        // starts and ends with a newline. For example, brand A with an empty series and style S
        // gives a newline, A, the all-series label, S and a newline, joined by dashes.
        if (carstylesArrs == null || carstylesArrs.size() == 0) {
            style = "通用";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < carstylesArrs.size(); i++) {
                GoodsInfo.CarstylesArr carstylesArr = carstylesArrs.get(i);
                sb.append(carstylesArr.carbrand_name)
                        .append("-")
                        .append(TextUtils.isEmpty(carstylesArr.carseries_name) ? "全部车系" : carstylesArr.carseries_name)
                        .append("-")
                        .append(TextUtils.isEmpty(carstylesArr.carstyle_name) ? "全部年款" : carstylesArr.carstyle_name)
                        .append("\n");
            }
            style = sb.toString();
        }
        return style;
    }


    protected class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {//页面加载完成
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * super.onClick runs first. The two container cases act as a tab pair: left shows the
     * parameter detail and right shows the evaluation area, and each also colours its own text
     * red, the other black, and shows only its own divider.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_eva_btn:
                AllEvaluateActivity.start(this, mGoodsId, "");
                break;
            case R.id.left_container: {
                mLeftText.setTextColor(getResources().getColor(R.color.red_1));
                mRightText.setTextColor(getResources().getColor(R.color.black_2));
                mLeftDivider.setVisibility(View.VISIBLE);
                mRightDivider.setVisibility(View.GONE);
                mGoodsMarkLayout.setVisibility(View.GONE);
                mLlGoodsParamsDetail.setVisibility(View.VISIBLE);

            }
            break;

            case R.id.right_container: {
                mLeftText.setTextColor(getResources().getColor(R.color.black_2));
                mRightText.setTextColor(getResources().getColor(R.color.red_1));
                mLeftDivider.setVisibility(View.GONE);
                mLlGoodsParamsDetail.setVisibility(View.GONE);
                mRightDivider.setVisibility(View.VISIBLE);
                mGoodsMarkLayout.setVisibility(View.VISIBLE);

            }
            break;
            // Sharing needs a logged-in user; for a logged-in user whose share info has not
            // arrived yet, the tap has no effect.
            case R.id.share_btn:
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(this);
                } else {
                    if (mShareInfo != null) {
                        share(mShareInfo);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onTaskActivityFinish, so super never sees it and the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onTaskActivityFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK learns the outcome of a share from the result returned to this activity,
        // so every result is forwarded to it here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All four share callbacks are empty, so start, success, error and cancel leave the screen
     * unchanged.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    /**
     * The wx and wxFriendLoop options send the share URL through ShareUtil with a fixed title and
     * this activity as listener, and the copy option passes the URL to BaseUtils.copyUrl.
     */
    protected void share(final ShareInfo shareInfo) {
        PopUtil.showPopupShare(this, new PopUtil.ShareCallback() {
            @Override
            public void wx() {
                ShareUtil.get().shareWx(BaseGoodsDetailActivity.this, "分享", shareInfo.getShare_url(), BaseGoodsDetailActivity.this);
            }

            @Override
            public void wxFriendLoop() {
                ShareUtil.get().shareWxCircle(BaseGoodsDetailActivity.this, "分享", shareInfo.getShare_url(), BaseGoodsDetailActivity.this);
            }

            @Override
            public void copy() {
                BaseUtils.copyUrl(BaseGoodsDetailActivity.this, shareInfo.getShare_url());
            }
        });
    }

    /**
     * Subscribed for sticky UIEvent posts delivered on the main thread; the body is empty, so
     * events have no effect at this level.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent uiEvent) {
    }
}
