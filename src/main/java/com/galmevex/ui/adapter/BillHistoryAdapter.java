/*
 * Binds each bill history entry to a row showing customer, time, amount and payment type, and
 * registers the row and the pay-type label for child click events. The pay-type label stays
 * visible only for arrears bills, where it shows whether the bill has been paid back.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.enumerate.PayType;
import com.galmevex.ui.activity.jinxiaocun.bean.HistoryBean;
import com.galmevex.util.TimeUtil;

public class BillHistoryAdapter extends BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> {
    public BillHistoryAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.DataBean item) {
        helper.setText(R.id.item_name, item.getCustomer_name())
                .setText(R.id.item_time, TimeUtil.transformLongTimeFormat(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.item_price, String.format("￥%s", item.getAmount()))
                .setText(R.id.item_pay_type, PayType.getNameById(item.getPay_type()))
                .addOnClickListener(R.id.item_layout)
                .addOnClickListener(R.id.item_pay_type);

        if (item.getPay_type().equals(PayType.ARREAR.getValue())) {
            // setGone(id, true) keeps the label visible; for an arrears bill the text set above is
            // replaced by the repaid state.
            helper.setGone(R.id.item_pay_type, true);
            if(item.getIs_pay() == 0){
                helper.setText(R.id.item_pay_type, "未还");
            } else {
                helper.setText(R.id.item_pay_type, "已还");
            }
        } else {
            // Every other pay type hides the label, so the text set above is never shown for it.
            helper.setGone(R.id.item_pay_type, false);
        }
    }
}
