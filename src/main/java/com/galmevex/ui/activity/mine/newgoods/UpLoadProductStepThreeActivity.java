/*
 * Shows the car models chosen for a product as a swipeable list and hands the final list back to
 * its caller. Brand, series and style lists arrive as intent extras. initData turns them into
 * CarStyleItem rows, appends them to the shared items list, drops repeats and attaches the
 * adapter. onNewIntent repeats the same setup, so a new intent adds its rows to those already
 * held. The title bar's right text returns items with result code 3000 and finishes, and rows can
 * be swiped open and deleted from items in place.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CarSeriesResponse;
import com.galmevex.bean.CarStylesResponse;
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.CarStyleItem;

import java.util.ArrayList;

public class UpLoadProductStepThreeActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar title;//选择车型
    @Bind(R.id.add_car_layout)
    RelativeLayout add_car_layout;//添加车型
    @Bind(R.id.list_view)
    ListView list_view;
    /**
     * A fresh adapter is created on every initData run that ends with rows in items; while items
     * is empty, no adapter is set on the list view.
     */
    private SwipeMenuAdapter swipeMenuAdapter;

    /**
     * The last selection received as extras, reread from each incoming intent; series and style
     * lists are forwarded unchanged when more models are added.
     */
    ArrayList<CarBrand> brandList;
    ArrayList<CarSeriesResponse.CarSeriesInfo> seryList;
    ArrayList<CarStylesResponse.CarStyleInfo> styleList;

    /**
     * The rows shown in the list and returned to the caller. It survives onNewIntent, so new
     * selections are appended rather than replacing earlier rows.
     */
    private ArrayList<CarStyleItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_product_step_three_activity);
        ButterKnife.bind(this);
        // initView must run first: it loads the extras and makes sure items is non-null before
        // initData appends to it.
        initView(getIntent());
        initData();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the whole setup with the new intent's extras; the listeners are simply set again
        // on the same views.
        initView(intent);
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        add_car_layout.setOnClickListener(this);
        // Puts the current rows under the "items" extra, sets them as the result and closes the
        // screen.
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpLoadProductStepThreeActivity.this, UpLoadGoodsActivity.class);
                Bundle builder = new Bundle();
                builder.putSerializable("items", items);
                intent.putExtras(builder);
                setResult(3000, intent);//返回所选车型
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        if (brandList != null && brandList.size() != 0) {
            if (brandList.size() > 1) {
                for (int i=0;i<brandList.size();i++) {
                    items.add(new CarStyleItem(brandList.get(i), null, null));
                }
            } else {
                if (seryList == null || seryList.isEmpty()) {
                    items.add(new CarStyleItem(brandList.get(0), null, null));
                } else {
                    if (seryList.size() > 1) {
                        for (int i=0;i<seryList.size();i++) {
                            items.add(new CarStyleItem(brandList.get(0), seryList.get(i), null));
                        }
                    } else {
                        if (styleList == null) {
                            items.add(new CarStyleItem(brandList.get(0), seryList.get(0), null));
                        } else {
                            for (int i=0;i<styleList.size();i++) {
                                items.add(new CarStyleItem(brandList.get(0), seryList.get(0), styleList.get(i)));
                            }
                        }
                    }
                }
            }
        }

        if (items != null && items.size() != 0) {
            //按车型去重
            ArrayList<CarStyleItem> beChecks = new ArrayList<>();
            beChecks.addAll(items);
            // Walks a snapshot copy so that removing from items does not shift the indexes being
            // compared; each row is checked against every later row.
            for (int m=0; m<beChecks.size()-1; m++) {
                CarStyleItem carStyleItem = beChecks.get(m);

                for (int n=m+1; n<beChecks.size(); n++) {

                    CarStyleItem send = beChecks.get(n);

                    // Keeps the first row for each brand, series and style and drops later
                    // repeats of it.
                    if (carKey(carStyleItem).equals(carKey(send))) {
                        items.remove(send);
                    }
                }
            }

            swipeMenuAdapter = new SwipeMenuAdapter();
            list_view.setAdapter(swipeMenuAdapter);
        }
    }

    /**
     * Builds "brandId/seriesId/styleId" with empty parts for missing levels; for example, brand 5
     * with series 12 and no style gives "5/12/", which never matches the brand-only key "5//".
     */
    private static String carKey(CarStyleItem item) {
        return item.getCarBrandInfo().getId() + "/" + (item.getCarSeriesInfo() == null ? "" : item.getCarSeriesInfo().getId())
                + "/" + (item.getCarStyleInfo() == null ? "" : item.getCarStyleInfo().getId());
    }

    /**
     * Any of the three lists is null when the intent lacks that extra, because
     * getSerializableExtra returns null for a missing key.
     */
    private void initView(Intent intent) {
        brandList = (ArrayList<CarBrand>) intent.getSerializableExtra("carBrands");
        seryList = (ArrayList<CarSeriesResponse.CarSeriesInfo>) intent.getSerializableExtra("carSeries");
        styleList = (ArrayList<CarStylesResponse.CarStyleInfo>) intent.getSerializableExtra("carStyles");

        if (items == null) {
            // Reads getIntent(), the intent that started the activity, not the parameter; since
            // this only runs while items is null, it happens on the first call only.
            items = (ArrayList<CarStyleItem>) getIntent().getSerializableExtra("items");
            if (items == null){
                items = new ArrayList<CarStyleItem>();
            }
        }
    }

    /**
     * Reads items directly, so every change to items must be followed by notifyDataSetChanged to
     * keep the list in step.
     */
    class SwipeMenuAdapter extends BaseSwipeAdapter {

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public CarStyleItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getSwipeLayoutResourceId(int position) {
            // The swipe library looks up the swipe layout inside each row by this id, so the row
            // layout must contain it.
            return R.id.swipe;
        }


        @Override
        public View generateView(final int position, ViewGroup parent) {
            // Only inflates the row; the holder stores itself as the view's tag, and fillValues
            // reads it back to fill in the texts.
            View v = View.inflate(getApplicationContext(), R.layout.upload_product_step_three_item,
                    null);
            new ViewHolder(v);//构造时设置为view的tag
            return v;
        }

        @Override
        public void fillValues(final int position, View convertView) {
            final ViewHolder holder = (ViewHolder)convertView.getTag();
            CarStyleItem item = getItem(position);

            // A null series or style means the row covers every series or every model year, so
            // fixed placeholder texts are shown instead of a name.
            holder.item_brand.setText(item.getCarBrandInfo().getName());
            if (item.getCarSeriesInfo() != null){
                holder.item_car_type.setText(item.getCarSeriesInfo().getSerie_name());
            }else {
                holder.item_car_type.setText("全部车系");
            }
            if (item.getCarStyleInfo() != null){
                holder.item_model_year.setText(item.getCarStyleInfo().getStyle_name());
            }else {
                holder.item_model_year.setText("全部年款");
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the row was filled, then redraws and
                    // closes any swipe row left open.
                    items.remove(position);
                    SwipeMenuAdapter.this.notifyDataSetChanged();
                    SwipeMenuAdapter.this.closeAllItems();
                }
            });
        }

        class ViewHolder {
            TextView item_brand;
            TextView item_car_type;
            TextView item_model_year;
            TextView delete;

            public ViewHolder(View v) {
                item_brand = (TextView) v.findViewById(R.id.item_brand);
                item_car_type = (TextView) v.findViewById(R.id.item_car_type);
                item_model_year= (TextView) v.findViewById(R.id.item_model_year);
                delete = (TextView)v.findViewById(R.id.delete);
                v.setTag(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //添加车型
            case R.id.add_car_layout:
                Intent intent = new Intent(UpLoadProductStepThreeActivity.this, UpLoadProductSelectActivity.class);
                Bundle builder = new Bundle();
                // Rebuilds brandList with the brand of each current row, one entry per row, so a
                // brand shared by several rows is added more than once; the flag is set on the
                // same objects that items holds. When items is empty, brandList is sent unchanged.
                if (items != null && items.size() != 0) {
                    if (brandList == null) {
                        brandList = new ArrayList<>();
                    } else {
                        brandList.clear();
                    }
                    for (int i=0; i<items.size(); i++) {
                        CarBrand carBrandInfo = items.get(i).getCarBrandInfo();
                        carBrandInfo.setHaveSaved(true);//判断是否可点击状态
                        brandList.add(carBrandInfo);
                    }
                }
                builder.putSerializable("carBrands", brandList);
                builder.putSerializable("carSeries", seryList);
                builder.putSerializable("carStyles", styleList);
                intent.putExtras(builder);
                startActivity(intent);
                break;
        }
    }
}
