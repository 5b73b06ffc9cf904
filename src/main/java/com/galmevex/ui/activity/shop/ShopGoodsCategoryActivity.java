/*
 * Lists a shop's goods categories with pull-to-refresh. initData fetches the list and installs a
 * fresh adapter, and pulling down runs initData again. A header row and each category row open
 * StoreSearchActivity for the shop: the header passes 0, and a row passes its category id.
 */
package com.galmevex.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 店铺商品分类页面
 */

public class ShopGoodsCategoryActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private int mShopId;
    private List<GoodsCategory> mGoodsCategories;

    public static void start(Context context, int shop_id) {
        Intent starter = new Intent(context, ShopGoodsCategoryActivity.class);
        starter.putExtra("shop_id", shop_id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_goods_catefgory_activity;
    }

    @Override
    protected void initUI() {
        // Defaults to 0 when the extra is missing, and is used for both the fetch and the search
        // screens.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mToolbar.setLeftTextClickListener(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the full fetch. refreshComplete is called only on the success path
                // here.
                initData();
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.goods_category_all_item, null);
        // The header becomes list position 0, which shifts every category row down by one.
        mListView.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSearchActivity.start(ShopGoodsCategoryActivity.this, mShopId, 0);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so the category index is position - 1; tapping the
                // first category gives position 1 and index 0.
                StoreSearchActivity.start(ShopGoodsCategoryActivity.this, mShopId, mGoodsCategories.get(position - 1).getId());
            }
        });
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopCategoryList(mShopId, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // The list is kept for the item click handler, which reads the category id from
                // the same list the adapter displays.
                mGoodsCategories = data;
                mPtrFrameLayout.refreshComplete();
                // Each load installs a new adapter over the returned list, so a refresh replaces
                // the rows rather than appending to them.
                mListView.setAdapter(new CommonListviewAdapter<GoodsCategory>(ShopGoodsCategoryActivity.this, data, R.layout.goods_category_item) {
                    @Override
                    public void convert(ViewHolder holder, GoodsCategory goodsCategory, int position) {
                        holder.setText(R.id.item_title, goodsCategory.getName());
                    }
                });
            }
        });
    }
}
