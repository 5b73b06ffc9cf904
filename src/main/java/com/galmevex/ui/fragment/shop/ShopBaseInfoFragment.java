/*
 * Shows a shop's details from a ShopInfo passed in the arguments: name, type, region, main
 * categories, goods count, three scores with rating bars, full address, and a map centered on a
 * marker at the shop. onCreate reads the ShopInfo, then onCreateView binds the views, sets up the
 * map and fills in the text. Both steps need mShopInfo and the bound fields, which fixes that
 * order. The MapView's resume, pause and destroy calls are forwarded from the fragment's own
 * lifecycle, and the views are unbound last.
 */
package com.galmevex.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.util.BaseUtils;

/**
 * function: 店铺基本信息Fragment
 */
public class ShopBaseInfoFragment extends BaseFragment {


    /**
     * Read from the "data" argument in onCreate, before onCreateView reads it to fill the views
     * and place the map marker.
     */
    private ShopInfo mShopInfo;
    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.store_type)
    TextView mStoreType;
    @Bind(R.id.store_address)
    TextView mStoreAddress;
    @Bind(R.id.main_category_text)
    TextView mMainCategoryText;
    @Bind(R.id.goods_number)
    TextView mGoodsNumber;
    @Bind(R.id.main_category_container)
    RelativeLayout mMainCatefgoryContainer;
    @Bind(R.id.shop_describe_mark)
    RatingBar mShopDescribeMark;
    @Bind(R.id.describe_mark_text)
    TextView mDescribeMarkText;
    @Bind(R.id.describe_mark)
    RatingBar mDescribeMark;
    @Bind(R.id.send_speed_text)
    TextView mSendSpeedText;
    @Bind(R.id.send_speed_mark)
    RatingBar mSendSpeedMark;
    @Bind(R.id.service_attitude_text)
    TextView mServiceAttitudeText;
    @Bind(R.id.service_attitude_mark)
    RatingBar mServiceAttitudeMark;
    @Bind(R.id.store_detail_address)
    TextView mStoreDetailAddress;
    @Bind(R.id.bmapView)
    MapView mMapView;

    private BaiduMap mBaiduMap;
    boolean isFirstLoc = true;

    /**
     * The ShopInfo is stored as a Parcelable under "data", the key onCreate reads back.
     */
    public static ShopBaseInfoFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("data", shopInfo);
        ShopBaseInfoFragment fragment = new ShopBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopInfo = getArguments().getParcelable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.vip_store_base_info_fragment, container, false);
        // Binding must come first: initMapView and showShopBaseInfo both use the bound fields.
        ButterKnife.bind(this, inflate);
        initMapView();
        showShopBaseInfo();
        return inflate;
    }

    private void initMapView() {
        mBaiduMap = mMapView.getMap();
        initMyLocation();

        // 拖动地图时阻止父布局拦截触摸事件
        View child = mMapView.getChildAt(0);
        // The map's first child receives the touches; if it is absent, no drag handling is
        // installed.
        if (child != null) {
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On a move, the parent is told not to intercept, so a drag pans the map
                    // instead of scrolling the page. Up or cancel hands interception back to the
                    // parent.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mMapView.requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mMapView.requestDisallowInterceptTouchEvent(true);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the map still handles the
                    // gesture itself.
                    return false;
                }
            });
        }
    }


    private void initMyLocation() {
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // The marker position and the camera target both come from the shop's stored latitude and
        // longitude.
        LatLng llA = new LatLng(mShopInfo.getLatitude(), mShopInfo.getLongitude());

        OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ease_icon_marka))
                .zIndex(4).draggable(true);
        mBaiduMap.addOverlay(ooA);

        // Animates the camera to the marker at zoom 17 instead of jumping there.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llA, 17.0f);
        mBaiduMap.animateMapStatus(u);
    }


    private void showShopBaseInfo() {
        mStoreName.setText(mShopInfo.getShop_name());
        mStoreType.setText(mShopInfo.getShop_type());
        // Province and city are joined with no separator; the detail address below adds the area
        // and street.
        mStoreAddress.setText(mShopInfo.getProvince_text() + mShopInfo.getCity_text());
        mMainCategoryText.setText(getMainCategory());
        // When the shop has no categories, getMainCategory returns an empty string and the whole
        // category row is hidden.
        if (TextUtils.isEmpty(getMainCategory())) {
            mMainCatefgoryContainer.setVisibility(View.GONE);
        }

        mGoodsNumber.setText(mShopInfo.getGoods_num() + "");
        // Each score goes through BaseUtils.getEvaNum together with dp_count. The resulting string
        // is shown with a suffix and, below, parsed to a float for the matching RatingBar, so the
        // text and the stars always agree.
        mDescribeMarkText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getDesc_score()), mShopInfo.getDp_count()) + "分");
        mSendSpeedText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getLogistics_score()), mShopInfo.getDp_count()) + "分");
        mServiceAttitudeText.setText(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getService_score()), mShopInfo.getDp_count()) + "分");
        mDescribeMark.setRating(Float.valueOf(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getDesc_score()), mShopInfo.getDp_count())));
        mSendSpeedMark.setRating(Float.parseFloat(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getLogistics_score()), mShopInfo.getDp_count())));
        mServiceAttitudeMark.setRating(Float.parseFloat(BaseUtils.getEvaNum(Double.valueOf(mShopInfo.getService_score()), mShopInfo.getDp_count())));
        mStoreDetailAddress.setText(mShopInfo.getProvince_text() + mShopInfo.getCity_text() + mShopInfo.getArea_text() + mShopInfo.getAddress());
    }

    /**
     * Joins category names with "、" and adds no separator after the last one, so A, B, C become
     * "A、B、C" and one name stays as it is.
     */
    private String getMainCategory() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < mShopInfo.getCategory_infos().size(); i++) {
            b.append(mShopInfo.getCategory_infos().get(i).getCategory_name());
            if (i != mShopInfo.getCategory_infos().size() - 1) {
                b.append("、");
            }
        }
        return b.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls forwarded so it pauses and resumes with the
        // fragment.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind because unbind sets mMapView to null.
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }
}
