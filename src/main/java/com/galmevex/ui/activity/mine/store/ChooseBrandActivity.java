/*
 * Shows a list of either goods brands or car brands, picked by the int passed to start, and
 * returns the tapped entry to the caller. initUI reads the type and wires the letter sidebar.
 * initData fetches the matching list, fills blank initials with "#", stores it and builds the
 * adapter. After that, row headers and sidebar jumps both use the position-for-section lookups on
 * the stored list. A tap packs the item's id and name into a ShopBrand or ShopCarType, sets it as
 * the "data" extra with RESULT_OK and finishes.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.shop.ShopBrand;
import com.galmevex.bean.shop.ShopCarType;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * 选择品牌/车类型
 */

public class ChooseBrandActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.dialog)
    TextView mSideBarTip;
    @Bind(R.id.sidebar)
    SideBar mSidebar;

    /**
     * These type values are also the request code in start, so a caller can tell the two results
     * apart by requestCode alone.
     */
    public static final int CHOOSE_GOODS_BRAND = 1;
    public static final int CHOOSE_CAR_BRAND = 2;
    private List<CarBrand> mCarBrands;
    private List<GoodsBrand> mGoodsBrands;
    private CommonListviewAdapter<CarBrand> mCarBrandCommonListviewAdapter;
    private CommonListviewAdapter<GoodsBrand> mGoodsBrandCommonListviewAdapter;
    /**
     * Any type other than the two constants loads no list and leaves sidebar taps doing nothing.
     */
    private int mType = CHOOSE_GOODS_BRAND;

    public static void start(Activity context, int type) {
        Intent starter = new Intent(context, ChooseBrandActivity.class);
        starter.putExtra("type", type);
        // The request code equals the type, so CHOOSE_CAR_BRAND comes back to the caller's
        // onActivityResult as request code 2.
        context.startActivityForResult(starter, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_car_type_activity;
    }

    @Override
    protected void initUI() {
        mType = getIntent().getIntExtra("type", CHOOSE_GOODS_BRAND);
        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText(mType == CHOOSE_GOODS_BRAND ? getString(R.string.main_brand) : getString(R.string.main_car_type));

        mSidebar.setTextView(mSideBarTip);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. -1 means no row starts
                // with it or the list has not loaded yet, and in that case the list is not moved.
                int position = -1;
                if (mType == CHOOSE_CAR_BRAND) {
                    position = getCarBrandPositionForSection(s.charAt(0));
                } else if (mType == CHOOSE_GOODS_BRAND) {
                    position = getGoodsBrandPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (mType == CHOOSE_GOODS_BRAND) {
            ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
                @Override
                public void onApiSuccess(List<GoodsBrand> data) {
                    // Blank initials become "#" so that every item has a first character for the
                    // section lookups, which call charAt(0) on it. Such brands then fall under the
                    // # entry.
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.isEmpty(data.get(i).getInitial())) {
                            data.get(i).setInitial("#");
                        }
                    }
                    // The list is stored before the adapter is built because convert and the
                    // sidebar lookups read this field, not the local data.
                    mGoodsBrands = data;
                    showGoodsBrandInfo();
                }
            });
        } else if (mType == CHOOSE_CAR_BRAND) {
            ApiClient.getGoodsApi().getCarBrands("", new ApiCallback<List<CarBrand>>() {
                @Override
                public void onApiSuccess(List<CarBrand> data) {
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.isEmpty(data.get(i).getInitial())) {
                            data.get(i).setInitial("#");
                        }
                    }
                    mCarBrands = data;
                    showCarBrandInfo();
                }
            });
        }
    }

    // 显示车辆品牌数据
    private void showCarBrandInfo() {
        // The adapter is kept in a field and set on the list in one step. The click listener is
        // also set here, so taps only work once data has arrived.
        mListView.setAdapter(mCarBrandCommonListviewAdapter = new CommonListviewAdapter<CarBrand>(this, mCarBrands, R.layout.choose_car_type_item) {
            @Override
            public void convert(ViewHolder holder, CarBrand carBrand, int position) {
                BaseUtils.glide(carBrand.getPic(), (ImageView) holder.getView(R.id.car_type_item_image));
                holder.setText(R.id.car_type_item_title, carBrand.getName());
                // 根据position获取首字母的char ascii值，并展示title
                int section = carBrand.getInitial().toUpperCase().charAt(0);
                // The header shows only on the first row with a given initial. For example,
                // initial "b" upper-cases to 'B', code 66, the same int the lookup compares
                // against. For initials A, A, B, rows 0 and 2 get headers and row 1 hides its
                // header, so the list must arrive grouped by initial to get one header per letter.
                if (position == getCarBrandPositionForSection(section)) {
                    holder.setVisiblity(R.id.car_type_item_cate);
                    holder.setText(R.id.car_type_item_cate, carBrand.getInitial());
                } else {
                    holder.setGone(R.id.car_type_item_cate);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopCarType shopCarType = new ShopCarType();
                // position indexes mCarBrands directly, which lines up because the adapter was
                // built over the same list.
                shopCarType.setCar_type(Integer.valueOf(mCarBrands.get(position).getId()));
                shopCarType.setCar_typename(mCarBrands.get(position).getName());
                // The caller reads the picked ShopCarType from the "data" extra, under the request
                // code CHOOSE_CAR_BRAND.
                setResult(RESULT_OK, new Intent().putExtra("data", shopCarType));
                finish();
            }
        });
    }

    // 显示商品品牌数据
    private void showGoodsBrandInfo() {
        mListView.setAdapter(mGoodsBrandCommonListviewAdapter = new CommonListviewAdapter<GoodsBrand>(this, mGoodsBrands, R.layout.choose_car_type_item) {
            @Override
            public void convert(ViewHolder holder, GoodsBrand goodsBrand, int position) {
                BaseUtils.glide(goodsBrand.getPic(), (ImageView) holder.getView(R.id.car_type_item_image));
                holder.setText(R.id.car_type_item_title, goodsBrand.getName());
                // 根据position获取首字母的char ascii值，并展示title
                int section = goodsBrand.getInitial().toUpperCase().charAt(0);
                // Same header rule as the car list, using the goods-brand lookup.
                if (position == getGoodsBrandPositionForSection(section)) {
                    holder.setVisiblity(R.id.car_type_item_cate);
                    holder.setText(R.id.car_type_item_cate, goodsBrand.getInitial());
                } else {
                    holder.setGone(R.id.car_type_item_cate);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopBrand shopBrand = new ShopBrand();
                shopBrand.setBrand_id(Integer.valueOf(mGoodsBrands.get(position).getId()));
                shopBrand.setBrand_name(mGoodsBrands.get(position).getName());
                // Goods picks return a ShopBrand under the same "data" key, so the caller tells
                // the two kinds apart by request code.
                setResult(RESULT_OK, new Intent().putExtra("data", shopBrand));
                finish();
            }
        });
    }

    /**
     * 根据首字母的char值，找到列表中第一个以该字母开头的位置，没有则返回-1
     */
    public int getGoodsBrandPositionForSection(int section) {
        // The field is null until the fetch succeeds, so sidebar taps or header checks made before
        // then get -1.
        if (mGoodsBrands == null) {
            return -1;
        }
        // Upper-cases each initial before comparing. For initials "#", "a", "c", section 'C'
        // returns 2 and 'B' returns -1. Every call scans from the start, so convert pays a full
        // scan per row.
        for (int i = 0; i < mGoodsBrands.size(); i++) {
            String sortStr = mGoodsBrands.get(i).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据首字母的char值，找到列表中第一个以该字母开头的位置，没有则返回-1
     */
    public int getCarBrandPositionForSection(int section) {
        // Car-brand twin of the goods lookup, with the same null-before-load, first-match and
        // -1-on-miss rules.
        if (mCarBrands == null) {
            return -1;
        }
        for (int i = 0; i < mCarBrands.size(); i++) {
            String sortStr = mCarBrands.get(i).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.search_text_search)
    public void onViewClicked() {
    }
}
