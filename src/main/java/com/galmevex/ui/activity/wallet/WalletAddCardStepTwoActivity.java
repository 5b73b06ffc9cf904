/*
 * Second step of adding a bank card: it collects the card number, bank branch, province and city,
 * and phone, checks them, and passes them on with the name and id number from the previous step.
 * start packs name and id_no into a HashMap sent as the "data" extra, and initUI reads that map
 * back into mMap, which nextStepUp then extends. The city comes from ChooseCityActivity through
 * onActivityResult into mAreaInfo. A sticky UIEvent with ADD_BANK_SUCCESS closes the screen.
 */
package com.galmevex.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.view.EnterEditText;
import com.galmevex.event.UIEvent;
import com.galmevex.model.AreaInfo;
import com.galmevex.ui.activity.mine.store.ChooseCityActivity;
import com.galmevex.util.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletAddCardStepTwoActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.card_num)
    EnterEditText mCardNum;
    @Bind(R.id.card_type)
    EnterEditText mCardType;
    @Bind(R.id.card_city)
    TextView mCardCity;
    @Bind(R.id.card_phone)
    EnterEditText mCardPhone;
    @Bind(R.id.btn_next)
    Button mBtnNext;

    /**
     * Holds name and id_no from start; nextStepUp adds five more keys and hands this same map to
     * step three.
     */
    private HashMap<String,String> mMap;
    /**
     * Null until a city is picked; nextStepUp refuses to continue while it is null.
     */
    private AreaInfo mAreaInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_add_card_step_two_activity;
    }

    public static void start(Context context,String name,String idNum) {
        HashMap<String,String> map = new HashMap<>();
        map.put("name",name);
        map.put("id_no",idNum);
        Intent starter = new Intent(context, WalletAddCardStepTwoActivity.class);
        starter.putExtra("data",map);
        context.startActivity(starter);
    }

    @Override
    protected void initUI() {
        mMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        mToolbar.setLeftTextClickListener(this);
    }

    @OnClick({R.id.card_city,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_city:
                ChooseCityActivity.start(this,ChooseCityActivity.ChooseType.CITY);
                break;
            case R.id.btn_next:
                nextStepUp();
                break;
        }
    }

    /**
     * Because sticky is true, an ADD_BANK_SUCCESS event posted as sticky before this subscriber
     * registers is also delivered, so the screen still closes.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UIEvent tabEvent) {
        if (tabEvent.flag == UIEvent.ADD_BANK_SUCCESS) {
            finish();
        }
    }

    /**
     * Checks run in screen order and stop at the first failure with a toast: non-empty card
     * number, checkBankCard, non-empty branch, a chosen city, non-empty phone, isPhoneNum.
     */
    private void nextStepUp(){
        String cardNum = mCardNum.getText().toString().trim();
        if(TextUtils.isEmpty(cardNum)) {
            showToastError(getString(R.string.please_input_bank_card_num));
            return;
        }
        if(!StringUtil.checkBankCard(cardNum)) {
            showToastError(getString(R.string.please_input_true_bank_card_num));
            return;
        }

        String cardType = mCardType.getText().toString().trim();
        if(TextUtils.isEmpty(cardType)) {
            showToastError(getString(R.string.please_input_open_bank_branch));
            return;
        }

        if(mAreaInfo == null) {
            showToastError(getString(R.string.please_select_opening_bank_provice_city));
            return;
        }
        String cartPhone = mCardPhone.getText().toString().trim();
        if(TextUtils.isEmpty(cartPhone)) {
            showToastError(getString(R.string.please_input_bank_card_phone));
            return;
        }
        if(!StringUtil.isPhoneNum(cartPhone)) {
            showToastError(getString(R.string.wrong_mobile_phone));
            return;
        }

        // put overwrites existing keys, so pressing next again after editing replaces the earlier
        // values rather than adding duplicates.
        mMap.put("bank_no",cardNum);
        mMap.put("bank_name",cardType);
        mMap.put("mobile",cartPhone);
        // Appending "" turns the province and city values into strings, as the String map
        // requires.
        mMap.put("province",mAreaInfo.getProvince() + "");
        mMap.put("city",mAreaInfo.getCity() + "");

        WalletAddCardStepThreeActivity.start(this,mMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for request code 4097 is read; any other result leaves mAreaInfo
        // and the city text unchanged.
        if(Activity.RESULT_OK == resultCode && (requestCode == 4097)) {
            mAreaInfo = (AreaInfo) data.getSerializableExtra("cityname");
            mCardCity.setText(mAreaInfo.getAddressName());
        }
    }
}
