/*
 * Shows the car series of the brand passed in the "carBrand" extra as a multi-select list and
 * routes the selection onward. initView reads the brand and sets up the list and button row,
 * initData fetches the series for that brand's id and attaches the adapter, and initEvent wires
 * the title bar and both buttons. Each item tap flips the selected flag on the shared
 * CarSeriesInfo in carSeries and recounts the selections, which setBottomStyle maps to which
 * buttons can be clicked. One selection can go on to year picking, while one or more can be
 * confirmed straight to the next upload step.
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
import com.galmevex.bean.goods.CarBrand;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.CarSeriesAdapter;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;
import com.galmevex.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpLoadProductSelect2Activity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.select_next_btn)
    Button select_next_btn;
    @Bind(R.id.confirm_btn_small)
    Button confirm_btn_small;
    /**
     * Brand from the intent; its id drives the series request and it is forwarded with every
     * selection.
     */
    private CarBrand carBrandInfo;
    /**
     * Series list from the server, shared with the adapter; the selected flags stored on its items
     * are the only record of the user's choice.
     */
    private List<CarSeriesResponse.CarSeriesInfo> carSeries;
    private CarSeriesAdapter carSeriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_product_select_activity);
        ButterKnife.bind(this);
        // initView must run first because initData reads carBrandInfo, which initView loads from
        // the intent.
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
                PopUtil.showPopupMsg(UpLoadProductSelect2Activity.this,findViewById(R.id.setting_img));
            }
        });
        select_next_btn.setOnClickListener(this);
        confirm_btn_small.setOnClickListener(this);
        // setOnClickListener makes the buttons clickable again, so restore the zero-selected state.
        setBottomStyle(0);
    }

    @Override
    protected void initData() {
        ApiClient.getGoodsApi().getcarseries(getToken(), carBrandInfo.getId(), new Callback<CarSeriesResponse>() {
            @Override
            public void success(CarSeriesResponse carSeriesResponse, Response response) {
                // A reply can arrive and still report failure; only isOk replies replace the list,
                // otherwise the server message is shown.
                if (carSeriesResponse.isOk()) {
                    carSeries = carSeriesResponse.getData();
                    setCarSeries();
                } else {
                    showToastError(carSeriesResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToastError(error.getMessage());
            }
        });
    }

    private void setCarSeries() {
        carSeriesAdapter = new CarSeriesAdapter(this, carSeries);
        sortListView.setAdapter(carSeriesAdapter);

    }

    private void initView() {
        carBrandInfo = (CarBrand) getIntent().getSerializableExtra("carBrand");
        // The shared layout's side bar and its dialog text are hidden and the button row is shown,
        // starting with nothing selected.
        button_layout.setVisibility(View.VISIBLE);
        setBottomStyle(0);
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setVisibility(View.GONE);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item, writes the same object back to its index, redraws the
                // list and recounts selections to refresh the buttons.
                CarSeriesResponse.CarSeriesInfo carSeriesInfo = (CarSeriesResponse.CarSeriesInfo) carSeriesAdapter.getItem(position);
                carSeriesInfo.setSelected(!carSeriesInfo.isSelected());
                carSeries.remove(position);
                carSeries.add(position,carSeriesInfo);
                carSeriesAdapter.notifyDataSetChanged();
                updataButtom();
            }
        });
    }

    private void updataButtom() {
        // Counts the selected items; e.g. flags [true, false, true] give 2, which leaves only the
        // confirm button usable.
        int i = 0;
        for (int j = 0; j < carSeries.size(); j++) {
            if (carSeries.get(j).isSelected()) {
                i = ++i;
            }
        }
        setBottomStyle(i);
    }

    /**
     * Maps the selection count to button state: exactly 1 enables both buttons, more than 1
     * enables only confirm, and 0 or a negative count disables both, with greyed colours for
     * disabled buttons.
     */
    private void setBottomStyle(int num) {
        select_next_btn.setText("选年款");
        if (num == 1) {
            select_next_btn.setBackground(getResources().getDrawable(R.drawable.orange2_black5_selector));
            confirm_btn_small.setBackground(getResources().getDrawable(R.drawable.red_gray_selector));
            select_next_btn.setClickable(true);
            confirm_btn_small.setClickable(true);
        }else if (num > 1) {
            select_next_btn.setBackgroundColor(getResources().getColor(R.color.black_5));
            confirm_btn_small.setBackground(getResources().getDrawable(R.drawable.red_gray_selector));
            select_next_btn.setClickable(false);
            confirm_btn_small.setClickable(true);
        } else {
            select_next_btn.setBackgroundColor(getResources().getColor(R.color.black_5));
            confirm_btn_small.setBackgroundColor(getResources().getColor(R.color.black_3));
            select_next_btn.setClickable(false);
            confirm_btn_small.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_next_btn:
                // Clicks arrive here only while exactly one series is selected, so in that state
                // the loop opens the year screen once, passing that series and the brand, and
                // expects a result under request code 100.
                for (int i = 0; i < carSeries.size(); i++) {
                    if (carSeries.get(i).isSelected()) {
                        CarSeriesResponse.CarSeriesInfo carSeriesInfo = carSeries.get(i);
                        Intent intent = new Intent(this, UpLoadProductSelect3Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("carSery", carSeriesInfo);
                        bundle.putSerializable("carBrand", carBrandInfo);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,100);
                    }
                }
                break;
            case R.id.confirm_btn_small:
                // The brand goes in a one-item list next to every selected series, in list order,
                // and the next step is started without waiting for a result.
                ArrayList<CarBrand> brandList = new ArrayList<>();
                ArrayList<CarSeriesResponse.CarSeriesInfo> seryList = new ArrayList<>();
                brandList.add(carBrandInfo);
                for (int i = 0; i < carSeries.size(); i++) {
                    if (carSeries.get(i).isSelected()) {
                        seryList.add(carSeries.get(i));
                    }
                }
                Intent intent = new Intent(this, UpLoadProductStepThreeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carBrands",brandList);
                bundle.putSerializable("carSeries",seryList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;

        }

    }
}
