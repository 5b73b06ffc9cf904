/*
 * Shows the add-new-card step of online payment. The title bar's left action closes the screen,
 * the bank id row opens an edit dialog, and the next button starts WalletAddCardStepOneActivity.
 * onCreate sets the layout before ButterKnife.bind, so the three bound fields exist when initEvent
 * registers listeners; initView and initData are empty.
 */
package com.galmevex.ui.activity.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.OrderOnlinePayEditBankIdDialog;

public class OrderOnlinePayAddNewCardActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar titleBar;
    @Bind(R.id.next_step_btn)
    Button next_step_btn;
    @Bind(R.id.bank_id_text)
    TextView bank_id_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_online_pay_add_new_card);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        titleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // The right title action gets a listener that does nothing.
        titleBar.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both views share this activity as their listener, so onClick must tell them apart by
        // view id.
        next_step_btn.setOnClickListener(this);
        bank_id_text.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_id_text:
                // Both dialog buttons only dismiss it; nothing entered in the dialog is read here.
                OrderOnlinePayEditBankIdDialog.Builder dialog = new OrderOnlinePayEditBankIdDialog.Builder(this);
                dialog.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                dialog.create().show();
                break;
            case R.id.next_step_btn:
                startActivity(new Intent(this,WalletAddCardStepOneActivity.class));
                break;
            // The ll_add_banklist id leads to the same step as next_step_btn.
            case R.id.ll_add_banklist:
                startActivity(new Intent(this, WalletAddCardStepOneActivity.class));
                break;
            default:
                break;

        }

    }


}
