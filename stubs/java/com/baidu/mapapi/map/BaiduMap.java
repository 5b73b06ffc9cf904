// Stand-in for Baidu Map SDK's BaiduMap: keeps the markers and the map status set on it. The plain
// map draws no own-position layer and cannot tell where a tap lands, so those settings are dropped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    final List<OverlayOptions> overlays = new ArrayList<>();
    MapStatusUpdate status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void clear() {
        overlays.clear();
        view.update();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.update();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update;
        view.update();
    }
}
