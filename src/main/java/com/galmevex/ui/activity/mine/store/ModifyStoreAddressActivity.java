/*
 * Lets the user edit a store's address and pick its map point, then returns both to the caller.
 * start puts either area and detail strings or a ShopInfo into the launching intent, and onCreate
 * fills the text fields from them and sets up a Baidu map and location client. The point in
 * mLatLng comes from the ShopInfo, a map tap or a location fix, whichever wrote last, and showMap
 * draws it as a single marker. The area row opens a city chooser whose result replaces areaInfo.
 * The save button validates both texts and returns them through setResult, along with areaInfo
 * carrying the point.
 */
package com.galmevex.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.model.AreaInfo;
import com.galmevex.util.CommonUtil;

/**
 * 修改商户地址页面
 */
public class ModifyStoreAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitleBar;

    @Bind(R.id.address_area_layout)
    LinearLayout address_area_layout;

    @Bind(R.id.address_area_text)
    TextView address_area_text;

    @Bind(R.id.detail_address_text)
    EditText detail_address_text;

    @Bind(R.id.modify_store_address_btn)
    Button modify_store_address_btn;

    String adressArea;
    String adressDetail;
    private LatLng mLatLng;
    private LocationClient mLocationClient;
    private MyLocationListener myListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    @Bind(R.id.bmapView)
    MapView mMapView;
    private BDLocation mBDLocation;

    private ShopInfo mShopInfo;

    /**
     * Launches for a result with plain area and detail strings, which initData copies into the two
     * text fields. The key "adressDetails" here differs from the "adressDetail" key used on the
     * result intent.
     */
    public static void start(Activity context, String adressArea, String adresssDetail, int request_code) {
        Intent starter = new Intent(context, ModifyStoreAddressActivity.class);
        starter.putExtra("adressArea", adressArea);
        starter.putExtra("adressDetails", adresssDetail);
        context.startActivityForResult(starter, request_code);
    }
    /**
     * Launches with a ShopInfo parcel. onCreate fills the fields and AreaInfo from it and, when
     * its longitude is nonzero, starts the map at its point.
     */
    public static void start(Activity context,ShopInfo shopInfo, int request_code) {
        Intent starter = new Intent(context, ModifyStoreAddressActivity.class);
        starter.putExtra("shop_info", shopInfo);
        context.startActivityForResult(starter, request_code);
    }
    /**
     * 页面初始化入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_store_address_activity);
        ButterKnife.bind(this);
        // ShopInfo is applied before initData, so non-empty string extras overwrite its texts. The
        // area text is the three names joined with no separator: province A, city B and area C
        // show as "ABC".
        mShopInfo = getIntent().getParcelableExtra("shop_info");
        if(mShopInfo!=null){
            address_area_text.setText(mShopInfo.getProvince_text()+mShopInfo.getCity_text()+mShopInfo.getArea_text());
            detail_address_text.setText(mShopInfo.getAddress());
            areaInfo = new AreaInfo(mShopInfo.getProvince(),mShopInfo.getCity(),mShopInfo.getArea(),mShopInfo.getLongitude(),mShopInfo.getLatitude());
            // A longitude of 0 counts as no stored point. mLatLng then stays null, and
            // initMyLocation starts a device fix instead of showing the shop.
            if(mShopInfo.getLongitude()!=0){
                mLatLng = new LatLng(mShopInfo.getLatitude(),mShopInfo.getLongitude());
            }
        }
        initData();
        initEvent();
        // Must run after mLatLng is set, because initMyLocation chooses between locating the
        // device and showing the stored point.
        initMapView();
    }

    private void initMapView() {
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Tapping the map picks the point by replacing mLatLng, so the tapped spot is what
        // saveAdress writes, unless a later location fix overwrites it.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mLatLng = latLng;
                showMap(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        initLocationOption();
        initMyLocation();

    }

    /**
     * 显示位置
     * @param ll 经纬度
     */
    private void showMap(LatLng ll) {
        // Clearing first keeps a single marker on the map; the camera then animates to the point
        // at zoom level 17.
        mBaiduMap.clear();
        OverlayOptions options = new MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka))
                .zIndex(4)
                .draggable(true);
        mBaiduMap.addOverlay(options);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(ll, 17);
        mBaiduMap.animateMapStatus(u);
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);               //打开gps
        // bd09ll returns Baidu latitude and longitude, the same form as the LatLng values the map
        // and the saved AreaInfo use.
        option.setCoorType("bd09ll");          //设置坐标类型
        // A span of 0 asks for one fix per start or request rather than periodic updates.
        option.setScanSpan(0);
        option.setAddrType("all");

        mLocationClient.setLocOption(option);
    }


    /**
     * 初始化我的位置信息
     */
    private void initMyLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        // With no stored point, the client is started and its first fix reaches
        // MyLocationListener, which draws it. Otherwise the stored point is drawn directly and no
        // fix is requested.
        if (mLatLng == null) {
            mLocationClient.start();
        }else{
            showMap(mLatLng);
        }
    }

    /**
     * 页面交互事件注册初始化
     */
    private void initEvent() {
        mTitleBar.setLeftTextClickListener(this);
        address_area_layout.setOnClickListener(this);
        modify_store_address_btn.setOnClickListener(this);
    }


    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        // Each extra is applied only if it is non-null and non-empty, so a blank extra leaves
        // whatever onCreate filled in from ShopInfo.
        adressArea = getIntent().getStringExtra("adressArea");
        if (adressArea != null && !adressArea.equals("")) {
            address_area_text.setText(adressArea);
        }
        adressDetail = getIntent().getStringExtra("adressDetails");
        if(adressDetail!=null && !adressDetail.equals("")){
            detail_address_text.setText(adressDetail);
        }
    }

    /**
     * Holds the province, city and area codes plus the coordinates sent back on save. It is set
     * from ShopInfo or from the city chooser and is otherwise null.
     */
    private AreaInfo areaInfo;

    /**
     * 获取城市Info
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                if (resultCode == RESULT_OK) {
                    // Only request code 4097 with RESULT_OK is handled. The returned AreaInfo
                    // replaces the old one, including its coordinates, and its name fills the area
                    // text; other codes and cancelled results are ignored.
                    areaInfo = (AreaInfo) data.getExtras().getSerializable("cityname");
                    address_area_text.setText(areaInfo.getAddressName());
                }
                break;
        }
    }

    @OnClick({R.id.my_location_btn, R.id.set_location_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_location_btn:
                // The client is null only before initMapView. Starting it if needed and then
                // requesting a fix delivers a new location to MyLocationListener, which moves the
                // marker and overwrites any tapped point.
                if(mLocationClient!=null){
                    if (!mLocationClient.isStarted()){
                        mLocationClient.start();
                    }
                    mLocationClient.requestLocation();
                }
                break;
            case R.id.set_location_btn:
                if (CommonUtil.isLeastSingleClick()) {
                    // This stores nothing, because the point is already in mLatLng; the toast only
                    // confirms that a fix or a tap has supplied one.
                    if(mBDLocation!=null || mLatLng!=null){
                        showToastSuccess("设置当前位置成功");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before the map view is destroyed, so no further fix tries
        // to draw on the destroyed map.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first. This switch then handles the area row, which
        // opens the city chooser, and the save button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.address_area_layout:
                ChooseCityActivity.start(this);
                break;
            case R.id.modify_store_address_btn:
                saveAdress();
                break;
        }
    }

    private void saveAdress() {
            // Both checks also refresh adressArea and adressDetail from the screen, so the result
            // carries what is displayed rather than the launch extras.
            if (checkArea() && checkDetails()) {
                Intent intent = new Intent();
                intent.putExtra("adressArea", adressArea);
                intent.putExtra("adressDetail", adressDetail);
                Bundle mBundle = new Bundle();
                // Coordinates are copied only when both a point and an AreaInfo exist. With no
                // AreaInfo the bundle entry is null, and without a point the AreaInfo keeps its
                // own coordinates.
                if(mLatLng!=null && areaInfo!=null){
                    areaInfo.setLatitude(mLatLng.latitude);
                    areaInfo.setLongitude(mLatLng.longitude);
                }
                mBundle.putSerializable("bundle",areaInfo);
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                this.finish();
            }
    }



    /**
     * 地址校验
     */
    private boolean checkArea() {
        adressArea = address_area_text.getText().toString();
        // Rejects empty text, or text equal to the address_area_string resource, with an error
        // toast.
        if (adressArea == null || adressArea.equals("") || adressArea.equals(getResources().getString(R.string.address_area_string))) {
            showToastError("选择省/市/区");
            return false;
        }
        return true;
    }

    /**
     * 详情地址校验
     */
    private boolean checkDetails() {
        adressDetail = detail_address_text.getText().toString();
        // The detail text is compared against the same address_area_string resource as the area
        // text.
        if (adressDetail == null || adressDetail.equals("") || adressDetail.equals(getResources().getString(R.string.address_area_string))) {
            showToastError("请输入详细地址");
            return false;
        }
        return true;
    }

    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                Log.d("map", "On location change received:" + location);
                Log.d("map", "addr:" + location.getAddrStr());
                // Each non-null fix is kept in mBDLocation and becomes mLatLng, replacing any
                // stored or tapped point. showMap clears the map again, so only one marker
                // remains.
                mBaiduMap.clear();

                mBDLocation = location;
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                showMap(mLatLng);
            }
        }
    }
}
