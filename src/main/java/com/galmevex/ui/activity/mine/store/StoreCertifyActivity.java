/*
 * Runs a store certification form with a phone number, a contact, a store name, an address and a
 * store type. initData loads the user's existing shop, and initView fills or locks the form
 * according to the shop's status. The address and the type come back from picker screens through
 * onActivityResult. Submitting first checks the form fields in checkParameter, then checks the
 * store name on the server, then creates the shop in createShop. A successful creation posts a
 * sticky refresh event and closes the screen.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.PopUtil;
import com.galmevex.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @动态说明：门店认证
 */
public class StoreCertifyActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.titlebar)
    CommonTitleBar title;
    @Bind(R.id.phone_num_text)
    TextView phone_num_text;
    @Bind(R.id.contact_text)
    EditText contact_text;
    @Bind(R.id.store_name_text)
    EditText store_name_text;
    @Bind(R.id.store_address_container)
    RelativeLayout store_address_container;
    @Bind(R.id.store_address_text)
    TextView store_address_text;
    @Bind(R.id.store_type_container)
    RelativeLayout store_type_container;
    @Bind(R.id.store_type_text)
    TextView store_type_text;
    @Bind(R.id.next_step_btn)
    Button next_step_btn;



    /**
     * checkParameter fills storetype, storename, contact and storeaddress from the trimmed form
     * text just before submitting.
     */
    private String storetype;
    /**
     * Set from the address picker's result or from a loaded shop whose status is 0. It stays null
     * until one of these happens.
     */
    private AreaInfo areaInfo;
    /**
     * adressDetails and adressArea are passed back to the address picker so that it opens with the
     * current values.
     */
    private String adressDetails;
    private String storename;
    private String contact;
    private String storeaddress;
    private String mobile;
    private String adressArea;

    /**
     * A value of -1 locks the form, 0 prefills it for a new application, and -2 only swaps in the
     * last phone number. Any other status leaves just the loaded mobile shown.
     */
    private int shop_status;
    /**
     * province, city and area are the ids sent to createshop. They start from the loaded shop, and
     * submitData overwrites them from areaInfo when areaInfo exists.
     */
    private int province;
    private int city;
    private int area;

    /**
     * @param context
     * @Description: 跳转到当前界面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StoreCertifyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_certify_activity_layout;
    }

    @Override
    protected void initUI() {
        initEvent();
    }



    private void initEvent() {
        //初始化标题
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button shows a popup anchored on the setting_img view.
                PopUtil.showPopupMsg(StoreCertifyActivity.this, findViewById(R.id.setting_img));

            }
        });
        title.setLeftTextClickListener(this);

        store_address_container.setOnClickListener(this);
        store_type_container.setOnClickListener(this);
        next_step_btn.setOnClickListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only on result code 2000, not on request code 200 used to start the type picker,
        // so any result carrying 2000 sets the type text.
        if (resultCode == 2000) {
            store_type_text.setText(data.getStringExtra("currentType"));
        }
        // 4101 is the request code passed to ModifyStoreAddressActivity.start in onClick.
        if (resultCode == RESULT_OK && requestCode == 4101 ) {
            adressArea = data.getStringExtra("adressArea");
            adressDetails = data.getStringExtra("adressDetail");
            // Kept for submitData, which takes province, city and area from it, and for
            // createShop, which reads longitude and latitude from it. No area comes back when only
            // the detail was changed: the one picked before stays.
            if (data.getSerializableExtra("bundle") != null) areaInfo = (AreaInfo) data.getSerializableExtra("bundle");
            // The area and the detail are joined with no separator. checkParameter later checks
            // only that this text is not empty.
            store_address_text.setText(adressArea + adressDetails);
        }
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getMyShop(getToken(), new retrofit.Callback<Result<ShopInfo>>() {
            @Override
            public void success(Result<ShopInfo> shopResponse, Response response) {

                // A code of 500 is handled on its own: the form stays empty and only the phone
                // number saved in preferences is shown. Other failures show the server's message.
                if(shopResponse.isOk()) {
                    initView(shopResponse.getData());
                }else if(shopResponse.getCode() ==500){
                    mobile = PrefereUtils.getInstance().getLastPhone();
                    phone_num_text.setText(mobile);
                }else {
                    showToastError(shopResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On a network failure the form stays empty, and mobile stays unset unless an
                // earlier path set it.
                showToastError("网络异常，请稍后重试");
            }
        });
    }

    private void initView(ShopInfo shopInfo) {

        // The ids and the mobile are kept for createShop, even when the status does not fill the
        // form.
        shop_status = shopInfo.getStatus();
        mobile = shopInfo.getMobile();
        province = shopInfo.getProvince();
        city = shopInfo.getCity();
        area = shopInfo.getArea();

        phone_num_text.setText(mobile);
        // With status -1, every input and the button are disabled, so nothing can be submitted
        // from this state.
        if (shop_status == -1) {
            contact_text.setEnabled(false);
            store_name_text.setEnabled(false);
            // Making the containers unclickable stops the address and type pickers from opening.
            store_type_container.setClickable(false);
            store_address_container.setClickable(false);
            next_step_btn.setEnabled(false);

            contact_text.setText(shopInfo.getContact());
            store_name_text.setText(shopInfo.getShop_name());
            store_type_text.setText(shopInfo.getShop_type());
            // Built from the province, city and area names plus the street, with no separators.
            store_address_text.setText(shopInfo.getProvince_text() + shopInfo.getCity_text() + shopInfo.getArea_text() + shopInfo.getAddress());
            next_step_btn.setText("正在审核中");
        } else if (shop_status == 0){
            next_step_btn.setText("重新申请");
            // The prefilled address is the one resubmitted unless another is picked.
            areaInfo = new AreaInfo(province, city, area, shopInfo.getLongitude(), shopInfo.getLatitude());
            adressDetails = shopInfo.getAddress();
            contact_text.setText(shopInfo.getContact());
            store_name_text.setText(shopInfo.getShop_name());
            store_type_text.setText(shopInfo.getShop_type());
            store_address_text.setText(shopInfo.getProvince_text() + shopInfo.getCity_text() + shopInfo.getArea_text() + shopInfo.getAddress());
        }else if (shop_status == -2){
            mobile = PrefereUtils.getInstance().getLastPhone();
            phone_num_text.setText(mobile);
        }
        
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.store_address_container:
                // The current area and detail are passed so the picker starts from them. The
                // result arrives in onActivityResult under 4101.
                ModifyStoreAddressActivity.start(this,adressArea,adressDetails,4101);
                break;
            case R.id.store_type_container:
                Intent typeIntent = new Intent(this, StoreTypeActivity.class);
                startActivityForResult(typeIntent, 200);
                break;
            case R.id.next_step_btn:
                submitData();
                break;
            default:
                break;
        }
    }

    private void submitData() {
        // checkParameter also stores the trimmed field values that createShop sends.
        if (checkParameter()) {
            //判断门店名称是否被征用
            if (areaInfo != null) {
                province = areaInfo.getProvince();
                city = areaInfo.getCity();
                area = areaInfo.getArea();
            }
            showProgress();
            // toMap is given token and shop_name pairs. createShop runs only from onApiSuccess, so
            // a name check that does not succeed never creates the shop.
            ApiClient.getShopApi().checkShopName((ApiClient.toMap(new String[][]{{"token", getToken()}, {"shop_name", storename}})), new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    createShop();
                }
            });
        }
    }

    private void createShop() {
        // Sends the mobile from the loaded shop or from preferences, the ids set in submitData,
        // the detail text, the coordinates from areaInfo, and the displayed type text.
        ApiClient.getUserApi().createshop(getToken(), contact, mobile, storename, province, city, area, adressDetails,
                areaInfo.getLongitude(), areaInfo.getLatitude(), storetype, new retrofit.Callback<Result<Void>>() {
                    @Override
                    public void success(Result<Void> shopResponse, Response response) {
                        if (shopResponse.isOk()) {
                            // Sticky, so a subscriber that registers after this activity finishes
                            // still receives event REFRESH_USER_INFO.
                            EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                            finish();
                        } else {
                            // When the server rejects the request, a toast shows its message and
                            // the activity stays open so the user can edit.
                            showToastError(shopResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        showToastError("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Checks contact, name, address text and type in that order, and the first empty one gets a
     * toast and returns false. For example, a contact of "  " trims to "", so the contact toast
     * shows and storename is not refreshed.
     */
    private boolean checkParameter() {
        contact = contact_text.getText().toString().trim();
        if (contact == null || contact.equals("")) {
            showToastError("联系人不能为空");
        } else {
            storename = store_name_text.getText().toString().trim();
            if (storename == null || storename.equals("")) {
                showToastError("门店名称不能为空");
            } else {
                // Only the displayed address text is checked here. The address that is sent is
                // adressDetails.
                storeaddress = store_address_text.getText().toString().trim();
                if (storeaddress == null || storeaddress.equals("")) {
                    showToastError("地址不能为空");
                } else {
                    storetype = store_type_text.getText().toString().trim();
                    if (storetype == null || storetype.equals("")) {
                        showToastError("门店类型不能为空");
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
