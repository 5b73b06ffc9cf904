/*
 * Builds an outbound stock order: the user picks a customer and goods in other screens, enters a
 * deduction, chooses one payment method and submits. Customer and goods picks come back through
 * onActivityResult under request codes 110 and 111, and goods are merged by goods_id into
 * goodsList, which the adapter both displays and prices. showTotalPrice recomputes the total
 * through getTotalPrice, caches it in the totalPrice field, caps the deduction at it and refreshes
 * the four summary views. addOrder then reads the cached total, the deduction and payType to post
 * the order, and on success opens the success screen and closes this one.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LibraryBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryBean2;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.adapter.LibraryGoodsAdapter;
import com.galmevex.util.PopUtil;
import com.galmevex.util.StringUtil;
import com.galmevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the click listener for the customer row, the add-goods button and the submit button
 * registered in initEvent; payment views go to onViewClicked instead.
 */
public class LibraryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.rl_niming)
    RelativeLayout rl_niming;
    @Bind(R.id.purchase_put_add)
    ImageButton purchase_put_add;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.my_listview)
    NoScrollListView my_listview;
    @Bind(R.id.iv_zhifubao)
    CheckBox ivZhifubao;
    @Bind(R.id.iv_weixin)
    CheckBox ivWeixin;
    @Bind(R.id.iv_xianjin)
    CheckBox ivXianjin;
    @Bind(R.id.iv_qiankuan)
    CheckBox ivQiankuan;
    @Bind(R.id.et_remarks_name)
    EditText etRemarks;
    @Bind(R.id.tv_library_num)
    TextView tvLibraryNum;
    @Bind(R.id.tv_library_price)
    TextView tvLibraryPrice;
    @Bind(R.id.item_num)
    TextView itemNum;
    @Bind(R.id.item_price)
    TextView itemPrice;
    @Bind(R.id.et_moling_text)
    EditText et_moling_text;
    @Bind(R.id.remarks)
    TextView remarks;
    @Bind(R.id.tv_library_sell)
    TextView tvLibrarySell;
    @Bind(R.id.vip_store_activity)
    LinearLayout vipStoreActivity;

    private LibraryGoodsAdapter adapter;
    /**
     * Deduction typed into et_moling_text, kept between 0 and totalPrice by the watcher and
     * showTotalPrice; it is subtracted from the total both for display and for the amount sent.
     */
    private double mMolingPrice;
    /**
     * Last sum computed by getTotalPrice; the text watcher and addOrder read it, so it is current
     * only once showTotalPrice has run after the latest change to goodsList or the customer.
     */
    private double totalPrice;
    /**
     * Payment checkboxes in index order alipay, wxpay, cash, arrear, matching the positions 0 to 3
     * that onViewClicked passes to changeUI.
     */
    private List<CheckBox> cbList;
    private List<ChoiceGoodsBean> goodsList;
    private CustomerListBean.DataBean customerBean;
    /**
     * Null until a payment view is clicked; addOrder refuses to submit while it is empty.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind because it holds the bound checkbox fields, which are null
        // before binding.
        cbList = new ArrayList<>();
        cbList.add(ivZhifubao);
        cbList.add(ivWeixin);
        cbList.add(ivXianjin);
        cbList.add(ivQiankuan);

        //加入商品的集合
        goodsList = new ArrayList<>();
        // The adapter wraps goodsList itself, so later changes to the list show once
        // notifyDataSetChanged runs; it is attached to my_listview only when the first goods
        // result arrives.
        adapter = new LibraryGoodsAdapter(LibraryActivity.this, goodsList);
        initEvent();
    }

    private void initEvent() {
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_niming.setOnClickListener(this);
        purchase_put_add.setOnClickListener(this);
        tvLibrarySell.setOnClickListener(this);
        // Two watchers on the deduction field; a TextView calls its watchers in the order they
        // were added, so the decimal watcher sees each change before the one below.
        et_moling_text.addTextChangedListener(new StringUtil.DecimalTextWatcher(et_moling_text, 2));
        et_moling_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares against the cached totalPrice. When capped, setText re-enters this
                // method with exactly totalPrice, which no longer exceeds it, so the re-entry
                // stops after one round. Example: total 80.0 and input 95 turn the field into 80.0
                // and the payable into 0.00.
                if (!TextUtils.isEmpty(s.toString())) {
                    mMolingPrice = Double.valueOf(s.toString());
                    if (mMolingPrice > totalPrice) {
                        mMolingPrice = totalPrice;
                        et_moling_text.setText(totalPrice + "");
                    }
                    showTotalPrice();
                } else {
                    // An emptied field means no deduction, and the payable returns to the full
                    // total.
                    mMolingPrice = 0;
                    showTotalPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_name:
                PopUtil.showPopupCompany(this, v);
                break;
            case R.id.rl_niming:
                Intent intent = new Intent(LibraryActivity.this, CustomManangerActivity.class);
                intent.putExtra("type", "sel");
                // The chosen customer comes back in onActivityResult under this same request code
                // 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.purchase_put_add:
                // Goods cannot be chosen before a customer, because the customer's type is passed
                // on to the goods screen.
                if (customerBean == null) {
                    ToastUtil.show("请选择客户");
                    return;
                }
                Intent intent2 = new Intent(LibraryActivity.this, ChoiceGoodsActivity.class);
                intent2.putExtra("type", customerBean.getType());
                startActivityForResult(intent2, 111);
                break;
            case R.id.tv_library_sell:
                addOrder();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every field untouched; data is read only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                customerBean = (CustomerListBean.DataBean) data.getSerializableExtra("data");
                tv_goods_name.setText(customerBean.getName());
                // A new customer rewrites the type on every existing line, and the total is then
                // recomputed from the adapter with those updated lines.
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).type = customerBean.getType();
                }
                // Before the first goods result the list has no adapter yet, so there is nothing
                // to refresh.
                if (my_listview.getAdapter() != null) {
                    adapter.notifyDataSetChanged();
                }
                showTotalPrice();
            } else if (requestCode == 111) {
                List<ChoiceGoodsBean> list = (List<ChoiceGoodsBean>) data.getSerializableExtra("data");
                // Snapshot of the lines present before this result. Its indices match goodsList
                // for those lines because new lines are only appended, so goodsList.get(j) updates
                // the matched line. Lines appended in this same loop are not searched, so two
                // entries with one goods_id in a single result each become a line. Example:
                // goodsList [A×2] plus result [A×3, B×1] gives [A×5, B×1].
                ArrayList<ChoiceGoodsBean> tempCopy = new ArrayList<>(goodsList);
                //遍历递次加入goodsList
                boolean is_has;
                //遍历需加入的商品 遍历已加入的商品 比较商品的id
                for (int i = 0; i < list.size(); i++) {
                    ChoiceGoodsBean choiceGoodsBean = list.get(i);
                    is_has = false;
                    for (int j = 0; j < tempCopy.size(); j++) {
                        //和已选择的比较 如果有 就商品数量相加
                        if (choiceGoodsBean.goods_id == tempCopy.get(j).goods_id) {
                            is_has = true;
                            goodsList.get(j).goods_num += choiceGoodsBean.goods_num;
                            break;
                        }
                    }
                    //集合中没有 加入集合
                    if (!is_has) {
                        goodsList.add(choiceGoodsBean);
                    }
                }
                //判断适配器是否为空 为空给适配器赋值
                if (my_listview.getAdapter() == null) {
                    my_listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                showTotalPrice();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public void showTotalPrice() {
        // This local shadows the field, but getTotalPrice stores the same value into the field as
        // well.
        double totalPrice = getTotalPrice();
        // A total lowered by a cheaper customer or a deleted line caps the deduction again.
        if (mMolingPrice > totalPrice) {
            mMolingPrice = totalPrice;
            et_moling_text.setText(totalPrice + "");
        }
        // Payable after deduction goes to tvLibraryPrice and the gross total to itemPrice, each
        // with two decimals in the default locale; total 120.5 with deduction 0.5 shows 120.00 and
        // 120.50.
        tvLibraryPrice.setText(String.format("%.2f", totalPrice - mMolingPrice));
        itemPrice.setText(String.format("%.2f", totalPrice));
        tvLibraryNum.setText(getTotalGoodsNum() + "");
        itemNum.setText(getTotalGoodsNum() + "");
    }

    /**
     * Sum of goods_num over all lines; 0 when the list is empty.
     */
    private int getTotalGoodsNum() {
        int goods_num = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            ChoiceGoodsBean choiceGoodsBean = goodsList.get(i);
            goods_num += choiceGoodsBean.goods_num;
        }
        return goods_num;
    }

    /**
     * Prices each line through the adapter and keeps the sum in the field for the watcher and
     * addOrder; 0 when no lines exist.
     */
    private double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            ChoiceGoodsBean choiceGoodsBean = goodsList.get(i);
            totalPrice += adapter.getItemTotalPrice(choiceGoodsBean);
        }
        this.totalPrice = totalPrice;
        return totalPrice;
    }

    /**
     * A clicked CheckBox toggles itself first; changeUI then sets the whole group so only the
     * clicked one ends up checked, even when the user taps the one already checked.
     */
    @OnClick({R.id.iv_zhifubao, R.id.iv_weixin, R.id.iv_xianjin, R.id.iv_qiankuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zhifubao:
                payType = "alipay";
                changeUI(0);
                break;
            case R.id.iv_weixin:
                payType = "wxpay";
                changeUI(1);
                break;
            case R.id.iv_xianjin:
                payType = "cash";
                changeUI(2);
                break;
            case R.id.iv_qiankuan:
                payType = "arrear";
                changeUI(3);
                break;
        }
    }

    private void addOrder() {
        // Checks run in the order customer, goods, payment type; the first one missing shows its
        // toast and stops the submit.
        if (customerBean == null) {
            ToastUtil.show("请选择客户");
            return;
        }
        if (goodsList.size() == 0) {
            ToastUtil.show("请选择出库商品");
            return;
        }
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.show("请选择支付方式");
            return;
        }

        // Only goods_id and goods_num of each line are sent; no prices go with the lines.
        List<LibraryBean> list = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            LibraryBean bean = new LibraryBean();
            bean.goods_id = goodsList.get(i).goods_id;
            bean.goods_num = goodsList.get(i).goods_num;
            list.add(bean);
        }
        String note = etRemarks.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getToken());
        map.put("customer_id", customerBean.getId());
        map.put("pay_type", payType);
        // Locale.US keeps a dot as the decimal separator on any device, so a total of 100 minus a
        // deduction of 5.5 is sent as 94.50; the total comes from the cached field.
        map.put("amount", String.format(Locale.US, "%.2f", totalPrice - mMolingPrice));
        map.put("note", note);
        RetrofitClient.getInstance().createApi().addOrder(map, MyUtils.toArrayForEditOrder(list))
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<LibraryBean2>(LibraryActivity.this, "出库中") {
                    @Override
                    protected void onHandleSuccess(LibraryBean2 commonBean) {
                        ToastUtil.show("出库成功");
                        // This screen closes only on a successful response; the order id from the
                        // response is handed on to the success screen.
                        LibrarySuccessActivity.start(LibraryActivity.this, commonBean.getOrder_id(), "");
                        LibraryActivity.this.finish();
                    }
                });
    }

    /**
     * Checks the box at position and unchecks the other three; a position outside 0 to 3 would
     * leave all four unchecked.
     */
    private void changeUI(int position) {
        for (int i = 0; i < cbList.size(); i++) {
            if (position == i) {
                cbList.get(i).setChecked(true);
            } else {
                cbList.get(i).setChecked(false);
            }
        }
    }
}
