/*
 * Shows the details of one order, chosen by an id passed in the launching Intent. start puts "id"
 * and "title" extras, which onCreate reads back with the same keys before it requests the order
 * from the server. The success callback stores the response in mLibraryInfoBean and fills the
 * goods list and the summary text views. Both print actions serialize that stored bean to JSON
 * with Gson and pass it on, either to a print preview screen or to a printer setting screen.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.enumerate.PayType;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.activity.jinxiaocun.bluetootch.PrintPreviewActivity;
import com.galmevex.ui.activity.jinxiaocun.bluetootch.PrinterSettingActivity;
import com.galmevex.ui.adapter.LibraryinfoAdapter;
import com.galmevex.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LibrarySuccessActivity extends BaseActivity {

    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vipCommonTitleBar;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.select_goods)
    TextView selectGoods;
    @Bind(R.id.my_listview)
    NoScrollListView myListview;
    @Bind(R.id.tv_library_sell)
    TextView tvLibrarySell;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_moling)
    TextView tvMoling;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_note)
    TextView tv_note;
    @Bind(R.id.tv_order_pay_type)
    TextView tv_order_pay_type;


    /**
     * Holds the order id from the Intent, or 0 when the extra is missing. It is sent to the server
     * as a decimal string.
     */
    private int id;
    private LibraryinfoAdapter mAdapter;
    /**
     * This is the same list instance the adapter was built with, so the success handler refreshes
     * it in place with clear and addAll and then notifies the adapter, instead of replacing it.
     */
    private List<LibraryInfoBean.GoodsListBean> mList;
    /**
     * Stays null until the order request succeeds.
     */
    private LibraryInfoBean mLibraryInfoBean;


    /**
     * The extras keys "id" and "title" must match the keys read in onCreate.
     */
    public static void start(Context context, int id,String title) {
        Intent starter = new Intent(context, LibrarySuccessActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_success);
        ButterKnife.bind(this);
        vipCommonTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar's refresh button opens the print preview with whatever bean is currently
        // stored.
        vipCommonTitleBar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintPreviewActivity.start(LibrarySuccessActivity.this,new Gson().toJson(mLibraryInfoBean));
            }
        });
        // The list and adapter must exist before getLibraryList runs, because the success handler
        // writes into mList and notifies mAdapter.
        mList = new ArrayList<>();
        mAdapter = new LibraryinfoAdapter(this, mList);
        myListview.setAdapter(mAdapter);
        id = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        // When the title is null or empty, the title bar keeps the text it got from the layout.
        if (!TextUtils.isEmpty(title)){
            vipCommonTitleBar.setTitleText(title);
        }
        getLibraryList();
    }

    @OnClick(R.id.tv_library_sell)
    public void onViewClicked() {

        // A tap is ignored until the order has loaded.
        if (mLibraryInfoBean!=null){
            PrinterSettingActivity.start(this,new Gson().toJson(mLibraryInfoBean));
        }
    }

    /**
     * 订单详情
     * */
    private void getLibraryList() {
        // Sends the session token and the order id. The observer is given this activity and a
        // progress message, and it calls onHandleSuccess with the parsed LibraryInfoBean.
        RetrofitClient.getInstance().createApi().getOrderinfo(BaseApp.getToken(), id + "").compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<LibraryInfoBean>(this, "获取中") {
                    @Override
                    protected void onHandleSuccess(LibraryInfoBean libraryInfoBean) {
                        mLibraryInfoBean = libraryInfoBean;
                        // All the summary views are filled only when the goods list is non-empty.
                        // Otherwise the adapter is merely notified, and the text views keep their
                        // layout defaults.
                        if (mLibraryInfoBean.getGoods_list() != null && libraryInfoBean.getGoods_list().size() != 0) {
                            mList.clear();
                            mList.addAll(libraryInfoBean.getGoods_list());
                            mAdapter.notifyDataSetChanged();
                            tvGoodsName.setText(libraryInfoBean.getCustomer_name());
                            tvPrice.setText("¥ " + libraryInfoBean.getAmount());
                            // The value shown is the goods total minus the amount charged,
                            // formatted to two decimals in the default locale. For example, a
                            // goods amount of 105.5 and an amount of 100 display as "¥ 5.50".
                            tvMoling.setText("¥ " + String.format("%.2f", (Double.valueOf(libraryInfoBean.getGoods_amount()) - Double.valueOf(libraryInfoBean.getAmount()))));
                            // Appending "" yields a String, so the CharSequence overload of
                            // setText is used even when the order number is numeric.
                            tvNo.setText(libraryInfoBean.getOrder_sn()+"");
                            tv_order_pay_type.setText(PayType.getNameById(libraryInfoBean.getPay_type()));
                            // add_time is in seconds, and multiplying by the long 1000L converts
                            // it to milliseconds in long arithmetic, so large values do not
                            // overflow int.
                            tv_time.setText(TimeUtil.transformLongTimeFormat(1000L * libraryInfoBean.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
                            tv_note.setText(libraryInfoBean.getNote());
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
