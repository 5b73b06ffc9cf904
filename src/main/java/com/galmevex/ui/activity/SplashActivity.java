/*
 * Launch screen that shows a countdown over an advertising image and then opens either the guide
 * or the home screen. onCreate starts the ad request. The request's first result sets the image
 * and a click handler that opens a goods, shop or web page, and with no results a built-in splash
 * image is shown. onResume starts the countdown. When CountDownView reports cancel, toNext runs
 * unless an ad page was opened; in that case onRestart moves on when the user comes back.
 */
package com.galmevex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.BannerInfo;
import com.galmevex.customctrls.CountDownView;
import com.galmevex.enumerate.AdType;
import com.galmevex.enumerate.BannerLinkType;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, CountDownView.OnCancelListener {

    CountDownView mCountDownView;
    ImageView mImageView;
    private boolean mIsStartOther;

    long oldTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        StatusBarUtil.setTransparentForImageView(this, null);
        mCountDownView = (CountDownView) findViewById(R.id.tv_advertise_count_down);
        mCountDownView.setOnCancelListener(this);
        mCountDownView.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.iv_advertise_img);
        oldTime = System.currentTimeMillis();
        getLauncher();
    }

    private void getLauncher() {
        // Requests ads for the current city at the launcher position; only the first entry of the
        // result is used.
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{{"city", BaseApp.getCityId()}, {"position_id", AdType.LAUNCHER.getType() + ""}}),
                new ApiCallback<List<BannerInfo>>() {
                    @Override
                    public void onApiSuccess(final List<BannerInfo> data) {
                        if (data != null && data.size() >= 1) {
                            BannerInfo bannerInfo = data.get(0);
                            BaseUtils.glideAdImage(AppConfig.getImageUrl(bannerInfo.getPic()), mImageView);
                            mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Read at click time from the captured list, so it uses the
                                    // same first entry whose picture is shown.
                                    String link = data.get(0).getLink_type();
                                    String linkUrl = data.get(0).getLink();
                                    if (BannerLinkType.GOODS.getValue().equals(link)) {
                                        // Each branch calls pauseThis before opening its page. A
                                        // link_type that matches none of the three does nothing,
                                        // and the countdown keeps running.
                                        pauseThis();
                                        GoodsDetailActivity.start(SplashActivity.this, Integer.parseInt(linkUrl));
                                    } else if (BannerLinkType.SHOP.getValue().equals(link)) {
                                        pauseThis();
                                        ShopDetailActivity.start(SplashActivity.this, Integer.parseInt(linkUrl));
                                    } else if (BannerLinkType.OTHER.getValue().equals(link)) {
                                        pauseThis();
                                        WebPageActivity.start(SplashActivity.this, linkUrl, data.get(0).getName());
                                    }
                                }
                            });
                        } else {
                            // Fallback used when the request succeeds but returns no ads.
                            mImageView.setImageResource(R.drawable.splash);
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from an ad page brings the activity back through onRestart, and it proceeds to
        // the next screen right away.
        toNext();
    }

    private void pauseThis() {
        // Set before cancelling so that cancel() below skips toNext while an ad page is open. Once
        // set, it stays true for the rest of this activity's life.
        mIsStartOther = true;
        mCountDownView.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayAdvertise();
        checkUpdate();
    }

    /**
     * 检查应用更新
     */
    private void checkUpdate() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            // Only logs when Beta has no upgrade info; otherwise nothing is done here.
            LogKw.e("无升级信息");
        }
    }

    /**
     * 显示广告
     */
    private void displayAdvertise() {
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_advertise_count_down:
                //倒计时
                mCountDownView.cancel();
                break;
        }
    }

    private void toNext() {
        // isFirstOpen picks the guide on a first launch and home otherwise. finish then removes
        // the splash so that back does not return to it.
        if (PrefereUtils.getInstance().isFirstOpen()) {
            GuideActivity.start(this);
        } else {
            HomeActivity.start(this);
        }
        finish();
    }

    @Override
    public void cancel() {
        if (!mIsStartOther) {
            toNext();
        }
    }
}
