/*
 * Shows a read-only preview of one stock order before printing. start passes the order as a JSON
 * string extra, initUI parses it with Gson into mDataBean and fills the header, goods list and
 * totals. The sell button then hands the same bean, serialized back to JSON, to
 * PrinterSettingActivity.
 */
package com.galmevex.ui.activity.jinxiaocun.bluetootch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.enumerate.PayType;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.TimeUtil;

public class PrintPreviewActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_customer)
    TextView mTvCustomer;
    @Bind(R.id.tv_order_num)
    TextView mTvOrderNum;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.lv_goods_container)
    NoScrollListView mLvGoodsContainer;
    @Bind(R.id.tv_order_total)
    TextView mTvOrderTotal;
    @Bind(R.id.tv_order_discount)
    TextView mTvOrderDiscount;
    @Bind(R.id.tv_order_real_pay)
    TextView mTvOrderRealPay;
    @Bind(R.id.tv_order_pay_type)
    TextView mTvOrderPayType;
    LibraryInfoBean mDataBean;


    public PrintPreviewActivity() {
    }

    /**
     * Callers must pass the order as JSON matching LibraryInfoBean, because initUI reads the
     * "data" extra and parses it with that type.
     */
    public static void start(Context context, String data) {
        Intent starter = new Intent(context, PrintPreviewActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_preview;
    }

    @Override
    protected void initUI() {
        String order_detail = getIntent().getStringExtra("data");
        // Gson returns null for a null or empty string, and showPrinterView reads mDataBean
        // without a check, so the extra must hold an order.
        mDataBean = new Gson().fromJson(order_detail, LibraryInfoBean.class);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showPrinterView();
    }
    @OnClick(R.id.tv_library_sell)
    public void onViewClicked() {
        if (mDataBean!=null) {
            // Re-serializing the bean gives the settings screen the same shape of JSON this screen
            // received.
            PrinterSettingActivity.start(PrintPreviewActivity.this,new Gson().toJson(mDataBean));
        }
    }

    private void showPrinterView() {
        mTvCustomer.setText(String.format("客户: %s",mDataBean.getCustomer_name()));
        mTvOrderNum.setText(""+mDataBean.getOrder_sn());
        // add_time is scaled by 1000 to milliseconds before formatting, and the 1000L literal
        // makes the product a long, so large second counts stay out of int arithmetic.
        mTvOrderTime.setText(TimeUtil.transformLongTimeFormat(mDataBean.getAdd_time()*1000L,"yyyy-MM-dd HH:mm:ss"));
        mLvGoodsContainer.setAdapter(new CommonListviewAdapter<LibraryInfoBean.GoodsListBean>(this,mDataBean.getGoods_list(),
                R.layout.activity_printer_preview_item) {
            @Override
            public void convert(ViewHolder holder, LibraryInfoBean.GoodsListBean goodsListBean, int position) {
                // Each goods row shows name, price and quantity, with the quantity turned into a
                // String by concatenation before it is set.
                holder.setText(R.id.goods_name,goodsListBean.getGoods_name())
                        .setText(R.id.goods_price,goodsListBean.getPrice())
                        .setText(R.id.goods_num,""+goodsListBean.getNum());
            }
        });
        mTvOrderTotal.setText(mDataBean.getGoods_amount());
        // Discount is the goods amount minus the amount actually paid, both parsed from strings,
        // so goods_amount "100.00" and amount "95.5" show "4.50"; both must be decimal text or
        // Double.valueOf throws.
        mTvOrderDiscount.setText(String.format("%.2f", Double.valueOf(mDataBean.getGoods_amount())-Double.valueOf(mDataBean.getAmount())));
        mTvOrderRealPay.setText(mDataBean.getAmount());
        // The stored pay_type id is mapped to its display name through PayType.
        mTvOrderPayType.setText(PayType.getNameById(mDataBean.getPay_type()));

    }

}
