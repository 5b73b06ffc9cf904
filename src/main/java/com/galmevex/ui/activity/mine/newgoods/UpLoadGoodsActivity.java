/*
 * Screen for creating a goods listing, or editing the one passed in the "goods" extra, and
 * submitting it through the goods API. initUI reads the extra; when it is present, initGoodsInfo
 * fills the views and the state fields (pics, spec lists, car styles, sale areas). Child screens
 * return their choices through onActivityResult. Photo and video uploads change pics, where a
 * video thumbnail sits at index 0 whenever mIsAddVideo is true. On submit, checkInput copies the
 * trimmed field texts into state fields and validates them, and submitData builds the request from
 * that state, so checkInput must run first.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.bean.CarSeriesResponse.CarSeriesInfo;
import com.galmevex.bean.CarStylesResponse.CarStyleInfo;
import com.galmevex.bean.EditSpecInfo;
import com.galmevex.bean.GoodsSpec;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.file.QiniuUplodaInfo;
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.bean.goods.GoodsUnit;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.customctrls.view.NestFullListView;
import com.galmevex.customctrls.widget.EditTextWithMaxNum;
import com.galmevex.model.CarItem;
import com.galmevex.model.CarStyleItem;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.activity.PhotoPreviewActivity;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.holderview.HolderView;
import com.galmevex.util.ACache;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.BitmapUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementing View.OnClickListener lets the same onClick serve as both the interface method and
 * the target of the generated click listeners.
 */
public class UpLoadGoodsActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.banner)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.upload_img_container)
    LinearLayout upload_img_container;
    @Bind(R.id.upload_img_btn)
    ImageView upload_img_btn;
    @Bind(R.id.goods_name_text)
    EditTextWithMaxNum goods_name_text;
    @Bind(R.id.category_layout)
    LinearLayout category_layout;
    @Bind(R.id.category_name)
    TextView category_name;

    @Bind(R.id.brand_container)
    LinearLayout brand_container;
    @Bind(R.id.goods_brand_code)
    TextView goods_brand_code;

    @Bind(R.id.cancle_select_brand)
    TextView cancle_select_brand_text;

    @Bind(R.id.other_brand_container)
    LinearLayout other_brand_container;
    @Bind(R.id.goods_other_brand_code)
    TextView goods_other_brand_code;
    @Bind(R.id.specification_layout)
    LinearLayout specification_layout;
    @Bind(R.id.specification_tip_text)
    TextView specification_tip_text;
    @Bind(R.id.uniform_price_container)
    LinearLayout uniform_price_container;
    @Bind(R.id.input_price_text)
    EditText input_price_text;
    @Bind(R.id.input_shipfee_text)
    EditText input_shipfee_text;
    @Bind(R.id.sale_area_tips)
    TextView sale_area_tips;
    @Bind(R.id.goods_unit_input)
    TextView goods_unit_input;
    @Bind(R.id.package_num_text)
    EditText package_num_text;
    @Bind(R.id.package_unit_text)
    TextView package_unit_text;
    @Bind(R.id.goods_buy_start_text)
    EditText goods_buy_start_text;
    @Bind(R.id.goods_buy_start_unit_tip)
    TextView goods_buy_start_unit_tip;
    @Bind(R.id.goods_buy_step_text)
    EditText goods_buy_step_text;
    @Bind(R.id.goods_buy_step_unit_tip)
    TextView goods_buy_step_unit_tip;
    @Bind(R.id.suit_car_type)
    LinearLayout suit_car_type;
    @Bind(R.id.suit_car_type_text)
    TextView suit_car_type_text;
    @Bind(R.id.goods_attr_container)
    NestFullListView goods_attr_container;
    @Bind(R.id.banner_container)
    RelativeLayout banner_container;
    @Bind(R.id.tv_edit_detail_tip)
    TextView mTvEditDetailTip;
    @Bind(R.id.sales_area_container)
    LinearLayout sales_area_container;
    @Bind(R.id.resp_num)
    EditText mRespNumText;
    @Bind(R.id.upload_img_container_buttom)
    LinearLayout upload_img_container_buttom;

    /**
     * Image URLs shown in the banner and sent as the gallery. When mIsAddVideo is true, index 0
     * holds the video thumbnail rather than a gallery photo, and every reader of pics skips or
     * shifts that slot.
     */
    private List<String> pics = new ArrayList<>();
    private String goodsName;
    /**
     * Category whose id is sent on submit. It is set from the edited goods or from a result with
     * resultCode 1000. submitData reads its id directly, so it is expected to be set whenever the
     * category text passes checkInput.
     */
    private GoodsCategory mGoodsCategory;
    /**
     * Typed brand text, read from goods_other_brand_code in checkInput. It is sent alongside the
     * selected brand's id, which is "0" when no brand was picked from the list.
     */
    private String mInputBrand;
    /**
     * Sale-area ids as strings. checkInput rebuilds it from area_have on every submit, so it never
     * carries ids from an earlier attempt.
     */
    private String[] citys;
    private String goodsUnit;
    /**
     * price, shipingFee, goodsUnit, packageNum, mRespNum and packageUnit hold trimmed copies of
     * field texts. Values set by initGoodsInfo are overwritten the next time checkInput runs.
     */
    private String price;
    private String shipingFee;
    private String packageNum;
    private String mRespNum;
    private String packageUnit;
    private String mContent;
    /**
     * Chosen car styles. submitData sends each one as its own JSON CarItem string of brand, series
     * and style ids.
     */
    private ArrayList<CarStyleItem> items;
    private ArrayList<AreaListInfo> area_have;
    /**
     * The spec lists are exchanged with GoodsSpecificationActivity. When built from the edited
     * goods, main_list and deputy_list keep one entry per distinct getSpec_id, and nest_list has
     * one entry per server row with that combination's price.
     */
    private ArrayList<EditSpecInfo> main_list;
    private ArrayList<EditSpecInfo> deputy_list;
    private ArrayList<EditSpecInfo> nest_list;
    /**
     * Names of the first and second spec. A non-empty main_text makes the plain price optional in
     * checkInput.
     */
    private String main_text;
    private String deputy_text;
    /**
     * Brand picked from the list. Null means none: the cancel link is hidden and the brand id is
     * sent as "0".
     */
    private GoodsBrand brand;
    /**
     * Remote URLs of the video thumbnail and the video. attachVideoIfReady adds the video only
     * when both are non-empty, and uploadVideoFail and the remove-video result both clear them.
     */
    private String mVideoThumbUrl;
    private String mVideoUrl;
    /**
     * Becomes true when both the thumbnail and video uploads succeed, or when the edited goods
     * already has a video. It decides whether pics[0] is read as the thumbnail.
     */
    private boolean mIsAddVideo;
    /**
     * Set once either part of the current video upload has failed, so the other part is dropped.
     */
    private boolean mVideoUploadFailed;

    /**
     * Opens the screen for a new item; the null extra leaves mGoodsInfo null in initUI.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, GoodsInfo goods) {
        Intent starter = new Intent(context, UpLoadGoodsActivity.class);
        starter.putExtra("goods", goods);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.upload_goods_activity;
    }

    private GoodsInfo mGoodsInfo;

    /**
     * Reads the optional goods extra and uses the bound views, so view binding must already have
     * happened. The title bar's right action submits and its left action asks before leaving. The
     * description tip is first set for the empty case, then set again by initGoodsInfo when
     * editing.
     */
    @Override
    protected void initUI() {
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods");
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        goods_name_text.setTextHint(getResources().getString(R.string.please_enter_goods_title));
        goods_name_text.setMaxNum("60");

        BaseUtils.setViewHeightRadio(this, convenientBanner, BaseUtils.getGoodsPicRadio());
        // Created once here and reused by both unit pickers in onClick. Each fetch replaces the
        // picker's data and its select listener.
        pickerViewUnit = new OptionsPickerView(this);
        showDescEditStatus(mGoodsInfo == null ? "" : mGoodsInfo.getGoods_content());
        if (mGoodsInfo != null) {
            initGoodsInfo();
        }
    }

    /**
     * Rebuilds the screen state from the edited goods. pics gets the gallery URLs and, if a video
     * URL exists, the thumbnail at index 0, so a 3-image gallery with a video gives pics of size
     * 4. Brand id 0 puts the name in the typed-brand view and leaves brand null; any other id
     * shows it as a selected brand.
     */
    private void initGoodsInfo() {
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            pics.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())) {
            // Inserting after the gallery loop puts the thumbnail first whatever the gallery size.
            // This keeps the index-0 rule that submitData and initGoodsPic rely on.
            pics.add(0, mGoodsInfo.getVideo_thumbnail());
            mIsAddVideo = true;
            mVideoUrl = mGoodsInfo.getVideo_url();
            mVideoThumbUrl = mGoodsInfo.getVideo_thumbnail();
        }
        initGoodsPic();
        goods_name_text.setText(mGoodsInfo.getGoods_name());
        category_name.setText(mGoodsInfo.getCategory_name());
        mGoodsCategory = new GoodsCategory(mGoodsInfo.getCid(), mGoodsInfo.getCategory_name());
        if (mGoodsInfo.getBrand_id() == 0) {
            goods_other_brand_code.setText(mGoodsInfo.getBrand_name());
        } else {
            goods_brand_code.setText(mGoodsInfo.getBrand_name());
            brand = new GoodsBrand(mGoodsInfo.getBrand_id() + "", mGoodsInfo.getBrand_name());
        }
        showBrandSelectStatus();
        initGoodsSpec();
        // Uses the same condition as initGoodsSpec, so the tip reads as edited exactly when the
        // spec lists were built.
        showSpecEditStatus(mGoodsInfo.getIs_spec() == 1 && (mGoodsInfo.getSpec_info() != null && mGoodsInfo.getSpec_info().size() > 0));
        input_price_text.setText(mGoodsInfo.getPrice());
        input_shipfee_text.setText(mGoodsInfo.getFreight());
        initGoodsArea();
        goods_unit_input.setText(goodsUnit = mGoodsInfo.getUnit());
        package_num_text.setText(packageNum = mGoodsInfo.getPacket_num() + "");
        mRespNumText.setText(mRespNum = mGoodsInfo.getStock() + "");
        package_unit_text.setText(packageUnit = mGoodsInfo.getPacket_unit());
        goods_buy_start_text.setText(mGoodsInfo.getMin_sellnum() + "");
        goods_buy_step_text.setText(mGoodsInfo.getIncrease() + "");
        initCarStyle();
        mContent = mGoodsInfo.getGoods_content();
        showDescEditStatus(mContent);
    }

    /**
     * Shows the large empty-state upload area when there are no pictures, and the small bottom
     * button otherwise. Both call chooseImages through onClick.
     */
    private void toggleHasPicStatus(boolean hasPic) {
        upload_img_container.setVisibility(hasPic ? View.GONE : View.VISIBLE);
        upload_img_container_buttom.setVisibility(hasPic ? View.VISIBLE : View.GONE);
    }

    /**
     * Converts the server's spec rows into the three editable lists, only when specs are on and
     * the row list is non-empty. Each row always adds one nest_list entry keyed
     * spec1_value-spec2_value, so spec1_value 3 and spec2_value 7 give key "3-7". Main and deputy
     * entries are added only when no entry with the same getSpec_id is already there, keeping the
     * first occurrence in row order.
     */
    private void initGoodsSpec() {
        if (mGoodsInfo.getIs_spec() == 1 && mGoodsInfo.getSpec_info() != null && mGoodsInfo.getSpec_info().size() > 0) {
            main_text = mGoodsInfo.getSpec_name1();
            deputy_text = mGoodsInfo.getSpec_name2();
            main_list = new ArrayList<>();
            deputy_list = new ArrayList<>();
            nest_list = new ArrayList<>();
            for (int i = 0; i < mGoodsInfo.getSpec_info().size(); i++) {
                GoodsSpecInfo goodsSpecInfo = mGoodsInfo.getSpec_info().get(i);
                EditSpecInfo mainSpec = new EditSpecInfo(goodsSpecInfo.getSpec1(), goodsSpecInfo.getSpec_img(), goodsSpecInfo.getSpec1_value());
                EditSpecInfo editSpecInfo = new EditSpecInfo(goodsSpecInfo.getSpec2(), goodsSpecInfo.getSpec2_value());
                EditSpecInfo nestSpec = new EditSpecInfo(goodsSpecInfo.getSpec1_value() + "-" + goodsSpecInfo.getSpec2_value(), goodsSpecInfo.getPrice());
                if (!isMainListHas(mainSpec)) {
                    main_list.add(mainSpec);
                }
                if (!isDeputyListHas(editSpecInfo)) {
                    deputy_list.add(editSpecInfo);
                }
                nest_list.add(nestSpec);
            }
        }
    }

    /**
     * Linear scan that returns true on the first matching spec id and false for an empty list.
     * Calling it once per row makes list building quadratic in the number of rows.
     */
    private boolean isMainListHas(EditSpecInfo info) {
        boolean has = false;
        for (int i = 0; i < main_list.size(); i++) {
            EditSpecInfo editSpecInfo = main_list.get(i);
            if (editSpecInfo.getSpec_id() == info.getSpec_id()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Same scan as isMainListHas, over deputy_list.
     */
    private boolean isDeputyListHas(EditSpecInfo info) {
        boolean has = false;
        for (int i = 0; i < deputy_list.size(); i++) {
            EditSpecInfo editSpecInfo = deputy_list.get(i);
            if (editSpecInfo.getSpec_id() == info.getSpec_id()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Converts each car-style row into a CarStyleItem of brand, series and style, turning the
     * numeric ids into strings for the info classes; submitData parses them back with
     * Integer.parseInt. The local brand here shadows the GoodsBrand field, which stays untouched.
     */
    private void initCarStyle() {
        items = new ArrayList<>();
        for (int i = 0; i < mGoodsInfo.getCarstyles_arr().size(); i++) {
            GoodsInfo.CarstylesArr carstyles = mGoodsInfo.getCarstyles_arr().get(i);
            CarBrand brand = new CarBrand(carstyles.carbrand_id + "", carstyles.carbrand_name);
            CarSeriesInfo carSeriesInfo = new CarSeriesInfo(carstyles.carseries_id + "", carstyles.carbrand_id + "", carstyles.carseries_name);
            CarStyleInfo carStyleInfo = new CarStyleInfo(carstyles.carstyle_id + "", carstyles.carbrand_id + "", carstyles.carseries_id + "", carstyles.carstyle_name);
            CarStyleItem item = new CarStyleItem(brand, carSeriesInfo, carStyleInfo);
            items.add(item);
        }
        showCarTypeStatus();
    }

    /**
     * Keeps only each area's city id, which is all that checkInput later reads from area_have.
     */
    private void initGoodsArea() {
        area_have = new ArrayList<>();
        for (int i = 0; i < mGoodsInfo.getCity_infos().size(); i++) {
            area_have.add(new AreaListInfo(mGoodsInfo.getCity_infos().get(i).city_id));
        }
        showAreaSelectStatus();
    }

    /**
     * Called only from initGoodsInfo. Results from the spec screen set this tip themselves in
     * onActivityResult.
     */
    private void showSpecEditStatus(boolean edited) {
        specification_tip_text.setText(edited ? "已编辑" : "未编辑");
    }

    /**
     * Photo upload result. It hides the progress shown before the upload and appends the returned
     * URLs after existing entries, so a video thumbnail stays at index 0. Errors hide the progress
     * and show a toast.
     */
    private StringCallback fileCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            showContent();
            showToastError("上传图片错误");
        }

        @Override
        public void onResponse(String response, int id) {
            showContent();
            List<String> urls = UploadFileApi.getUploadResponse(response);
            pics.addAll(urls);
            initGoodsPic();
        }
    };

    /**
     * Does nothing unless checkInput passes. It builds the gallery from pics without the video
     * thumbnail, encodes each car style as a JSON CarItem, and serialises the spec lists into a
     * GoodsSpec JSON. It then sends these with the fields checkInput stored. An empty goods id
     * marks a new item; on success it shows a toast and closes the screen.
     */
    private void submitData() {
        if (checkInput()) {
            // With a video, pics is the thumbnail plus photos, so the gallery is one shorter and
            // each index shifts down by one. For example, pics [thumb, a, b] gives gallery [a, b].
            String[] gallery = new String[mIsAddVideo ? pics.size() - 1 : pics.size()];
            for (int i = 0; i < pics.size(); i++) {
                if (i == 0 && mIsAddVideo) continue;
                gallery[mIsAddVideo ? i - 1 : i] = pics.get(i);
            }
            String[] carstyle_id = {};
            if (items != null && items.size() > 0) {
                carstyle_id = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    CarStyleItem item = items.get(i);
                    CarBrand carBrand = item.getCarBrandInfo();
                    CarSeriesInfo carSeriesInfo = item.getCarSeriesInfo();
                    CarStyleInfo carStyleInfo = item.getCarStyleInfo();
                    // A missing brand, series or style becomes "0". Integer.parseInt throws
                    // NumberFormatException if an id string is not a plain integer.
                    String carbrand_id = carBrand == null ? "0" : carBrand.getId();
                    String carseries_id = carSeriesInfo == null ? "0" : carSeriesInfo.getId();
                    String carstyle_id2 = carStyleInfo == null ? "0" : carStyleInfo.getId();
                    CarItem carItem = new CarItem(Integer.parseInt(carbrand_id), Integer.parseInt(carseries_id), Integer.parseInt(carstyle_id2));
                    // Each array element is a separate JSON object string, not one JSON array.
                    carstyle_id[i] = new Gson().toJson(carItem);
                }
            }
            String min_sellnum = goods_buy_start_text.getText().toString().trim();
            String increase = goods_buy_step_text.getText().toString().trim();
            GoodsSpec goodsSpec = new GoodsSpec();
            GoodsSpec.SpecInfo spec1_info = new GoodsSpec.SpecInfo();
            GoodsSpec.SpecInfo spec2_info = new GoodsSpec.SpecInfo();
            List<GoodsSpec.SpecOption> list1 = new ArrayList<>();
            List<GoodsSpec.SpecOption> list2 = new ArrayList<>();
            List<String> price_list = new ArrayList<>();
            if (main_list != null && main_list.size() > 0) {
                // Only the last entry is checked. If its name is 自定义, it is removed from main_list
                // itself, so the removal stays in this activity's state after the request.
                EditSpecInfo info = main_list.get(main_list.size() - 1);
                if ("自定义".equals(info.getSpecName())) {
                    main_list.remove(info);
                }
                for (int i = 0; i < main_list.size(); i++) {
                    EditSpecInfo editSpecInfo = main_list.get(i);
                    // Main options carry the spec image and their id as a string. Deputy options
                    // below pass getSpec_id unchanged and have no image.
                    GoodsSpec.SpecOption specOption1 = new GoodsSpec.SpecOption(editSpecInfo.getSpec_id() + "", editSpecInfo.getSpecName(), editSpecInfo.getSpecImg());
                    list1.add(specOption1);
                }
            }
            // spec1_info and spec2_info are set even when their option lists are empty, so the
            // JSON always contains both spec blocks.
            spec1_info.setSpec_name(main_text);
            spec1_info.setSpec_option(list1);
            goodsSpec.setSpec1_info(spec1_info);

            if (deputy_list != null && deputy_list.size() > 0) {
                EditSpecInfo info = deputy_list.get(deputy_list.size() - 1);
                if (info.getSpecName().equals("自定义")) {
                    deputy_list.remove(info);
                }
                for (int i = 0; i < deputy_list.size(); i++) {
                    EditSpecInfo editSpecInfo = deputy_list.get(i);
                    GoodsSpec.SpecOption specOption2 = new GoodsSpec.SpecOption(editSpecInfo.getSpec_id(), editSpecInfo.getSpecName());
                    list2.add(specOption2);
                }
            }
            spec2_info.setSpec_name(deputy_text);
            spec2_info.setSpec_option(list2);
            goodsSpec.setSpec2_info(spec2_info);
            // price_list follows nest_list order, one price per combination; the combination keys
            // in nest_list are not sent.
            if (nest_list != null && nest_list.size() > 0) {
                for (int i = 0; i < nest_list.size(); i++) {
                    EditSpecInfo editSpecInfo = nest_list.get(i);
                    price_list.add(editSpecInfo.getPrice());
                }
            }
            goodsSpec.setPrice_list(price_list);
            // A null mContent becomes an empty string and a null brand becomes "0", while
            // mInputBrand carries any typed brand. mVideoUrl and mVideoThumbUrl are sent as they
            // stand, which can be empty or null when no video was added.
            ApiClient.getGoodsApi().addGoods(getToken(), mGoodsInfo == null ? "" : mGoodsInfo.getId() + ""
                    , gallery, goodsName, mContent == null ? "" : mContent, mGoodsCategory.getId(), brand == null ? "0" : brand.getId(), mInputBrand, citys, goodsUnit
                    , packageNum, mRespNum, packageUnit, carstyle_id, shipingFee, price
                    , min_sellnum, increase, new Gson().toJson(goodsSpec), mVideoUrl, mVideoThumbUrl
                    , new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    // The toast text depends on whether an existing goods item was being edited.
                    ToastUtil.show(mGoodsInfo == null ? "新建商品成功" : "编辑成功");
                    finish();
                }
            });
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem with a toast. As it goes,
     * it stores each field's trimmed text in its state field, so submitData sees the values from
     * this pass. The category is checked by its shown text, not by mGoodsCategory. citys is built
     * last from area_have.
     */
    private boolean checkInput() {
        //商品图片
        if (pics == null || pics.size() == 0) {
            showToastError(getResources().getString(R.string.please_upload_a_photo_at_least));
            return false;
        }

        // With a video attached, a single entry is only the thumbnail, so at least one real photo
        // is still required.
        if (mIsAddVideo && pics.size() == 1) {
            showToastError(getResources().getString(R.string.please_upload_a_photo_at_least));
            return false;
        }

        //商品标题
        goodsName = goods_name_text.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            showToastError(getResources().getString(R.string.please_input_goods_title));
            return false;
        }

        //商品类目
        String category = category_name.getText().toString().trim();
        if (TextUtils.isEmpty(category)) {
            showToastError(getResources().getString(R.string.please_select_corresponding_category));
            return false;
        }

        //商品品牌
        String goodsBrand = goods_brand_code.getText().toString().trim();
        mInputBrand = goods_other_brand_code.getText().toString().trim();
        // Either a brand picked from the list or typed brand text is enough.
        if (TextUtils.isEmpty(goodsBrand) && TextUtils.isEmpty(mInputBrand)) {
            showToastError("请选择或输入商品品牌");
            return false;
        }

        //商品规格与价格
        price = input_price_text.getText().toString().trim();
        // Specs replace the plain price: if main_text is non-empty, an empty price still passes.
        if (TextUtils.isEmpty(main_text) && TextUtils.isEmpty(price)) {
            showToastError(getResources().getString(R.string.please_intpu_price_info));
            return false;
        }
        //运费
        shipingFee = input_shipfee_text.getText().toString().trim();
        if (TextUtils.isEmpty(shipingFee)) {
            showToastError(getResources().getString(R.string.please_enter_freight));
            return false;
        }

        //商品单位
        goodsUnit = goods_unit_input.getText().toString().trim();
        if (TextUtils.isEmpty(goodsUnit)) {
            showToastError(getResources().getString(R.string.please_input_goods_unit));
            return false;
        }

        //包装数量
        packageNum = package_num_text.getText().toString().trim();
        if (TextUtils.isEmpty(packageNum)) {
            showToastError(getResources().getString(R.string.please_input_package_num));
            return false;
        }
        //包装单位
        packageUnit = package_unit_text.getText().toString().trim();
        if (TextUtils.isEmpty(packageUnit)) {
            showToastError(getResources().getString(R.string.please_input_package_unit));
            return false;
        }

        mRespNum = mRespNumText.getText().toString().trim();
        if (TextUtils.isEmpty(mRespNum)) {
            showToastError("请输入商品库存");
            return false;
        }

        //销售地区
        if (area_have == null || area_have.size() < 1) {
            // Emptied before the early return, so no ids from an earlier pass remain.
            citys = new String[]{};
            showToastError("请选择售卖区域");
            return false;
        }

        citys = new String[area_have.size()];
        for (int i = 0; i < area_have.size(); i++) {
            citys[i] = area_have.get(i).getId() + "";
        }

        return true;
    }

    /**
     * Offers an action sheet for photos or a video. Photos are capped at 9, not counting a video
     * thumbnail. For example, pics with 4 entries including a thumbnail gives 9 - 4 + 1 = 6 more
     * photos.
     */
    public void chooseImages() {
        new AlertView.Builder().setContext(this)
                .setTitle("上传商品照片/视频")
                .setMessage("可上传10s以内短视频")
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(new String[]{"上传照片", "上传视频"})
                .setCancelText("取消")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            int count = 9 - pics.size();
                            count = count + (mIsAddVideo ? 1 : 0);
                            // At or over the cap, the picker is not opened and a toast is shown
                            // instead, so the picker is never asked for zero or fewer images.
                            if (count <= 0) {
                                showToastError("已达到最大选择数量");
                            } else {
                                BaseUtils.selectPicture(UpLoadGoodsActivity.this, count, 1, 1);
                            }
                        } else if (position == 1) {
                            BaseUtils.selectVideo(UpLoadGoodsActivity.this);
                        }
                    }
                }).build().show();
    }


    /**
     * Results are told apart in two ways. Category, brand, spec, car-type and sale-area results
     * are matched on resultCode (1000, 2000, 10000, 3000, 4000), whatever request code started
     * them. Picker, description and preview results are matched on requestCode, and only when
     * resultCode is RESULT_OK. The resultCode branches expect a non-null data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            String category = data.getStringExtra("category");
            mGoodsCategory = (GoodsCategory) data.getSerializableExtra("subCategory");
            category_name.setText(category);
        }
        if (resultCode == 2000) {
            brand = (GoodsBrand) data.getSerializableExtra("brand");
            // Picking a brand from the list does not clear any typed brand text, so both can be
            // sent.
            goods_brand_code.setText(brand.getName());
            showBrandSelectStatus();
        }
        if (resultCode == 10000) {
            main_list = (ArrayList<EditSpecInfo>) data.getSerializableExtra("main_list");
            deputy_list = (ArrayList<EditSpecInfo>) data.getSerializableExtra("deputy_list");
            nest_list = (ArrayList<EditSpecInfo>) data.getSerializableExtra("nest_list");
            main_text = data.getStringExtra("main_text");
            deputy_text = data.getStringExtra("deputy_text");
            // The tip switches to edited only when main_list has more than one entry, and nothing
            // here sets it back to unedited.
            if (main_list != null && main_list.size() > 1) {
                specification_tip_text.setText(getResources().getString(R.string.edited));
            }
        }
        if (resultCode == 3000) {
            items = (ArrayList<CarStyleItem>) data.getSerializableExtra("items");
            showCarTypeStatus();
        }
        if (resultCode == 4000) {
            area_have = (ArrayList<AreaListInfo>) data.getSerializableExtra("area_have");
            showAreaSelectStatus();
        }

        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 4096) {
                List<String> selectImagePath = BaseUtils.getImagePath(data);
                // Progress stays on screen until fileCallback hides it on success or error, then
                // appends the returned URLs after the existing entries.
                showProgress();
                UploadFileApi.uploadImage(selectImagePath, fileCallback);
            } else if (requestCode == 2457) {
                List<String> selectImagePath = BaseUtils.getImagePath(data);
                if (selectImagePath.size() > 0) {
                    // Only the first returned path is used as the video.
                    final String mVideoPath = selectImagePath.get(0);
                    if (mVideoPath == null) {
                        return;
                    }
                    // A previously attached video and its thumbnail are replaced by the new pick.
                    if (mIsAddVideo) {
                        pics.remove(0);
                        initGoodsPic();
                    }
                    mIsAddVideo = false;
                    mVideoUploadFailed = false;
                    mVideoUrl = "";
                    mVideoThumbUrl = "";
                    // Thumbnail extraction and the video upload start together and may finish in
                    // either order. The video is attached only once both have succeeded.
                    getVideoThumb(mVideoPath);
                    uploadVideo(mVideoPath);
                }
            } else if (requestCode == EditGoodsDescActivity.REQUEST_CODE) {
                mContent = data.getStringExtra("desc");
                showDescEditStatus(mContent);
            } else if (requestCode == 4118) {
                // The local pics shadows the field, hence this.pics below. The preview was opened
                // with the list minus the thumbnail (see initGoodsPic), so the thumbnail is put
                // back at index 0 while a video is attached.
                ArrayList<String> pics = data.getStringArrayListExtra("pics");
                this.pics.clear();
                this.pics.addAll(pics);
                if (mIsAddVideo) {
                    this.pics.add(0, mVideoThumbUrl);
                }
                initGoodsPic();
            } else if (requestCode == 4119) {
                // Detaches the video by clearing both URLs and dropping index 0. This relies on
                // index 0 holding the thumbnail.
                mIsAddVideo = false;
                mVideoThumbUrl = "";
                mVideoUrl = "";
                pics.remove(0);
                initGoodsPic();
            }
        }

    }

    /**
     * First fetches Qiniu upload credentials. A successful result is used and then cached under
     * "qiniu". A not-ok result falls back to the cached credentials from an earlier success, and
     * the video fails only when none are cached. A network failure fails the video without trying
     * the cache.
     */
    private void uploadVideo(final String medio) {
        showProgress();
        ApiClient.getPublicApi().getQiniuUploadInfo(getToken(), new retrofit.Callback<Result<QiniuUplodaInfo>>() {
            @Override
            public void success(final Result<QiniuUplodaInfo> result, Response response) {
                if (result.isOk()) {
                    uploadQiniu(result.getData(), medio);
                    ACache.get(UpLoadGoodsActivity.this).put("qiniu", result.getData());
                } else {
                    QiniuUplodaInfo info = (QiniuUplodaInfo) ACache.get(UpLoadGoodsActivity.this).getAsObject("qiniu");
                    if (info != null) {
                        uploadQiniu(info, medio);
                    } else {
                        showToastError(result.getMessage());
                        showContent();
                        uploadVideoFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showContent();
                uploadVideoFail();
            }
        });
    }

    /**
     * Runs its body at most once per video pick, because only picking a new video resets
     * mVideoUploadFailed. When both halves fail, the second returns early and one toast appears.
     * Clearing both URLs means attachVideoIfReady cannot fire for this pick.
     */
    private void uploadVideoFail() {
        if (mVideoUploadFailed) {
            return;
        }
        mVideoUploadFailed = true;
        showToastError("上传视频错误");
        mIsAddVideo = false;
        mVideoUrl = "";
        if (!TextUtils.isEmpty(mVideoThumbUrl)) {
            mVideoThumbUrl = "";
        }
    }

    /**
     * Each half calls this on success. Whichever finishes second finds both URLs set and inserts
     * the thumbnail at index 0. For example, if the thumbnail finishes first, mVideoUrl is still
     * empty, so nothing happens until the video upload sets it.
     */
    private void attachVideoIfReady() {
        if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(mVideoThumbUrl)) {
            pics.add(0, mVideoThumbUrl);
            mIsAddVideo = true;
            initGoodsPic();
        }
    }

    /**
     * Uploads under a random UUID plus the file's extension, so a path ending ".mp4" gives a key
     * like "<uuid>.mp4". A path with no dot makes lastIndexOf return -1, and substring then
     * throws. The public URL is storageRoot followed by the returned key.
     */
    private void uploadQiniu(final QiniuUplodaInfo result, String medio) {
        UploadFileApi.uploadVideoQiniu(medio, UUID.randomUUID() + medio.substring(medio.lastIndexOf(".")), result.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A success that arrives after the thumbnail half has failed is handled as a
                // failure. Because of the guard in uploadVideoFail, that call only returns.
                if (info.isOK() && !mVideoUploadFailed) {
                    showToastSuccess("上传成功");
                    mVideoUrl = result.storageRoot + key;
                    attachVideoIfReady();
                } else {
                    uploadVideoFail();
                }
                showContent();
                LogKw.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        });
    }

    /**
     * Uploads the generated thumbnail. On success it stores the thumbnail URL, and the video is
     * attached once its upload has also succeeded. An error fails the whole video upload.
     */
    private void uploadVideoThumb(String mThumbPath) {
        UploadFileApi.uploadImage(new File(mThumbPath), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                uploadVideoFail();

            }

            @Override
            public void onResponse(String response, int id) {
                List<String> urls = UploadFileApi.getUploadResponse(response);
                // An empty URL list is treated as a failure, like a transport error.
                if (urls.size() > 0 && !mVideoUploadFailed) {
                    mVideoThumbUrl = urls.get(0);
                    attachVideoIfReady();
                } else {
                    uploadVideoFail();
                }
            }
        });
    }

    /**
     * Extracts a frame on a background thread and saves it as a JPEG named after the current time.
     * The thumbnail upload then starts back on the UI thread. If no frame can be made, nothing is
     * uploaded and uploadVideoFail is not called, so mVideoThumbUrl stays empty and the video is
     * not attached for this pick.
     */
    private void getVideoThumb(final String mVideoPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    final String mThumbPath = BitmapUtil.saveBitmap(UpLoadGoodsActivity.this, bitmap, System.currentTimeMillis() + ".jpg", false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideoThumb(mThumbPath);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows the number of chosen car styles, so 3 items display as 已选3项; null or empty shows the
     * unselected text.
     */
    private void showCarTypeStatus() {
        if (items == null || items.size() == 0) {
            suit_car_type_text.setText("未选择");
        } else {
            suit_car_type_text.setText("已选" + items.size() + "项");
        }
    }

    private void showAreaSelectStatus() {
        if (area_have != null && area_have.size() > 0) {
            sale_area_tips.setText(getResources().getString(R.string.already_setting));
        } else {
            sale_area_tips.setText("未设置");
        }
    }

    /**
     * Both the text and its colour reflect whether a description exists; null and empty count
     * alike.
     */
    private void showDescEditStatus(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvEditDetailTip.setText("已编辑");
            mTvEditDetailTip.setTextColor(getResources().getColor(R.color.black_1));
        } else {
            mTvEditDetailTip.setText("未编辑");
            mTvEditDetailTip.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * The cancel link applies only to a brand picked from the list, so it is visible only while
     * brand is non-null.
     */
    private void showBrandSelectStatus() {
        cancle_select_brand_text.setVisibility(brand == null ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler for all eleven clickable views, switched on view id. Category and brand both
     * open BrandSearchActivity, told apart by flags 1 and 2. The spec, sale-area and car-type
     * screens receive the current state in a Bundle so they open pre-filled. Their choices come
     * back through onActivityResult by resultCode.
     */
    @Override
    @OnClick({R.id.upload_img_container, R.id.cancle_select_brand, R.id.upload_img_container_buttom, R.id.sales_area_container, R.id.goods_detail, R.id.suit_car_type, R.id.goods_unit_input, R.id.package_unit_text, R.id.specification_layout, R.id.category_layout, R.id.brand_container})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.upload_img_container:
            case R.id.upload_img_container_buttom:
                chooseImages();
                break;
            case R.id.cancle_select_brand:
                // Clears only the brand picked from the list; typed brand text stays.
                brand = null;
                goods_brand_code.setText("");
                showBrandSelectStatus();
                break;
            case R.id.category_layout:
                intent = new Intent(this, BrandSearchActivity.class);
                intent.setFlags(1);
                startActivityForResult(intent, 100);
                break;
            case R.id.brand_container:
                intent = new Intent(this, BrandSearchActivity.class);
                intent.setFlags(2);
                startActivityForResult(intent, 200);
                break;
            case R.id.specification_layout:
                intent = new Intent(this, GoodsSpecificationActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("main_list", main_list);
                bundle1.putSerializable("deputy_list", deputy_list);
                bundle1.putSerializable("nest_list", nest_list);
                bundle1.putString("main_text", main_text);
                bundle1.putString("deputy_text", deputy_text);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 100);
                break;
            case R.id.sales_area_container:
                intent = new Intent(this, SalesAreaSettingActivity.class);
                Bundle bundleSale = new Bundle();
                bundleSale.putSerializable("area_have", area_have);
                intent.putExtras(bundleSale);
                startActivityForResult(intent, 500);
                break;
            case R.id.goods_unit_input:
                // Fetches the unit list on every tap, then shows it in the shared picker starting
                // at the first option. The chosen unit also labels the minimum-purchase and step
                // quantity fields.
                ApiClient.getUserApi().getGoodsUnit(getToken(), new ApiCallback<GoodsUnit>() {
                    @Override
                    public void onApiSuccess(GoodsUnit data) {
                        unitList = (ArrayList<String>) data.getGoods_unit();
                        pickerViewUnit.setPicker(unitList);//添加数据

                        //设置是否循环滚动
                        pickerViewUnit.setCyclic(false);
                        pickerViewUnit.setSelectOptions(0);
                        pickerViewUnit.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                                goods_unit_input.setText(unitList.get(options1));
                                goods_buy_start_unit_tip.setText(unitList.get(options1));
                                goods_buy_step_unit_tip.setText(unitList.get(options1));
                            }
                        });
                        //弹出选择器
                        pickerViewUnit.show();
                    }
                });
                break;
            case R.id.package_unit_text:
                // Same flow for the package unit, except the token comes from PrefereUtils. The
                // listener set here replaces the goods-unit listener on the shared picker.
                ApiClient.getUserApi().getGoodsUnit(PrefereUtils.getInstance().getToken(), new ApiCallback<GoodsUnit>() {
                    @Override
                    public void onApiSuccess(GoodsUnit data) {
                        unitList = (ArrayList<String>) data.getGoods_unit();
                        pickerViewUnit.setPicker(unitList);//添加数据

                        //设置是否循环滚动
                        pickerViewUnit.setCyclic(false);
                        pickerViewUnit.setSelectOptions(0);
                        pickerViewUnit.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                                package_unit_text.setText(unitList.get(options1));
                            }
                        });
                        //弹出选择器
                        pickerViewUnit.show();
                    }
                });
                break;
            case R.id.suit_car_type:
                intent = new Intent(this, UpLoadProductStepThreeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("items", items);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.goods_detail:
                // The description editor's result comes back in onActivityResult under
                // EditGoodsDescActivity.REQUEST_CODE and updates mContent.
                EditGoodsDescActivity.start(this, mContent == null ? "" : mContent);
                break;
        }
    }

    /**
     * Shared by both unit pickers. unitList is replaced by each fetch and read by whichever select
     * listener was set last.
     */
    OptionsPickerView pickerViewUnit;
    ArrayList<String> unitList = new ArrayList<>();


    /**
     * Asks for confirmation before leaving; only the positive button dismisses the dialog and
     * finishes the activity.
     */
    private void finishActivity() {
        new CommonAlertWithoutTitleDialog.Builder(this).setContent(getResources().getString(R.string.upload_back_tip)).setNegativeButton(null).setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UpLoadGoodsActivity.this.finish();
            }
        }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as the title bar's left action.
        // Returning true stops the default handling from finishing the activity straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//按返回键
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Redraws the banner from pics, so it must be called after every change to pics. With a video,
     * a tap on position 0 opens the player and other taps open the preview without the thumbnail,
     * so banner position 2 maps to preview index 1. Without a video, positions map one to one.
     * startTurning is called again on every redraw.
     */
    private void initGoodsPic() {
        toggleHasPicStatus(pics != null && pics.size() > 0);
        convenientBanner.setPages(
                new CBViewHolderCreator<HolderView>() {
                    @Override
                    public HolderView createHolder() {
                        return new HolderView();
                    }
                }, pics).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (mIsAddVideo) {
                            if (position == 0) {
                                VideoPlayerActivity.start(UpLoadGoodsActivity.this, mVideoThumbUrl, mVideoUrl, true);
                            } else {
                                // A copy, so dropping the thumbnail for the preview leaves pics
                                // unchanged.
                                ArrayList<String> list = new ArrayList<>(pics);
                                list.remove(0);
                                PhotoPreviewActivity.start(UpLoadGoodsActivity.this, list, position - 1, true);
                            }
                        } else {
                            PhotoPreviewActivity.start(UpLoadGoodsActivity.this, (ArrayList<String>) pics, position, true);
                        }
                    }
                })
                .startTurning(3000);
    }
}
