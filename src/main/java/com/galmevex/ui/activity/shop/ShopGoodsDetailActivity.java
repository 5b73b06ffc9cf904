/*
 * Shows one shop goods item and lets the shop toggle its listing status. The goods id arrives as
 * an intent extra through start. initData fetches the GoodsInfo with that id and the token, and
 * showGoodsInfo fills the banner, text fields, status button, spec popup and web content from the
 * response. Tapping the status button posts a status change, and on success it calls initData
 * again, so the screen is rebuilt from fresh data. mGoodsInfo is set only by the fetch callback
 * and is read by the display and click code.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.popupwindow.OptionPopupWindows;
import com.galmevex.enumerate.ShopGoodsStatus;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsDetailActivity extends BaseActivity {

    /**
     * Stores the id under the key goods_id, which is the key initUI reads back.
     */
    public static void start(Context context, int goods_id) {
        Intent starter = new Intent(context, ShopGoodsDetailActivity.class);
        starter.putExtra("goods_id", goods_id);
        context.startActivity(starter);
    }

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.convenient_banner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.goods_name)
    TextView mGoodsName;
    @Bind(R.id.goods_price)
    TextView mGoodsPrice;
    @Bind(R.id.goods_area)
    TextView mGoodsArea;
    @Bind(R.id.goods_format)
    TextView mGoodsFormat;
    @Bind(R.id.goods_car_style)
    TextView mGoodsCarStyle;
    @Bind(R.id.goods_status)
    Button mGoodsStatus;
    @Bind(R.id.webview)
    WebView webview;
    private int mGoodsId;
    private OptionPopupWindows optionPopupWindows;
    private GoodsInfo mGoodsInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_goods_detial_activity;
    }

    @Override
    protected void initUI() {
        // A missing extra yields 0, and initData sends whatever id is stored here.
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(
                new String[][]{
                        {"goods_id", "" + mGoodsId},
                        {"token", getToken()},
                }), new ApiCallback<GoodsInfo>() {
            @Override
            public void onApiSuccess(GoodsInfo data) {
                mGoodsInfo = data;
                showGoodsInfo();
            }
        });
    }

    private void showGoodsInfo() {
        BaseUtils.setViewHeightRadio(this, mConvenientBanner, BaseUtils.getGoodsPicRadio());
        // imgUrl holds only the gallery images and feeds the image browser. vedioImgUrl is the
        // banner's page list: the same images, with the video thumbnail in front when a video URL
        // exists.
        List<String> imgUrl = new ArrayList<>();
        List<String> vedioImgUrl = new ArrayList<>();
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            imgUrl.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        vedioImgUrl.addAll(imgUrl);
        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())) {
            vedioImgUrl.add(0, mGoodsInfo.getVideo_thumbnail());
        }
        // The builder chain sets the pages, the indicator drawables, a centred indicator and click
        // handling, then starts automatic paging every 3000 ms.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<HolderView>() {
                    @Override
                    public HolderView createHolder() {
                        return new HolderView();
                    }
                }, vedioImgUrl)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions follow the page list. With a video, page 0 opens the player
                        // and later pages subtract one to index imgUrl. For example, three gallery
                        // images plus a video give four pages, and tapping page 2 opens the
                        // browser at image 1. Without a video, positions map straight onto imgUrl.
                        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())) {
                            if (position == 0) {
                                VideoPlayerActivity.start(ShopGoodsDetailActivity.this, mGoodsInfo.getVideo_thumbnail(), mGoodsInfo.getVideo_url());
                            } else {
                                MyUtils.imageBrower(ShopGoodsDetailActivity.this, position - 1, imgUrl);
                            }
                        } else {
                            MyUtils.imageBrower(ShopGoodsDetailActivity.this, position, imgUrl);
                        }
                    }
                })
                .startTurning(3000);

        mGoodsName.setText(mGoodsInfo.getGoods_name());
        mGoodsPrice.setText(mGoodsInfo.getPrice());
        mGoodsArea.setText(String.format("售卖区域：%s", getSellArea()));
        // The car-style text starts with a newline, so in this block the list begins on the line
        // after its label. The same text is also shown on its own in mGoodsCarStyle.
        String info = "商品编码：" + mGoodsInfo.getId()
                + "\n购买单位：" + mGoodsInfo.getUnit()
                + "\n商品品牌：" + mGoodsInfo.getBrand_name()
                + "\n适配车系：" + getGoodsCarStyle(mGoodsInfo.getCarstyles_arr());
        mGoodsFormat.setText(info);
        mGoodsCarStyle.setText(getGoodsCarStyle(mGoodsInfo.getCarstyles_arr()));

        // The button text and enabled state come from the status. PUTAWAY and SOLDOUT keep the
        // button clickable for toggling, while PASSING and NOPASS show the status name and disable
        // it. A status matching none of the four leaves the button as it was.
        if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue())) {
            mGoodsStatus.setText("已上架，点击下架");
            mGoodsStatus.setEnabled(true);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.SOLDOUT.getValue())) {
            mGoodsStatus.setText("已下架，点击重新上架");
            mGoodsStatus.setEnabled(true);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.PASSING.getValue())) {
            mGoodsStatus.setText(ShopGoodsStatus.PASSING.getName());
            mGoodsStatus.setEnabled(false);
        } else if (mGoodsInfo.getStatus() == Integer.valueOf(ShopGoodsStatus.NOPASS.getValue())) {
            mGoodsStatus.setText(ShopGoodsStatus.NOPASS.getName());
            mGoodsStatus.setEnabled(false);
        }

        initPopSpec();
        showWebViewData(webview, mGoodsInfo.getGoods_content());
    }


    private void initPopSpec() {
        // The null check means the popup is created on the first load only, and later reloads keep
        // the same instance. The dismiss listener restores brightness with lighton, which pairs
        // with the lightoff called when onViewClicked shows the popup.
        if (optionPopupWindows == null) {
            optionPopupWindows = new OptionPopupWindows(this, mGoodsInfo, true);
            optionPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
        }
    }

    @OnClick({R.id.select_sku_layout, R.id.goods_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // initPopSpec runs first to cover a tap that arrives before the popup exists. The
            // popup is then anchored at the bottom centre of R.id.container, and the window is
            // dimmed with lightoff.
            case R.id.select_sku_layout:
                initPopSpec();
                optionPopupWindows.setAnimationStyle(R.style.ListphotoSelect);
                optionPopupWindows.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                lightoff();
                break;
            case R.id.goods_status:
                showProgress();
                // The new status is 2 when the current status equals PUTAWAY's value and 1
                // otherwise, and only this one id is sent. Success reruns initData, which
                // refetches the item and redraws the screen.
                ApiClient.getGoodsApi().setGoodsStatus(getToken(),new int[]{mGoodsId},mGoodsInfo.getStatus()==Integer.valueOf(ShopGoodsStatus.PUTAWAY.getValue())?2:1,new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        initData();
                    }
                });
                break;
        }
    }

    /**
     * A null or empty list returns a fixed label. Otherwise the result is a leading newline and
     * then one line per entry as brand-series-style, with fixed labels replacing an empty series
     * or style name. For example, entries (A, B, empty) and (C, empty, D) give a newline,
     * A-B-全部年款, a newline, C-全部车系-D and a final newline.
     */
    protected String getGoodsCarStyle(List<GoodsInfo.CarstylesArr> carstylesArrs) {
        if (carstylesArrs == null || carstylesArrs.size() == 0) {
            return "通用";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        for (int i = 0; i < carstylesArrs.size(); i++) {
            GoodsInfo.CarstylesArr carstylesArr = carstylesArrs.get(i);
            sb.append(carstylesArr.carbrand_name).append("-")
                    .append(TextUtils.isEmpty(carstylesArr.carseries_name) ? "全部车系" : carstylesArr.carseries_name).append("-")
                    .append(TextUtils.isEmpty(carstylesArr.carstyle_name) ? "全部年款" : carstylesArr.carstyle_name)
                    .append("\n");
        }
        return sb.toString();
    }

    /**
     * Joins the city names with 、 and no trailing separator, so X, Y and Z give X、Y、Z. As soon as
     * an entry with city_id 1 is met, the joined text is dropped and a fixed label is returned
     * instead. An empty list gives an empty string.
     */
    private String getSellArea() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mGoodsInfo.getCity_infos().size(); i++) {
            GoodsInfo.CityInfos cityInfos = mGoodsInfo.getCity_infos().get(i);
            if (cityInfos.city_id == 1) {
                return "全国";
            }
            sb.append(cityInfos.city_name);
            if (i != mGoodsInfo.getCity_infos().size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }
}
