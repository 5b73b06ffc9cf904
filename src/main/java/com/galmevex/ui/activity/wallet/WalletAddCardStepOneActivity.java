/*
 * Collects the card holder's name and ID card number as the first step of adding a bank card, then
 * passes both to step two. The layout comes from getLayoutId. initUI hooks the toolbar's left
 * action to this activity and hides the error block. The screen closes itself when a UIEvent with
 * flag ADD_BANK_SUCCESS arrives, delivered on the main thread.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;
import com.galmevex.event.UIEvent;
import com.galmevex.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletAddCardStepOneActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.add_fail_reason)
    TextView mAddFailReason;
    @Bind(R.id.ll_ressue_error)
    LinearLayout mLlRessueError;
    @Bind(R.id.name_text)
    EnterEditText mNameText;
    @Bind(R.id.id_num_text)
    EnterEditText mIdNumText;

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletAddCardStepOneActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_add_card_step_one_activity;

    }

    @Override
    protected void initUI() {
        mToolbar.setLeftTextClickListener(this);
        mLlRessueError.setVisibility(View.GONE);

    }

    // Closes this step once the card has been added in the last step
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent tabEvent) {
        // With sticky = true, a UIEvent posted with postSticky before this subscriber registered
        // is delivered too.
        if (tabEvent.flag == UIEvent.ADD_BANK_SUCCESS) {
            finish();

        }
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        // Checks run in order and stop at the first failure: trimmed name non-empty, trimmed
        // number non-empty, then StringUtil.isIdCard. For example, a name of only spaces trims to
        // an empty string and shows the name prompt.
        String name = mNameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastError(getString(R.string.please_enter_name));
            return;
        }
        String id_num = mIdNumText.getText().toString().trim();
        if (TextUtils.isEmpty(id_num)) {
            showToastError(getString(R.string.please_enter_id_card_num));
            return;
        }
        if (!StringUtil.isIdCard(id_num)) {
            showToastError("请输入有效身份证号");
            return;
        }
        WalletAddCardStepTwoActivity.start(this, name, id_num);
    }
}
