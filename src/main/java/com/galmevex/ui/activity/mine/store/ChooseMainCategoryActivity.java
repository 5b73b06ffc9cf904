/*
 * Shows every goods category in a grid, preselects the ones the caller passed in, and lets taps
 * toggle them. Submitting through the title bar's right button sends the chosen ids to the server.
 * The shop categories come from the "data" intent extra in initUI. The full category list arrives
 * asynchronously in initData, which then renders the grid. The isChoose flag on each GoodsCategory
 * holds the selection, which both the grid styling and the submit step read.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.bean.shop.ShopCategory;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseMainCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.grid_view)
    GridView mGridView;

    /**
     * Holds the chosen ids as strings. It is cleared and rebuilt from the isChoose flags on every
     * submit press, so earlier picks are not carried over.
     */
    private List<String> mChooseIds = new ArrayList<>();
    /**
     * Stays null until getCategoryList succeeds; the submit handler checks for that.
     */
    private List<GoodsCategory> mCategories;
    private List<ShopCategory> mShopCategories;
    BaseAdapter adapter = null;

    /**
     * Puts the shop's current categories under "data", which initUI reads back to decide which
     * grid items start chosen.
     */
    public static void start(Context context, ArrayList<ShopCategory> shopCategories) {
        Intent starter = new Intent(context, ChooseMainCategoryActivity.class);
        starter.putParcelableArrayListExtra("data", shopCategories);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_main_category_activity;
    }

    @Override
    protected void initUI() {
        mShopCategories = getIntent().getParcelableArrayListExtra("data");
        mTitle.setLeftTextClickListener(this);
        mTitle.setRefreshTextColor(getResources().getColor(R.color.blue));
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press before the category list has loaded does nothing.
                if (mCategories == null) {
                    return;
                }
                mChooseIds.clear();
                for (GoodsCategory g : mCategories) {
                    if (g.isChoose()) {
                        mChooseIds.add("" + g.getId());
                    }
                }
                updateShopCategory();
            }
        });
        showContent();
    }

    private void updateShopCategory() {
        showProgress();
        // Sends the ids as a String array; on success it shows a toast and closes the screen.
        ApiClient.getShopApi().updateShopCategory(getToken(), mChooseIds.toArray(new String[mChooseIds.size()]), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("修改成功");
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Stores the returned list and builds the grid from it.
        ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                mCategories = data;
                showCateInfo();
            }
        });
    }

    private void showCateInfo() {
        // Marks each category whose id equals a shop category's category_id. For example, shop
        // categories with category_id 3 and 7 preselect exactly the grid items with ids 3 and 7.
        for (int i = 0; i < mShopCategories.size(); i++) {
            for (int j = 0; j < mCategories.size(); j++) {
                if (mCategories.get(j).getId() == mShopCategories.get(i).getCategory_id()) {
                    mCategories.get(j).setChoose(true);
                }
            }
        }
        // The adapter is kept in a field so the click listener can redraw it. Each cell is drawn
        // red when its category is chosen and grey otherwise.
        mGridView.setAdapter(adapter = new CommonListviewAdapter<GoodsCategory>(this, mCategories, R.layout.choose_main_category_item_layout) {
            @Override
            public void convert(ViewHolder holder, GoodsCategory goodsCategory, int position) {
                TextView item = (TextView) holder.getView(R.id.item);
                item.setText(goodsCategory.getName());
                if (goodsCategory.isChoose()) {
                    item.setBackgroundResource(R.drawable.red1_transparent_corners25_bg);
                    item.setTextColor(ContextCompat.getColor(ChooseMainCategoryActivity.this, R.color.red_1));
                } else {
                    item.setBackgroundResource(R.drawable.grey1_transparent_corners25_bg);
                    item.setTextColor(ContextCompat.getColor(ChooseMainCategoryActivity.this, R.color.black_2));
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped category's flag and redraws, so two taps return it to its
                // starting state.
                GoodsCategory goodsCategory = mCategories.get(position);
                goodsCategory.setChoose(!goodsCategory.isChoose());
                adapter.notifyDataSetChanged();
            }
        });
    }

}
