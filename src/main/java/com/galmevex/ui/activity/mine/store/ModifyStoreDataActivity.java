/*
 * Shows the seller's store profile and lets each part be edited, keeping the screen in step with
 * the server. initData fetches the shop into mShopInfo, and showShopData paints the rows. Taps go
 * through onViewClicked, which opens EditActivity or the address editor with a request code, or
 * opens a list editor for brands, categories, car types or photos. Coded results return in
 * onActivityResult, which sends the change through updateShopInfo and shows the new text at once.
 * A successful update, and every onRestart, refetches the whole shop, so changes saved in the list
 * editors appear when the user comes back.
 */
package com.galmevex.ui.activity.mine.store;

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
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.EditActivity;

import java.util.ArrayList;

public class ModifyStoreDataActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.phone_num_text)
    TextView mPhoneNumText;
    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.contact_user_name)
    TextView mContactUserName;
    @Bind(R.id.contact_user_mobile)
    TextView mContactUserMobile;
    @Bind(R.id.store_address)
    TextView mStoreAddress;
    @Bind(R.id.main_class_text)
    TextView mMainClassText;
    @Bind(R.id.main_brand_text)
    TextView mMainBrandText;
    @Bind(R.id.choose_main_car_type_text)
    TextView mChooseMainCarTypeText;
    @Bind(R.id.main_car_model_layout)
    LinearLayout mMainCarModelLayout;
    @Bind(R.id.store_photo_text)
    TextView mStorePhotoText;
    /**
     * Null until the first getMyShop response arrives, and each refetch replaces it with a new
     * object. onViewClicked checks it, so taps before loading do nothing.
     */
    private ShopInfo mShopInfo;

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyStoreDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_seller_store_data_activity;
    }

    @Override
    protected void initUI() {
        title.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the success path is handled here. The fetched shop is stored before showShopData
        // runs, because every row reads mShopInfo.
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo data) {
                mShopInfo = data;
                showShopData();
            }
        });
    }

    /**
     * Runs when the user returns from a screen this activity started. The brand and car-type
     * editors save to the server and finish without a result, so this refetch is how their changes
     * reach the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void showShopData() {
        mPhoneNumText.setText(getUserPhone());
        mStoreName.setText(mShopInfo.getShop_name());
        mContactUserName.setText(mShopInfo.getContact());
        mContactUserMobile.setText(mShopInfo.getMobile());
        // The address joins the province, city and area texts and the street address with no
        // separator. For example, "A", "B", "C" and "12 Road" show as "ABC12 Road".
        mStoreAddress.setText(mShopInfo.getProvince_text() + mShopInfo.getCity_text() + mShopInfo.getArea_text() + mShopInfo.getAddress());
        // Each selection row shows 未选择 for an empty list and otherwise the count, e.g. three
        // categories give 已选择3类.
        mMainClassText.setText(mShopInfo.getCategory_infos().size() == 0 ? "未选择" : ("已选择" + mShopInfo.getCategory_infos().size() + "类"));
        mMainBrandText.setText(mShopInfo.getBrand_infos().size() == 0 ? "未选择" : ("已选择" + mShopInfo.getBrand_infos().size() + "类"));
        mChooseMainCarTypeText.setText(mShopInfo.getCar_infos().size() == 0 ? "未选择" : ("已选择" + mShopInfo.getCar_infos().size() + "类"));
        // The photo count is the number of comma-separated entries in pic, so "a.jpg,b.jpg" counts
        // 2. A null or empty pic shows 未选择 instead.
        mStorePhotoText.setText(TextUtils.isEmpty(mShopInfo.getPic()) ? "未选择" : ("已选择" + mShopInfo.getPic().split(",").length));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves both the server and the screen unchanged.
        if (resultCode != RESULT_OK)
            return;

        // 4098 matches the store-name request sent from onViewClicked. The new name is first
        // checked with checkShopName and is only saved and shown if that call succeeds. The return
        // skips the remaining branches.
        if (requestCode == 4098) {//修改店名
            final String msg = data.getStringExtra("msg");
            showProgress();
            ApiClient.getShopApi().checkShopName(ApiClient.toMap(new String[][]{
                    {"token", getToken()},
                    {"shop_name", msg}
            }), new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    updateShopInfo(new String[][]{{"shop_name", msg}});
                    mStoreName.setText(msg);
                }
            });
            return;
        }

        // 4099 and 4100 come from the contact-name and contact-phone edits. The text is shown at
        // once while updateShopInfo saves it, and the refetch after a successful save repaints the
        // row from the server's data.
        if (requestCode == 4099) {//修改联系人
            final String msg = data.getStringExtra("msg");
            updateShopInfo(new String[][]{{"contact", msg}});
            mContactUserName.setText(msg);
        }

        if (requestCode == 4100) {//修改联系人号码
            final String msg = data.getStringExtra("msg");
            updateShopInfo(new String[][]{{"mobile", msg}});
            mContactUserMobile.setText(msg);
        }

        // 4101 is the address request. The province, city, area and coordinates come from the
        // AreaInfo in the "bundle" extra, and each is concatenated to text so toMap receives only
        // strings.
        if (requestCode == 4101) {//选择地址
            String adressArea = data.getStringExtra("adressArea");
            String adressDetails = data.getStringExtra("adressDetail");
            AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("bundle");
            updateShopInfo(new String[][]{
                    {"province", areaInfo.getProvince() + ""},
                    {"city", areaInfo.getCity() + ""},
                    {"area", areaInfo.getArea() + ""},
                    {"address", adressDetails},
                    {"longitude", areaInfo.getLongitude() + ""},
                    {"latitude", areaInfo.getLatitude() + ""}
            });
            // The label is built from the display text adressArea, not from the values just sent.
            mStoreAddress.setText(adressArea + adressDetails);
        }
    }

    /**
     * Takes key/value pairs such as {{"mobile", msg}}, which ApiClient.toMap turns into the
     * request map sent with the token. On success initData reloads the whole shop, so showShopData
     * repaints every row.
     */
    private void updateShopInfo(String[][] params) {
        showProgress();
        ApiClient.getShopApi().updateShopInfo(
                getToken(),
                ApiClient.toMap(params),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        initData();
                    }
                });
    }


    @OnClick({R.id.choose_main_car_type_text, R.id.contact_user_mobile, R.id.contact_user_name, R.id.main_brand_text, R.id.main_class_text, R.id.store_address, R.id.store_name, R.id.store_photo_text})
    public void onViewClicked(View view) {
        // Every case reads mShopInfo, so no editor may open before the shop has loaded.
        if (mShopInfo == null)
            return;
        switch (view.getId()) {

            case R.id.store_name://修改店名
                // The request codes passed here are the ones onActivityResult tests; changing one
                // means changing both.
                EditActivity.start(this, "店名", mShopInfo.getShop_name(), 4098);
                break;
            case R.id.contact_user_mobile://联系人号码
                EditActivity.start(this, "联系人电话", mShopInfo.getMobile(), 4100);
                break;
            case R.id.contact_user_name:
                EditActivity.start(this, "联系人", mShopInfo.getContact(), 4099);
                break;
            case R.id.main_brand_text://修改品牌
                // The list is passed as a raw ArrayList cast, which needs the getter to return an
                // ArrayList instance at runtime. The brand and car-type start calls take no
                // request code; their saved changes come back through the onRestart refetch.
                ModifyStoreMainBrandActivity.start(this, (ArrayList) mShopInfo.getBrand_infos());
                break;
            case R.id.main_class_text://修改经营种类
                ChooseMainCategoryActivity.start(this, (ArrayList) mShopInfo.getCategory_infos());
                break;
            case R.id.choose_main_car_type_text://修改车辆种类
                ModifyStoreMainCarActivity.start(this, (ArrayList) mShopInfo.getCar_infos());
                break;
            case R.id.store_address://修改地址
                // The address editor receives the whole shop and reports back under 4101.
                ModifyStoreAddressActivity.start(this, mShopInfo, 4101);
                break;
            case R.id.store_photo_text://修改门店照片
                ModifyStorePhotoActivity.start(this, mShopInfo.getPic());
                break;
        }
    }
}
