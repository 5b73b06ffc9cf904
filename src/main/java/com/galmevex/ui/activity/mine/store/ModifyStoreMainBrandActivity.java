/*
 * Edits the store's main brand list on the device and then saves it in one call. start hands in
 * the current brands as a parcelable list, and initUI shows them through the adapter. Delete
 * buttons remove entries, and the add row opens ChooseBrandActivity, whose pick is appended unless
 * that brand is already listed. The title bar's right action sends every remaining brand id with
 * updateShopBrands and closes the screen on success. mShopBrands is the one list shared by the
 * adapter and the upload, so each change goes through it and is followed by notifyDataSetChanged.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopBrand;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollListView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ModifyStoreMainBrandActivity extends BaseActivity {


    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_container)
    NoScrollListView mListContainer;
    private CommonListviewAdapter<ShopBrand> mShopBrandCommonListviewAdapter;
    private List<ShopBrand> mShopBrands;

    public static void start(Context context, ArrayList<ShopBrand> shopBrands) {
        Intent starter = new Intent(context, ModifyStoreMainBrandActivity.class);
        starter.putParcelableArrayListExtra("data", shopBrands);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_store_brand_or_car_activity_layout;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText(getString(R.string.main_brand));
        mTitle.setRefreshTextColor(getResources().getColor(R.color.blue));
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStoreBrand();
            }
        });
        // The list is read from the "data" extra that start puts in. It must be read before
        // showShopBrands, which hands this exact list to the adapter.
        mShopBrands = getIntent().getParcelableArrayListExtra("data");
        showShopBrands();
        showContent();
    }

    private void showShopBrands() {
        mListContainer.setAdapter(mShopBrandCommonListviewAdapter = new CommonListviewAdapter<ShopBrand>(this, mShopBrands, R.layout.modify_store_car_or_brand_item) {
            @Override
            public void convert(ViewHolder holder, ShopBrand shopBrand, final int position) {
                holder.setText(R.id.data_item_text, shopBrand.getBrand_name());
                // The delete handler removes by the position this row was bound with.
                // notifyDataSetChanged then rebinds the rows, so each delete button gets its new
                // position.
                holder.setOnClickListener(R.id.delete_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShopBrands.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void updateStoreBrand() {
        showProgress();
        // Ids are sent in list order, e.g. brands with ids 3 and 7 give {"3", "7"}; an empty list
        // sends an empty array.
        String[] params = new String[mShopBrands.size()];
        for (int i = 0; i < mShopBrands.size(); i++)
            params[i] = String.valueOf(mShopBrands.get(i).getBrand_id());
        ApiClient.getShopApi().updateShopBrands(getToken(), params, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                // The screen finishes only after a successful save. The caller's onRestart then
                // refetches the shop and shows the new count.
                showToastSuccess("修改成功");
                finish();
            }
        });
    }

    @OnClick(R.id.upload_img_layout)
    public void onViewClicked() {
        ChooseBrandActivity.start(this, ChooseBrandActivity.CHOOSE_GOODS_BRAND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // Any RESULT_OK result is read as a picked brand. It is dropped when a brand with the same
        // id is already listed, so picking id 7 twice leaves one entry.
        ShopBrand shopBrand = data.getParcelableExtra("data");
        for (int i = 0; i < mShopBrands.size(); i++)
            if (mShopBrands.get(i).getBrand_id() == shopBrand.getBrand_id())
                return;

        // A new brand goes to the end of the list, and the adapter is told so its row appears.
        mShopBrands.add(shopBrand);
        mShopBrandCommonListviewAdapter.notifyDataSetChanged();
    }
}
