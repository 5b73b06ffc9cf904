/*
 * Shows an online payment screen: a title bar, a list with an inflated header row over ten
 * placeholder entries, and a row that opens the add-new-card screen. onCreate must keep its order.
 * The layout is set, then ButterKnife fills the bound fields. initView creates mDatas and adds the
 * header, initData fills mDatas and attaches the adapter, and initEvent wires the clicks. Clicks
 * on the new-card row come back through onClick, which picks the next activity by view id.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.adapter.OrderOnlinePayAdapter;
import com.galmevex.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线支付
 */
public class OrderOnlinePayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.list_view)
    ListView list_view;
    private OrderOnlinePayAdapter orderOnlinePayAdapter;
    private List<String> mDatas;
    private View headview;
    @Bind(R.id.use_new_card_layout)
    RelativeLayout use_new_card_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_online_pay_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to the view with id setting_img in this window, looked up
                // at click time.
                PopUtil.showPopupMsg(OrderOnlinePayActivity.this, findViewById(R.id.setting_img));
            }
        });

        use_new_card_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Adds the strings "0" through "9", for example i = 3 gives "3"; mDatas must already
        // exist, so initView has to run first.
        for (int i = 0; i < 10; i++) {
            mDatas.add(i + "");
        }
        orderOnlinePayAdapter = new OrderOnlinePayAdapter(this, mDatas);
        list_view.setAdapter(orderOnlinePayAdapter);
    }

    private void initView() {
        mDatas = new ArrayList<>();
        // With a null parent and attachToRoot false, the header comes back unattached. It is added
        // here, before initData calls setAdapter, which older ListView versions require.
        headview = LayoutInflater.from(this).inflate(R.layout.order_online_pay_item_head, null, false);
        list_view.addHeaderView(headview);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.use_new_card_layout:
            startActivity(new Intent(this,OrderOnlinePayAddNewCardActivity.class));
            break;
        case R.id.ll_add_banklist:
            startActivity(new Intent(this, WalletAddCardStepOneActivity.class));
            break;
        default:
            break;
    }

    }
}
