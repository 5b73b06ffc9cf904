/*
 * A form that adds a new delivery address, or edits an existing one when an AddressInfo arrives
 * under the "address" extra. initView reads the intent. initData fills the form and copies the
 * existing address's area into areaInfo. The area picker's result, code 4097, replaces areaInfo.
 * The title bar's right action runs checkSubmit, which copies the field text into consignee, phone
 * and address and checks them in that pass. Then it calls editAddress or save, and each sends the
 * area IDs and isDefalt to the server and closes the screen on success.
 */
package com.galmevex.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.store.ChooseCityActivity;
import com.galmevex.util.PrefereUtils;

/**
 * 新建收货地址
 */
public class CreateAddressActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.consignee_text)
    EditText consignee_text;
    String consignee;
    @Bind(R.id.consignee_mobile_text)
    EditText consignee_mobile_text;
    String phone;
    /**
     * Eleven digits: a 1, then one of 3, 5, 7, 8 or 9, then nine more digits. For example
     * "13800001111" matches, while "12800001111" and the ten-digit "1380000111" do not.
     */
    String phoneRegex = "^1[35789]\\d{9}$";
    @Bind(R.id.address_location_layout)
    RelativeLayout address_location_layout;
    @Bind(R.id.address_text)
    EditText address_text;
    String address;
    /**
     * Created empty in initData when null, and replaced whole by the picker's result. Its
     * province, city and area values go into both server calls.
     */
    private AreaInfo areaInfo;
    @Bind(R.id.address_location_text)
    TextView address_location_text;
    /**
     * Holds the launch intent's raw flags. AddressListActivity sets them to 0 or 1, and the value
     * is sent unchanged as the default marker.
     */
    private int isDefalt;
    private AddressInfo addressInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.address_create_activity;
    }

    @Override
    protected void initUI() {
        initView();
        initEvent();
    }

    private void initView() {
        isDefalt = getIntent().getFlags();
        // Null when the extra is missing, and that puts the form in create mode.
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right action picks edit or add by whether an existing address was passed in.
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressInfo != null) {
                    editAddress();
                } else {
                    save();
                }
            }
        });
        address_location_layout.setOnClickListener(this);
    }

    private void editAddress() {
        if (checkSubmit()) {
            // The token comes from the base class's getToken(), while save reads it from
            // PrefereUtils.
            ApiClient.getUserApi().editAddress(getToken(), addressInfo.getId(), areaInfo.getProvince(), areaInfo.getCity(), areaInfo.getArea(), address, consignee, phone, isDefalt, new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    showToastSuccess("修改成功");
                    finish();
                }
            });
        }
    }

    private void save() {
        if (checkSubmit()) {
            ApiClient.getUserApi().addAddress(PrefereUtils.getInstance().getToken(), areaInfo.getProvince(), areaInfo.getCity(), areaInfo.getArea(), address, consignee, phone, isDefalt, new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    showToastSuccess("添加成功");
                    finish();
                }
            });
        }
    }

    /**
     * Reads all three fields first, so the submit calls send the text validated here. Checks run
     * in order: street address, then phone, then consignee. The first failure shows one toast and
     * returns false. The address check rejects empty text and text equal to the
     * address_area_string resource.
     */
    private boolean checkSubmit() {
        phone = consignee_mobile_text.getText().toString();
        consignee = consignee_text.getText().toString();
        address = address_text.getText().toString();
        if (TextUtils.isEmpty(address) || address.equals(getResources().getString(R.string.address_area_string))) {
            showToastError("选择省/市/区");
            return false;
        }
        if (!checkPhone(phone)) {
            return false;
        }
        if (consignee == null || consignee.equals("")) {
            showToastError("收货人不能为空");
            return false;
        }
        return true;
    }

    /**
     * An empty or null number and a number that fails phoneRegex each show their own toast.
     */
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToastError("手机号不能为空");
            return false;
        }
        if (!phone.matches(phoneRegex)) {
            showToastError("手机号格式不对");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // Keeps any areaInfo already set, so the later getProvince, getCity and getArea calls
        // always have an object.
        if (areaInfo == null) {
            areaInfo = new AreaInfo();
        }
        if (addressInfo != null) {
            title.setTitleText("编辑收货地址");
            consignee_text.setText(addressInfo.getConsignee());
            consignee_mobile_text.setText(addressInfo.getMobile());
            address_text.setText(addressInfo.getAddress());
            // Province, city and area texts are joined with no separator, for both the label and
            // areaInfo's name.
            address_location_text.setText(addressInfo.getProvince_text() + addressInfo.getCity_text() + addressInfo.getArea_text());
            areaInfo.setAddressName(addressInfo.getProvince_text() + addressInfo.getCity_text() + addressInfo.getArea_text());
            areaInfo.setProvince(addressInfo.getProvince());
            areaInfo.setCity(addressInfo.getCity());
            areaInfo.setArea(addressInfo.getArea());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4097 is handled. It replaces areaInfo with the
        // serializable "cityname" extra and shows its name.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4097) {
                areaInfo = (AreaInfo) data.getExtras().getSerializable("cityname");
                address_location_text.setText(areaInfo.getAddressName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_location_layout://选择省/市/区跳转页
                ChooseCityActivity.start(this);
                break;
        }
    }

}
