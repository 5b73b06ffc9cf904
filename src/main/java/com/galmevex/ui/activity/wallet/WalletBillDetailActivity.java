/*
 * Shows a bill detail screen whose only wired behaviour is closing when the title bar's left text
 * is tapped. onCreate sets the layout itself, binds the views with ButterKnife, then runs
 * initView, initData and initEvent in that order. initEvent needs the binding done first because
 * it uses title.
 */
package com.galmevex.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;

public class WalletBillDetailActivity extends BaseActivity  implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_bill_detail_activity);
        //使用ButterKnife
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    private void initEvent() {
        // 给标题栏左侧文字设置点击事件
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initView() {

    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }







    @Override
    public void onClick(View view) {
        // With no cases in the switch, a click routed here has no effect.
        switch (view.getId()){


        }
    }

}
