/*
 * Shows a result screen with a link back home and a phone number that can be tapped to call.
 * onCreate sets the layout, binds the views, then wires the title buttons and the two text views.
 * Tapping the back-to-main text returns home and posts a sticky HomeTabEvent for tab 0. Tapping
 * the phone number starts a call to its trimmed text.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.ViewPagerListener;
import com.galmevex.util.PopUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreCertifySuccessActivity extends BaseActivity implements ViewPagerListener, View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.back_to_main)
    TextView back_to_main;
    @Bind(R.id.phone_num_text)
    TextView phone_num_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_apply_success_activity_layout);
        // Binding must follow setContentView so that the views exist when the required lookups
        // run.
        ButterKnife.bind(this);
        // initData is empty here, so only initEvent does any work.
        initData();
        initEvent();
    }

    private void initEvent() {
        //初始化标题
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(StoreCertifySuccessActivity.this, findViewById(R.id.setting_img));

            }
        });
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button closes only this screen.
                finish();
            }
        });
        back_to_main.setOnClickListener(this);
        phone_num_text.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * setCurrentItem from ViewPagerListener does nothing on this screen.
     */
    @Override
    public void setCurrentItem(int page) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_main:
                BaseApp.backHome();
                // Posted sticky, so a subscriber that registers after backHome still receives it.
                EventBus.getDefault().postSticky(new HomeTabEvent(0));
                break;
            case R.id.phone_num_text:
                Intent intent = new Intent();
                // On Android, ACTION_CALL places the call directly rather than opening the dialer,
                // which needs the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone_num_text.getText().toString().trim()));
                startActivity(intent);
                break;
        }

    }


}
