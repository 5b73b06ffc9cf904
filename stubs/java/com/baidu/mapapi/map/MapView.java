// Stand-in for Baidu Map SDK's MapView: no map tiles here; a plain view whose only child shows the
// point the map is centred on and how many markers are set.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final TextView info;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        info = new TextView(context);
        info.setGravity(Gravity.CENTER);
        addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public BaiduMap getMap() {
        return map;
    }

    void update() {
        MapStatusUpdate status = map.status;
        info.setText(status == null ? "地图" : String.format(Locale.US, "%.6f, %.6f\n标记 %d",
                status.target.latitude, status.target.longitude, map.overlays.size()));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
