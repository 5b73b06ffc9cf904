/*
 * Lists all car brands sorted for an alphabetic side index and lets the user toggle brands. It
 * then either opens series selection for a single brand or sends every selected brand to
 * UpLoadProductStepThreeActivity. initView reads the passed lists and sets up the sidebar and item
 * clicks, initData loads the brands and flags those already in the passed "carBrands" list, and
 * setBrands sorts them and builds the adapter. Each toggle recounts the selected brands, and
 * setBottomStyle maps that count to which bottom buttons look active and can be clicked.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.CarBrandAdapter;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.PinyinCarComparator;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;
import com.galmevex.util.PopUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpLoadProductSelectActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.sidebar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.list_view)
    ListView sortListView;
    @Bind(R.id.select_next_btn)
    Button select_next_btn;
    @Bind(R.id.button_layout)
    LinearLayout button_layout;
    @Bind(R.id.confirm_btn_small)
    Button confirm_btn_small;

    /**
     * The loaded brands. It stays null until the request succeeds, and each item's selected flag
     * is the selection state that the bottom buttons read.
     */
    private List<CarBrand> carBrands;
    private PinyinCarComparator pinyinComparator;
    private CarBrandAdapter carBrandAdapter;
    /**
     * brandList comes from the "carBrands" extra and is null when that extra is missing. A loaded
     * brand whose id matches one of its entries is marked as saved.
     */
    ArrayList<CarBrand> brandList;
    ArrayList<CarSeriesResponse.CarSeriesInfo> seryList;
    ArrayList<CarStylesResponse.CarStyleInfo> styleList;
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
                PopUtil.showPopupMsg(UpLoadProductSelectActivity.this, findViewById(R.id.setting_img));
            }
        });
        select_next_btn.setOnClickListener(this);
        confirm_btn_small.setOnClickListener(this);
        // Resets the buttons again after the listeners are attached, because setOnClickListener
        // makes a view clickable and would undo the unclickable state set in initView.
        setBottomStyle(0);

    }

    @Override
    protected void initData() {
        ApiClient.getGoodsApi().getCarBrands("",new ApiCallback<List<CarBrand>>() {
            @Override
            public void onApiSuccess(List<CarBrand> carBrandList) {
                carBrands = carBrandList;
                // Each loaded brand is compared by id with every passed brand; for example, loaded
                // ids [1, 2, 3] checked against passed [2] flag only brand 2 as saved. In both
                // branches a brand with a null or empty initial gets "#", so every brand has an
                // initial for sorting and for the side index.
                if(brandList != null && brandList.size()>0){
                    for (int i = 0; i < carBrands.size(); i++) {
                        for (int j = 0;j<brandList.size();j++){
                            if(carBrands.get(i).getId().equals(brandList.get(j).getId())){
                                carBrands.get(i).setHaveSaved(true);
                            }
                        }
                        if (TextUtils.isEmpty(carBrandList.get(i).getInitial()))
                            carBrandList.get(i).setInitial("#");
                    }
                }else{
                    for (int i = 0; i < carBrands.size(); i++) {
                        if (TextUtils.isEmpty(carBrandList.get(i).getInitial()))
                            carBrandList.get(i).setInitial("#");
                    }
                }
                setBrands();
            }
        });

    }

    private void setBrands() {
        // Sorts carBrands in place before the adapter wraps it, so list positions, item clicks and
        // the sidebar lookup all use the sorted order.
        Collections.sort(carBrands, pinyinComparator);
        carBrandAdapter = new CarBrandAdapter(UpLoadProductSelectActivity.this, carBrands);
        sortListView.setAdapter(carBrandAdapter);

    }

    private void initView() {
        brandList = (ArrayList<CarBrand>)getIntent().getSerializableExtra("carBrands");
        seryList = (ArrayList<CarSeriesResponse.CarSeriesInfo>)getIntent().getSerializableExtra("carSeries");
        styleList = (ArrayList<CarStylesResponse.CarStyleInfo>)getIntent().getSerializableExtra("carStyles");
        button_layout.setVisibility(View.VISIBLE);
        setBottomStyle(0);
        dialog.setVisibility(View.INVISIBLE);
        pinyinComparator = new PinyinCarComparator();
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches before the brands load are ignored, since there is no adapter yet. The
                // first character of the touched letter is looked up, and a result of -1 means no
                // section matched, so the list does not scroll.
                if (carBrandAdapter == null) {
                    return;
                }
                int position = carBrandAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Flips the brand's selected flag and puts it back at the same index. The rows are
                // then redrawn and the selection is recounted to restyle the bottom buttons.
                CarBrand brand = (CarBrand) carBrandAdapter.getItem(position);
                brand.setSelected(!brand.isSelected());
                carBrands.remove(position);
                carBrands.add(position, brand);
                carBrandAdapter.notifyDataSetChanged();
                updataButtom();
            }
        });
    }
    /**
     * Counts the selected brands and passes the count to setBottomStyle as its type.
     */
    private void updataButtom() {
        int car = 0;
        for (int i =0;i<carBrands.size();i++){
            if (carBrands.get(i).isSelected()){
               car++;
            }
        }
        setBottomStyle(car);
    }

    /**
     * 底部按钮样式设置
     */
    private void setBottomStyle(int type) {
        // type is the number of selected brands. Zero greys out both buttons and makes them
        // unclickable. Exactly one enables both, since series selection takes a single brand. Any
        // other count, such as 3, keeps the series button disabled and enables only confirm.
        switch (type) {
            case 1:
                select_next_btn.setText("选车系");
                select_next_btn.setBackground(getResources().getDrawable(R.drawable.orange2_black5_selector));
                confirm_btn_small.setBackground(getResources().getDrawable(R.drawable.red_gray_selector));
                select_next_btn.setClickable(true);
                confirm_btn_small.setClickable(true);
                break;
            case 0:
                select_next_btn.setText("选车系");
                select_next_btn.setBackgroundColor(getResources().getColor(R.color.black_5));
                confirm_btn_small.setBackgroundColor(getResources().getColor(R.color.black_3));
                select_next_btn.setClickable(false);
                confirm_btn_small.setClickable(false);
                break;

            default:
                select_next_btn.setText("选车系");
                select_next_btn.setBackgroundColor(getResources().getColor(R.color.black_5));
                confirm_btn_small.setBackground(getResources().getDrawable(R.drawable.red_gray_selector));
                select_next_btn.setClickable(false);
                confirm_btn_small.setClickable(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_next_btn:
                // Opens series selection, with request code 100, for the first selected brand
                // only. The inner break leaves the loop after starting it, so at most one screen
                // is launched, and with no brand selected nothing happens.
                for (int i =0;i<carBrands.size();i++){
                    if (carBrands.get(i).isSelected()){
                        CarBrand brandClick = carBrands.get(i);
                        //传入所选品牌，启动车系选择界面
                        Intent intent = new Intent(UpLoadProductSelectActivity.this, UpLoadProductSelect2Activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("carBrand", brandClick);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, 100);
                        break;
                    }
                }
                break;

            case R.id.confirm_btn_small:
                // Sends every selected brand as the "carBrands" extra. Unlike the style screen, no
                // series or style lists are added.
                ArrayList<CarBrand> list = new ArrayList<CarBrand>();
                for (int i =0 ;i<carBrands.size();i++){
                    if (carBrands.get(i).isSelected()){
                        list.add(carBrands.get(i));
                    }
                }
                Intent intentCar = new Intent(UpLoadProductSelectActivity.this, UpLoadProductStepThreeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("carBrands", list);
                intentCar.putExtras(mBundle);
                startActivity(intentCar);
                break;
        }
    }


}
