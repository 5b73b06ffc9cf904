/*
 * Edits the store's main car-type list on the device and then saves it in one call. start hands in
 * the current car types as a parcelable list, and initUI shows them through the adapter. Delete
 * buttons remove entries, and the add row opens ChooseBrandActivity in car mode, whose pick is
 * appended unless that car type is already listed. The title bar's right action sends every
 * remaining car_type with updateShopCartype and closes the screen on success. mShopCarTypes is the
 * one list shared by the adapter and the upload, so each change goes through it and is followed by
 * notifyDataSetChanged.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopCarType;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModifyStoreMainCarActivity extends BaseActivity {


    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_container)
    NoScrollListView mListContainer;
    /**
     * Despite its name, this adapter shows car types; onActivityResult uses it to refresh the list
     * after an addition.
     */
    private CommonListviewAdapter<ShopCarType> mShopBrandCommonListviewAdapter;
    private List<ShopCarType> mShopCarTypes;

    public static void start(Context context, ArrayList<ShopCarType> shopCarTypes) {
        Intent starter = new Intent(context, ModifyStoreMainCarActivity.class);
        starter.putParcelableArrayListExtra("data", shopCarTypes);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_store_brand_or_car_activity_layout;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText(getString(R.string.main_car_type));
        mTitle.setRefreshTextColor(getResources().getColor(R.color.blue));
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStoreCatType();
            }
        });
        // The list is read from the "data" extra that start puts in. It must be read before
        // showShopCarBrands, which hands this exact list to the adapter.
        mShopCarTypes = getIntent().getParcelableArrayListExtra("data");
        showShopCarBrands();
        showContent();
    }

    private void showShopCarBrands() {
        mListContainer.setAdapter(mShopBrandCommonListviewAdapter = new CommonListviewAdapter<ShopCarType>(this, mShopCarTypes, R.layout.modify_store_car_or_brand_item) {
            @Override
            public void convert(ViewHolder holder, ShopCarType shopCarType, final int position) {
                holder.setText(R.id.data_item_text, shopCarType.getCar_typename());
                // The delete handler removes by the position this row was bound with.
                // notifyDataSetChanged then rebinds the rows, so each delete button gets its new
                // position.
                holder.setOnClickListener(R.id.delete_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShopCarTypes.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void updateStoreCatType() {
        showProgress();
        // car_type values are sent in list order, e.g. types 2 and 5 give {"2", "5"}; an empty
        // list sends an empty array.
        String[] params = new String[mShopCarTypes.size()];
        for (int i = 0; i < mShopCarTypes.size(); i++)
            params[i] = String.valueOf(mShopCarTypes.get(i).getCar_type());

        ApiClient.getShopApi().updateShopCartype(getToken(), params,
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        // The screen finishes only after a successful save. The caller's onRestart
                        // then refetches the shop and shows the new count.
                        showToastSuccess("修改成功");
                        finish();
                    }
                });
    }

    @OnClick(R.id.upload_img_layout)
    public void onViewClicked() {
        // CHOOSE_CAR_BRAND selects the car mode of the shared picker that the brand editor uses
        // with CHOOSE_GOODS_BRAND.
        ChooseBrandActivity.start(this, ChooseBrandActivity.CHOOSE_CAR_BRAND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // Any RESULT_OK result is read as a picked car type. It is dropped when an entry with the
        // same car_type is already listed, so picking type 5 twice leaves one entry.
        ShopCarType shopCarType = data.getParcelableExtra("data");
        for (int i = 0; i < mShopCarTypes.size(); i++)
            if (mShopCarTypes.get(i).getCar_type() == shopCarType.getCar_type())
                return;

        // A new car type goes to the end of the list, and the adapter is told so its row appears.
        mShopCarTypes.add(shopCarType);
        mShopBrandCommonListviewAdapter.notifyDataSetChanged();
    }
}
