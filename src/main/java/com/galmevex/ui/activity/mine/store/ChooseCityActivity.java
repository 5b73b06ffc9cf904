/*
 * Lets the user step from province to city to district. Each tap on an area fetches that area's
 * children and replaces the list with them. The collected AreaInfo is returned under "cityname"
 * with RESULT_OK. The ChooseType passed to start decides where the walk stops: PRIVINCE after a
 * province, CITY after a city, AREA after a district. areaDes and cityName carry the ids and the
 * joined name across successive responses, and the step labels above the list appear as each level
 * is picked.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.AreaInfo;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonRecyclerViewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.OnItemClickListener;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.List;

/**
 * 城市选择
 * level 1--省 2--市 3--区
 */

public class ChooseCityActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.choose_city_province)
    TextView choose_city_province;
    @Bind(R.id.choose_city_city)
    TextView choose_city_city;
    @Bind(R.id.choose_city_district)
    TextView choose_city_district;
    @Bind(R.id.choose_city_province_line)
    ImageView choose_city_province_line;
    @Bind(R.id.choose_city_city_line)
    ImageView choose_city_city_line;
    @Bind(R.id.choose_city_district_line)
    ImageView choose_city_district_line;
    @Bind(R.id.choose_city_listview)
    RecyclerView choose_city_listview;

    private CommonRecyclerViewAdapter<AreaListInfo> mAdapter;
    private AreaInfo areaDes;
    private String cityName;
    private ChooseType mChooseTpe;

    /**
     * 打开城市选择，选到区为止
     */
    public static void start(Activity context) {
        // Defaults to AREA, the deepest stop.
        start(context, ChooseType.AREA);
    }

    public static void start(Activity context, ChooseType choseType) {
        Intent starter = new Intent(context, ChooseCityActivity.class);
        starter.putExtra("type", choseType);
        // The request code is 4097 for every ChooseType, so callers cannot tell the stop level
        // from requestCode.
        context.startActivityForResult(starter, 4097);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_choose_city;
    }

    @Override
    protected void initUI() {
        // The enum travels as a Serializable extra, and both start overloads set it.
        mChooseTpe = (ChooseType) getIntent().getSerializableExtra("type");
        title.setLeftTextClickListener(this);
        // One AreaInfo is filled field by field across the province, city and district taps.
        areaDes = new AreaInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        choose_city_listview.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // The first request uses parent id 1. Later requests pass the tapped area's id as the
        // parent.
        initCity(1);
    }

    private void initCity(final int pid) {
        ApiClient.getPublicApi().getArea(pid, new ApiCallback<List<AreaListInfo>>() {
            @Override
            public void onApiSuccess(final List<AreaListInfo> data) {
                // Each response builds a fresh adapter over its own list, and the click handler
                // reads that same final data, so position always indexes the list on screen.
                mAdapter = new CommonRecyclerViewAdapter<AreaListInfo>(ChooseCityActivity.this, R.layout.choose_city_item, data) {
                    @Override
                    public void convert(ViewHolder holder, AreaListInfo areaInfo) {
                        holder.setText(R.id.city_item_title, areaInfo.getName());
                    }
                };
                choose_city_listview.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        AreaListInfo areaInfo = data.get(position);

                        // Branches on the tapped item's level. Levels other than 1, 2 and 3 do
                        // nothing.
                        if (areaInfo.getLevel() == 3) {
                            areaDes.setArea(areaInfo.getId());
                            // Appends the district to the running name with no separator, so
                            // province "P", then city "C", then district "D" give "PCD".
                            cityName += areaInfo.getName();
                            areaDes.setAddressName(cityName);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // This branch puts the value through a Bundle while the others use
                            // putExtra, but both land in the intent's extras under "cityname", so
                            // the caller reads all three cases the same way.
                            bundle.putSerializable("cityname", areaDes);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (areaInfo.getLevel() == 1) {
                            choose_city_province.setVisibility(View.VISIBLE);
                            choose_city_province_line.setVisibility(View.VISIBLE);
                            choose_city_province.setText(areaInfo.getName());
                            // This is an assignment, not an append, so a province tap starts the
                            // name afresh.
                            cityName = areaInfo.getName();
                            areaDes.setAddressName(cityName);
                            areaDes.setProvince(areaInfo.getId());
                            if (mChooseTpe == ChooseType.PRIVINCE) {
                                Intent intent = new Intent();
                                intent.putExtra("cityname", areaDes);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // Loading the province's children swaps the list to its cities.
                                initCity(areaInfo.getId());
                            }
                        } else if (areaInfo.getLevel() == 2) {
                            // Appends rather than assigns, so the province name set earlier stays
                            // in front.
                            cityName += areaInfo.getName();
                            areaDes.setCity(areaInfo.getId());
                            areaDes.setAddressName(cityName);
                            choose_city_city.setVisibility(View.VISIBLE);
                            choose_city_city_line.setVisibility(View.VISIBLE);
                            choose_city_city.setText(areaInfo.getName());
                            if (mChooseTpe == ChooseType.CITY) {
                                Intent intent = new Intent();
                                intent.putExtra("cityname", areaDes);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                initCity(areaInfo.getId());
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        // Long presses are left unhandled.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * The deepest level the picker walks to before returning a result.
     */
    public enum ChooseType {
        PRIVINCE,
        CITY,
        AREA
    }
}
