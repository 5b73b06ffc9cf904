/*
 * Runs the screen for adding a goods item to stock. The user picks one picture, which is uploaded
 * at once, then fills in name, spec, purchase price, three tiered sale prices, stock and a warning
 * value, and picks a unit from a list fetched from the server when the screen loads. Picture
 * upload and form submission are separate steps that share picturesBean: submission is refused
 * until an upload reply has filled it, and the first returned URL becomes the goods image. A
 * successful add request closes the screen.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CommonBean;
import com.galmevex.bean.PicturesBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.UploadFileApi;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.topic.bean.GoodsUnitBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

// 增加商品列表界面
public class StorageActivity extends BaseActivity {


    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.upload_pic)
    ImageButton upload_pic;
    @Bind(R.id.tv_company_name)
    EditText tv_company_name;
    @Bind(R.id.vip_store_activity)
    LinearLayout rootview;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.et_goods_name)
    EditText etGoodsName;
    @Bind(R.id.stardand_name)
    TextView stardandName;
    @Bind(R.id.et_stardand_name)
    EditText etStardandName;
    @Bind(R.id.purchase_name)
    TextView purchaseName;
    @Bind(R.id.et_purchase_name)
    EditText etPurchaseName;
    @Bind(R.id.sale_name)
    TextView saleName;
    @Bind(R.id.et_big_name)
    EditText etBigName;
    @Bind(R.id.ll_big)
    LinearLayout llBig;
    @Bind(R.id.et_normal_name)
    EditText etNormalName;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.et_small_name)
    EditText etSmallName;
    @Bind(R.id.ll_small)
    LinearLayout llSmall;
    @Bind(R.id.sum_name)
    TextView sumName;
    @Bind(R.id.et_sum_name)
    EditText etSumName;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.yujing)
    TextView yujing;
    @Bind(R.id.et_yujing_name)
    EditText etYujingName;

    /**
     * Parsed reply of the latest image upload; it is null before any upload reply and while a new
     * upload is running, and addGoods refuses to submit in that state.
     */
    private PicturesBean picturesBean;
    private ArrayList<String> picList;
    /**
     * Unit names shown in the picker; it starts empty and is replaced wholesale by the server's
     * list, so the picker stays unavailable until that reply arrives.
     */
    private ArrayList<String> unitList;
    /**
     * Created on first use and reused for every later opening.
     */
    private OptionsPickerView unitPickView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }

    @Override
    protected void initUI() {
        picList = new ArrayList<>();
        unitList = new ArrayList<>();
        tv_company_name.setOnClickListener(this);
        vip_common_title_bar.setLeftTextClickListener(this);
        // Tapping the title bar's refresh control submits the form.
        vip_common_title_bar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoods();
            }
        });
        upload_pic.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getUnit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.upload_pic:
                BaseUtils.selectPicture(StorageActivity.this, 1, 1, 1);
                break;
            case R.id.tv_company_name:
                // Taps on the unit field do nothing until getUnit has filled unitList with at
                // least one entry.
                if (unitList.size() != 0) {
                    showUnitView();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4096 is handled; it is read as a list of
        // picked image paths, and the first path is previewed in the upload button.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                List<String> list = BaseUtils.getImagePath(data);
                Glide.with(this).load(list.get(0)).into(upload_pic);
                // Clearing the old upload result before the new upload starts keeps addGoods from
                // sending the previous picture's URL while this upload is in flight.
                picturesBean = null;
                postPic(list);
            }
        }
    }

    //添加商品界面
    private void addGoods() {
        String goodsName = etGoodsName.getText().toString();//商品名称
        String stand = etStardandName.getText().toString();//商品规格
        String purchase = etPurchaseName.getText().toString();//进货价
        String bigPrice = etBigName.getText().toString();//大客户销售价格
        String middlePrice = etNormalName.getText().toString();//中客户销售价格
        String smallPrice = etSmallName.getText().toString();//小客户销售价格
        String num = etSumName.getText().toString();//总数量
        String unit = tv_company_name.getText().toString();//商品单位
        String yujingNum = etYujingName.getText().toString();//预警值

        // Checks run in form order and stop at the first failure, so only one prompt shows at a
        // time; the unit check also rejects the placeholder text 请选择商品单位.
        if (picturesBean == null || picturesBean.getData().size() == 0) {
            ToastUtil.show("请上传商品图片");
        } else if (TextUtils.isEmpty(goodsName)) {
            ToastUtil.show("请输入商品名称");
        } else if (TextUtils.isEmpty(stand)) {
            ToastUtil.show("请输入商品规格");
        } else if (TextUtils.isEmpty(purchase)) {
            ToastUtil.show("请输入商品进货价");
        } else if (TextUtils.isEmpty(bigPrice)) {
            ToastUtil.show("请输入大客户销售价");
        } else if (TextUtils.isEmpty(middlePrice)) {
            ToastUtil.show("请输入中客户销售价");
        } else if (TextUtils.isEmpty(smallPrice)) {
            ToastUtil.show("请输入小客户销售价");
        } else if (TextUtils.isEmpty(num)) {
            ToastUtil.show("请输入商品数量");
        } else if (TextUtils.isEmpty(unit) || unit.equals("请选择商品单位")) {
            ToastUtil.show("请选择商品单位");
        } else if (TextUtils.isEmpty(yujingNum)) {
            ToastUtil.show("请输入预警值");
        } else {
            // Stock and warning value are compared as numbers, and the warning value must be
            // strictly smaller: stock 10 with warning 10 is rejected, while stock 10 with warning
            // 9 is sent.
            double totalNum = Double.valueOf(num);
            double yujing = Double.valueOf(yujingNum);
        if (yujing>=totalNum){
            ToastUtil.show("库存值必须大于预警值");
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("token", BaseApp.getToken());
            map.put("goods_name", goodsName);
            // Only the first uploaded picture's URL is sent, although the upload reply holds a
            // list.
            map.put("goods_img", picturesBean.getData().get(0).getUrl());
            map.put("cost_price", purchase);
            // The price tiers run in reverse order of the form: price_1 carries the small-customer
            // price, price_2 the middle one and price_3 the big-customer price.
            map.put("price_1", smallPrice);
            map.put("price_2", middlePrice);
            map.put("price_3", bigPrice);
            // Numeric fields are sent as the raw strings typed; only the stock and warning
            // comparison above parses them.
            map.put("stock", num);
            map.put("warn_stock", yujingNum);
            map.put("unit", unit);
            map.put("spec", stand);
            RetrofitClient.getInstance().createApi().addGoods(map)
                    .compose(RxUtils.io_main())
                    .subscribe(new BaseObjObserver<CommonBean>(this, "添加中") {
                        @Override
                        protected void onHandleSuccess(CommonBean commonBean) {
                            ToastUtil.show("商品添加成功");
                            finish();
                        }
                    });
        }
        }
    }

    private void postPic(List<String> paths) {
        // The dialog is created here and shown only after the upload call is made; each of the two
        // callbacks dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("图片处理中");
        UploadFileApi.uploadImage2(paths, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                // On failure picturesBean stays empty, so the image must be uploaded again.
                showToastError("图片上传失败，请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                String s = response.toString();
                Log.e("gy", "上传图片的结果：" + s);
                // The whole reply is parsed into picturesBean; its data list is what addGoods
                // later checks for at least one entry.
                picturesBean = new Gson().fromJson(s, PicturesBean.class);
            }
        });
        dialog.show();
    }

    private void getUnit() {//获取商品单位
        RetrofitClient.getInstance().createApi().goodsUnit(BaseApp.getToken())
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<GoodsUnitBean>(this, "请稍后") {
                    @Override
                    protected void onHandleSuccess(GoodsUnitBean bean) {
                        // Replaces the list rather than adding to it, so a repeated fetch does not
                        // duplicate units.
                        unitList = (ArrayList<String>) bean.getGoods_unit();
                    }
                });

    }

    private void showUnitView() {//选择商品单位
        if (unitPickView == null) {
            unitPickView = new OptionsPickerView(this);
        }
        // The listener and items are set again on each opening, so the picker always reflects the
        // current unitList; the first selection index chooses the unit text written into
        // tv_company_name.
        unitPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                tv_company_name.setText(unitList.get(options1));
            }
        });

        unitPickView.setPicker(unitList);
        unitPickView.setCyclic(false);
        unitPickView.show();
    }

}
