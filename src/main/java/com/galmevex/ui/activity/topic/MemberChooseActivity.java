/*
 * Shows three topic membership plans with prices from the server and sends the chosen one on to
 * MemberPayActivity. onCreate binds views, makes the title bar's left text close the screen, and
 * asks the server for member info. The observer stores the result in memberBean and fills in the
 * prices and text. A buy image starts MemberPayActivity with a plan key and price under request
 * code 1. When that screen returns RESULT_OK, this one sets RESULT_OK too and closes, passing the
 * success back to its own caller.
 */
package com.galmevex.ui.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.MemberBuyBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;

public class MemberChooseActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    @Bind(R.id.tv_member_one_price)
    TextView tvMemberOnePrice;
    @Bind(R.id.img_member_one_buy)
    ImageView imgMemberOneBuy;
    @Bind(R.id.tv_member_month_price)
    TextView tvMemberMonthPrice;
    @Bind(R.id.img_member_month_buy)
    ImageView imgMemberMonthBuy;
    @Bind(R.id.tv_member_ji_price)
    TextView tvMemberJiPrice;
    @Bind(R.id.img_member_ji_buy)
    ImageView imgMemberJiBuy;
    @Bind(R.id.tv_meember_content)
    TextView tvMeemberContent;

    /**
     * Stays null until getMemberInfo succeeds, and both onViewClicked and setMemberPrice do
     * nothing while it is null.
     */
    private MemberBuyBean memberBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_buy);
        // Binding has to follow setContentView so the ids can be found, and it has to come before
        // the toolbar is used on the next line.
        ButterKnife.bind(this);
        toolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getMemberInfo();
    }

    @OnClick({R.id.img_member_one_buy, R.id.img_member_month_buy, R.id.img_member_ji_buy})
    public void onViewClicked(View view) {
        // Taps made before member info has loaded are ignored, because there is no price to send
        // yet.
        if(memberBean!=null){
            Intent intent  = new Intent(this,MemberPayActivity.class);
            switch (view.getId()) {
                case R.id.img_member_one_buy:
                    // MemberPayActivity.setData matches the keys "once", "month" and "season" to
                    // pick its title, and these keys are also sent to the server as payItem.
                    intent.putExtra("payItem","once");
                    intent.putExtra("price",memberBean.getTopic_once());
                    break;
                case R.id.img_member_month_buy:
                    intent.putExtra("payItem","month");
                    intent.putExtra("price",memberBean.getTopic_month());
                    break;
                case R.id.img_member_ji_buy:
                    intent.putExtra("payItem","season");
                    intent.putExtra("price",memberBean.getTopic_season());
                    break;
            }
            // The request code 1 here is the one onActivityResult checks.
            startActivityForResult(intent,1);
        }
    }
    private void getMemberInfo() {
        // Sends the stored login token, and the observer runs onHandleSuccess with the parsed plan
        // data.
        RetrofitClient.getInstance().createApi().getMemberInfo(BaseApp.getToken())
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<MemberBuyBean>(this, "请稍后") {
                    @Override
                    protected void onHandleSuccess(MemberBuyBean memberBuyBean) {
                        memberBean = memberBuyBean;
                        setMemberPrice();
                    }
                });
    }

    private void setMemberPrice() {
        if(memberBean!=null){
            // Each price gets a "¥ " prefix, so a once price of 30 shows as "¥ 30".
            tvMemberOnePrice.setText("¥ " +memberBean.getTopic_once());
            tvMemberMonthPrice.setText("¥ " +memberBean.getTopic_month());
            tvMemberJiPrice.setText("¥ " +memberBean.getTopic_season());
            tvMeemberContent.setText(memberBean.getTopic_instructions());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of payment, leaves this screen open so another
        // plan can be picked.
        if(resultCode==RESULT_OK&&requestCode==1){
            setResult(RESULT_OK);
            finish();
        }
    }
}
