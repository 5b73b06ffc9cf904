// Stand-in for lib_zxing's CaptureActivity (camera QR scanner): no camera scanning here; the screen
// only says so and returns RESULT_CANCELED with no data, unless a result is set on it.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法使用相机扫描二维码");
        setContentView(text);
    }
}
