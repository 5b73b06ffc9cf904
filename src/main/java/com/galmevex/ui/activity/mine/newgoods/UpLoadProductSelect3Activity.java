/*
 * Shows the car styles of one series, lets the user toggle any of them, and forwards the brand,
 * series and chosen styles to UpLoadProductStepThreeActivity. onCreate binds the views, then
 * initView reads the "carBrand" and "carSery" intent extras, initData requests the styles, and
 * initEvent wires the buttons. initView must come before initData because the request uses
 * carSeriesInfo's id. The response fills carStyleInfos and builds the adapter, and the item click
 * listener and the confirm handler both read that shared list.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CarSeriesResponse;
import com.galmevex.bean.CarStylesResponse;
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.CarStylesAdapter;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;
import com.galmevex.util.PopUtil;
import com.galmevex.util.PrefereUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpLoadProductSelect3Activity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.sidebar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.list_view)
    ListView sortListView;
    @Bind(R.id.button_layout)
    LinearLayout button_layout;
    @Bind(R.id.confirm_btn_large)
    Button confirm_btn_large;


    /**
     * Styles returned for the series. It stays null until a successful response arrives, and each
     * entry's selected flag records the user's toggles.
     */
    private List<CarStylesResponse.CarStyleInfo> carStyleInfos;
    private CarStylesAdapter CarStylesAdapter;
    private CarBrand carBrandInfo;
    /**
     * The single brand and series passed in by the launching screen. They are forwarded unchanged,
     * each wrapped in a one-element list.
     */
    private CarSeriesResponse.CarSeriesInfo carSeriesInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_product_select_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(UpLoadProductSelect3Activity.this, findViewById(R.id.setting_img));
            }
        });
        confirm_btn_large.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Sends the stored token and the series id read in initView. A response whose isOk is
        // false shows its message, and a transport failure shows the Retrofit error message; in
        // both cases no adapter is set, so the list stays empty.
        ApiClient.getGoodsApi().getcarstyles(PrefereUtils.getInstance().getToken(),
                carSeriesInfo.getId(), new Callback<CarStylesResponse>() {
                    @Override
                    public void success(CarStylesResponse carStylesResponse, Response response) {
                        if (carStylesResponse.isOk()){
                            carStyleInfos = carStylesResponse.getData();
                            setcarStyleInfos();
                        }else{
                            showToastError(carStylesResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToastError(error.getMessage());
                    }
                });
    }
    private void setcarStyleInfos() {
        // The adapter wraps the same list object that the click handlers change, so a flipped flag
        // shows up after notifyDataSetChanged.
        CarStylesAdapter = new CarStylesAdapter(UpLoadProductSelect3Activity.this, carStyleInfos);
        sortListView.setAdapter(CarStylesAdapter);
    }
    private void initView() {
        // Only the large confirm button is used here. The two-button bar, the letter sidebar and
        // its overlay text are hidden because no letter index is built for styles.
        confirm_btn_large.setVisibility(View.VISIBLE);
        carBrandInfo =(CarBrand)getIntent().getSerializableExtra("carBrand");
        carSeriesInfo = (CarSeriesResponse.CarSeriesInfo) getIntent().getSerializableExtra("carSery");
        button_layout.setVisibility(View.GONE);
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setVisibility(View.GONE);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks can only reach this once the adapter exists, since the list has no rows
                // before then. The style's flag is flipped and the object is put back at the same
                // index, so order and size stay the same before the rows are redrawn.
                CarStylesResponse.CarStyleInfo styles = (CarStylesResponse.CarStyleInfo) CarStylesAdapter.getItem(position);
                styles.setSelected(!styles.isSelected());
                carStyleInfos.remove(position);
                carStyleInfos.add(position, styles);
                CarStylesAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn_large:
                ArrayList<CarBrand> brandList = new ArrayList<CarBrand>();
                brandList.add(carBrandInfo);
                ArrayList<CarSeriesResponse.CarSeriesInfo> seryList = new ArrayList<CarSeriesResponse.CarSeriesInfo>();
                seryList.add(carSeriesInfo);
                ArrayList<CarStylesResponse.CarStyleInfo> styleList = new ArrayList<CarStylesResponse.CarStyleInfo>();
                // The null check lets confirm run before the styles load or after a failed
                // request; styleList is then empty and the next screen still opens. For example,
                // styles [A selected, B, C selected] give styleList [A, C].
                for(int i =0;carStyleInfos != null && i<carStyleInfos.size();i++){
                    if(carStyleInfos.get(i).isSelected()){
                        styleList.add(carStyleInfos.get(i));
                    }
                }
                Intent intentCar = new Intent(UpLoadProductSelect3Activity.this, UpLoadProductStepThreeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("carBrands", brandList);
                mBundle.putSerializable("carSeries", seryList);
                mBundle.putSerializable("carStyles", styleList);
                intentCar.putExtras(mBundle);
                startActivity(intentCar);
                break;
        }
    }


}
