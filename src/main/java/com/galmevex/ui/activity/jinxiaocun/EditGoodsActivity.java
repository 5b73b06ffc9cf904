/*
 * Lets the user edit or delete one stock item, which arrives as a serialized
 * StockListBean.DataBean in the "data" intent extra. onCreate binds the views and routes the title
 * bar's refresh action to a delete confirmation and its left text to finish. setData then copies
 * the item into the form. Picking a new picture shows it at once and uploads it, and only a
 * successful upload replaces picUrl. Saving checks each field in turn, then sends them with the
 * item id to saveGoodsInfo; deleting sends only the id to deleteGoods.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EditGoodsActivity extends BaseActivity {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vipCommonTitleBar;
    @Bind(R.id.vip_store_activity)
    LinearLayout vipStoreActivity;
    @Bind(R.id.upload_pic)
    ImageView uploadPic;
    @Bind(R.id.tv_change_pic)
    TextView tvChangePic;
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
    @Bind(R.id.tv_company_name)
    EditText tvCompanyName;
    @Bind(R.id.yujing)
    TextView yujing;
    @Bind(R.id.et_yujing_name)
    EditText etYujingName;
    @Bind(R.id.tv_edit_stock)
    TextView tvEditStock;

    /**
     * The item being edited. Its id is sent by both editGoods and deleteGoods, and it stays null
     * when the extra is absent, in which case setData leaves the form blank.
     */
    private StockListBean.DataBean bean;

    /**
     * Passed to BaseUtils.selectPicture on every change-picture click; this class never adds to it
     * itself.
     */
    private ArrayList<String>picList=new ArrayList<>();
    /**
     * Server URL of the current picture: first the item's stored image from setData, then the URL
     * from the last successful upload. editGoods refuses to save while it is empty.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        // Binding must follow setContentView so the title bar exists before the listeners below
        // are attached.
        ButterKnife.bind(this);
        vipCommonTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        vipCommonTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is read after binding so that setData can write into the bound fields.
        bean = (StockListBean.DataBean) getIntent().getSerializableExtra("data");
        setData();
    }

    @OnClick({R.id.tv_change_pic, R.id.tv_edit_stock, R.id.tv_company_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pic:
                // Opens the picture picker with a count of 1 and picList; the chosen image comes
                // back through onActivityResult.
                BaseUtils.selectPicture(EditGoodsActivity.this,1,picList);
                break;
            case R.id.tv_edit_stock:
                editGoods();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 4096 and RESULT_OK is handled. Any other result, such as
        // a cancelled picker, leaves the current picture and picUrl unchanged.
        if (requestCode==4096&&resultCode==RESULT_OK){
            List<String>list=BaseUtils.getImagePath(data);
            // Only the first path is previewed, and it appears before the upload finishes. Until
            // postPic's response arrives, the shown image can differ from picUrl.
            Glide.with(EditGoodsActivity.this).load(list.get(0)).into(uploadPic);
            postPic(list);
        }
    }

    /**
     * 修改商品
     */
    private void editGoods() {
        // All fields are read first, then checked in screen order. The first empty one shows its
        // own prompt toast and stops the save, so each tap shows at most one message.
        String goodsName = etGoodsName.getText().toString();
        String stand = etStardandName.getText().toString();
        String purchase = etPurchaseName.getText().toString();
        String bigPrice = etBigName.getText().toString();
        String middlePrice = etNormalName.getText().toString();
        String smallPrice = etSmallName.getText().toString();
        String num = etSumName.getText().toString();
        String unit = tvCompanyName.getText().toString();
        String yujingNum = etYujingName.getText().toString();

        if (TextUtils.isEmpty(picUrl)) {
            ToastUtil.show("请上传商品图片");
            return;
        }

        if (TextUtils.isEmpty(goodsName)) {
            ToastUtil.show("请输入商品名称");
            return;
        }

        if (TextUtils.isEmpty(stand)){
            ToastUtil.show("请输入商品规格");
            return;
        }

        if (TextUtils.isEmpty(purchase)) {
            ToastUtil.show("请输入商品进货价");
            return;
        }

        if (TextUtils.isEmpty(bigPrice)) {
            ToastUtil.show("请输入大客户销售价");
            return;
        }

        if (TextUtils.isEmpty(middlePrice)) {
            ToastUtil.show("请输入中客户销售价");
            return;
        }

        if (TextUtils.isEmpty(smallPrice)) {
            ToastUtil.show("请输入小客户销售价");
            return;
        }

        if (TextUtils.isEmpty(num)) {
            ToastUtil.show("请输入商品数量");
            return;
        }

        // The unit also counts as missing while it still reads the placeholder prompt "请选择商品单位"
        // (select a unit).
        if (TextUtils.isEmpty(unit)||unit.equals("请选择商品单位")) {
            ToastUtil.show("请选择商品单位");
            return;
        }

        if (TextUtils.isEmpty(yujingNum)) {
            ToastUtil.show("请输入预警值");
            return;
        }
        // Stock and warning value are compared as numbers, and the test is strictly greater. For
        // example, stock 10 with warning 10 passes, while stock 10 with warning 11 is rejected.
        double x = Double.valueOf(num);
        double y = Double.valueOf(yujingNum);
        if (y>x){
            ToastUtil.show("库存值必须大于预警值");
            return;
        }

        // Customer prices map in reverse of screen order: small goes to price_1, middle to price_2
        // and big to price_3, which matches how setData fills the fields. picUrl is sent as it is
        // at tap time, so a save made during an upload carries the previous URL.
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getToken());
        map.put("goods_name", goodsName);
        map.put("goods_img", picUrl);
        map.put("cost_price", purchase);
        map.put("price_1", smallPrice);
        map.put("price_2", middlePrice);
        map.put("price_3", bigPrice);
        map.put("stock", num);
        map.put("warn_stock", yujingNum);
        map.put("unit", unit);
        map.put("spec",stand);
        map.put("id", bean.getId());

        // The observer is given the progress text "修改中" (saving). On success it shows a toast and
        // closes the screen; any other outcome is left to BaseObjObserver.
        RetrofitClient.getInstance().createApi().saveGoodsInfo(map).compose(RxUtils.io_main()).subscribe(new BaseObjObserver<CommonBean>(EditGoodsActivity.this,"修改中") {
            @Override
            protected void onHandleSuccess(CommonBean commonBean) {
                ToastUtil.show("商品修改成功");
                finish();
            }
        });
    }

    /**
     * 删除商品
     */
    private void deleteGoods() {
        // Sends only the token and the item id, and closes the screen on success.
        RetrofitClient.getInstance().createApi().deleteGoods(BaseApp.getToken(),bean.getId()).compose(RxUtils.<CommonBean>io_main()).subscribe(new BaseObjObserver<CommonBean>(EditGoodsActivity.this,"删除中") {
            @Override
            protected void onHandleSuccess(CommonBean bean) {
                ToastUtil.show("删除成功");
                finish();
            }
        });
    }

    /**
     * Fills the form from bean so an unchanged item can be saved as it is. picUrl is set as well,
     * so the picture check passes without a new upload. Stock is turned into text by concatenating
     * it with an empty string.
     */
    private void  setData(){
        if (bean!=null){
            picUrl=bean.getGoods_img();
            BaseUtils.glide(bean.getGoods_img(),uploadPic);
            etGoodsName.setText(bean.getGoods_name());
            etStardandName.setText(bean.getSpec());
            etPurchaseName.setText(bean.getCost_price());
            etBigName.setText(bean.getPrice_3());
            etNormalName.setText(bean.getPrice_2());
            etSmallName.setText(bean.getPrice_1());
            etSumName.setText(""+bean.getStock());
            etYujingName.setText(bean.getWarn_stock());
            tvCompanyName.setText(bean.getUnit());
        }
    }

    /**
     * 上传图片
     * @param paths
     */
    private void postPic(List<String> paths){
        final ProgressDialog dialog=new ProgressDialog(EditGoodsActivity.this);
        dialog.setMessage("图片处理中");
        dialog.show();
        // uploadImage2 reports back through this StringCallback, and both branches dismiss the
        // dialog opened above.
        UploadFileApi.uploadImage2(paths, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the dialog closes, picUrl keeps its earlier value and its picture is shown again.
                dialog.dismiss();
                ToastUtil.show("图片上传失败，请重新选择");
                if (!TextUtils.isEmpty(picUrl)) {
                    BaseUtils.glide(picUrl,uploadPic);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                // The response is parsed as JSON into PicturesBean, and the URL of its first data
                // entry becomes picUrl. Log.e also writes the raw response to logcat under the tag
                // gy.
                String s = response.toString();
                Log.e("gy","上传图片的结果："+s);
                PicturesBean picturesBean=new Gson().fromJson(s,PicturesBean.class);
                picUrl=picturesBean.getData().get(0).getUrl();
            }
        });
    }

    /**
     * 删除
     */
    private void delete(){
        // Deletion always goes through this confirmation first, because deleteGoods is called only
        // from its item listener. setCancelable(true) lets the alert close without a choice, and
        // its dismiss listener does nothing.
        new AlertView("温馨提示", "是否删除改商品", "取消", new String[]{"确认"}, null, EditGoodsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o,int position) {
                // Position 0 in the item array triggers deleteGoods; any other position does
                // nothing here.
                if (position==0){
                    deleteGoods();
                }
            }
        }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        }).show();
    }
}
