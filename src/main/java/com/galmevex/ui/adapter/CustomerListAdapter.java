/*
 * Lists customers in swipe-menu rows showing a name, a phone number and a customer-type label. Row
 * clicks go to the adapter's owner through the relative child. Pressing a row's delete button
 * sends a delete request for that customer and closes the swipe menu at once. The entry leaves
 * mData only when the request succeeds.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.CommonBean;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.SwipeMenuLayout;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.util.ToastUtil;

public class CustomerListAdapter extends BaseQuickAdapter<CustomerListBean.DataBean, BaseViewHolder> {

    public CustomerListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CustomerListBean.DataBean item) {
        TextView category = (TextView)helper.getView(R.id.custom_catory);
        int type = item.getType();
        // A type other than 0, 1 or 2 sets no text, so the label keeps whatever the reused view
        // last showed.
        if (type == 0) {
            category.setText("客户类型：小客户");
        } else if (type == 1) {
            category.setText("客户类型：中客户");
        } else if (type == 2) {
            category.setText("客户类型：大客户");
        }
        helper.setText(R.id.custom_name, item.getName())
                .setText(R.id.custom_phone, "联系方式：" + item.getMobile())
                .addOnClickListener(R.id.relative);
        final SwipeMenuLayout layout = helper.getView(R.id.swipe_menu_layout);

        helper.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects rows added or removed
                // since this row was bound.
                delCustomer(helper.getAdapterPosition());
                layout.quickClose();
            }
        });

    }

    //删除客户
    private void delCustomer(final int position) {
        // The request sends the stored token and the id of the customer at that position. The
        // result is delivered to the observer below.
        RetrofitClient.getInstance().createApi().delCustomer(BaseApp.getToken(), mData.get(position).getId())
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<CommonBean>(mContext, "删除中") {
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        ToastUtil.show("删除成功");
                        // Removes the entry at the position captured when the request was sent,
                        // then redraws the whole list.
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                });
    }
}
