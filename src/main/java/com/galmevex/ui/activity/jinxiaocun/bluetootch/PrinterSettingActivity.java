/*
 * Keeps one device list that showDevices clears and refills from the paired devices when the
 * screen starts, when the permission answer arrives and when the enable-Bluetooth screen returns.
 * The adapter rereads the saved default printer address on every bind, so saving a new address and
 * calling notifyDataSetChanged moves the default marker. The order is parsed once in initUI.
 * Whether it parsed to a non-null bean decides if the print button can be used at all.
 */
package com.galmevex.ui.activity.jinxiaocun.bluetootch;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; tapping one makes it the default receipt printer. The print
 * button prints the order passed as JSON in "data" on the default printer through
 * QuickPrinterUtils (when Bluetooth is off, QuickPrinterUtils says so itself).
 */
public class PrinterSettingActivity extends BaseActivity {

    /**
     * These request codes route the enable-Bluetooth result and the permission answer back to
     * showDevices.
     */
    private static final int REQUEST_ENABLE_BT = 4130;
    private static final int REQUEST_BT_PERMISSION = 4131;

    private TextView mStateText;
    private TextView mPrintBtn;
    /**
     * This list is shared by reference with the adapter, so showDevices only clears and refills it
     * and never replaces it.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private DeviceAdapter mAdapter;
    private LibraryInfoBean mOrder;

    public static void start(Context context, String data) {
        Intent starter = new Intent(context, PrinterSettingActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    @Override
    protected void initUI() {
        // Gson returns null for a null extra, which leaves the print button disabled below.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("data"), LibraryInfoBean.class);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.toolbar);
        titleBar.setLeftTextClickListener(this);
        mStateText = (TextView) findViewById(R.id.bluetooth_state_text);
        mStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only asks to turn Bluetooth on when the device has an adapter and it is
                // off; otherwise it does nothing.
                if (BluetoothAdapter.getDefaultAdapter() != null && !BluetoothUtil.isBluetoothOn()) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                }
            }
        });
        ListView listView = (ListView) findViewById(R.id.printer_list_view);
        mAdapter = new DeviceAdapter(this, mDevices);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The device address is what gets stored, and each row compares its own address
                // with it to decide whether to show the default marker.
                PrefereUtils.getInstance().saveDefaultPrinter(mDevices.get(position).getAddress());
                mAdapter.notifyDataSetChanged();
                ToastUtil.show("已设为默认打印机");
            }
        });
        mPrintBtn = (TextView) findViewById(R.id.print_btn);
        // The button is disabled for a null order, so this screen never calls printer with one.
        mPrintBtn.setEnabled(mOrder != null);
        mPrintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint depends on both printer's boolean result and the Bluetooth state. It
                // appears only when printing returns false while Bluetooth is on.
                if (!QuickPrinterUtils.getInstance(PrinterSettingActivity.this).printer(mOrder)
                        && BluetoothUtil.isBluetoothOn()) {
                    ToastUtil.show("请先选择打印机");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31, so older systems skip the
        // request.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                    REQUEST_BT_PERMISSION);
        }
        // The list is shown at once, before any permission answer, and shown again when the answer
        // arrives.
        showDevices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list is refreshed on any answer, whether the permission was granted or denied.
        if (requestCode == REQUEST_BT_PERMISSION) {
            showDevices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed whatever the result code, so a refused request simply shows the
        // Bluetooth-off message again.
        if (requestCode == REQUEST_ENABLE_BT) {
            showDevices();
        }
    }

    private void showDevices() {
        // Clearing first means every branch ends with either the paired devices or an empty list,
        // never stale rows.
        mDevices.clear();
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            mStateText.setText("本机不支持蓝牙");
        } else if (!BluetoothUtil.isBluetoothOn()) {
            mStateText.setText("蓝牙未打开，点击打开蓝牙");
        } else {
            mDevices.addAll(BluetoothUtil.getPairedDevices());
            mStateText.setText(mDevices.isEmpty() ? "没有已配对的设备，请先在系统蓝牙设置中配对打印机"
                    : "点击选择默认打印机");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Row views reuse convertView and show each device's name, its address and whether it is the
     * saved default.
     */
    private static class DeviceAdapter extends CommonAdapter {

        DeviceAdapter(Context context, List<BluetoothDevice> devices) {
            super(context, devices);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.printer_device_item, parent, false);
            }
            BluetoothDevice device = (BluetoothDevice) mList.get(position);
            String name;
            try {
                // getName can throw SecurityException when the connect permission is missing on
                // newer Android; the row then shows the unknown-device label.
                name = device.getName();
            } catch (SecurityException e) {
                name = null;
            }
            TextView nameText = findViewById(convertView, R.id.device_name);
            TextView addressText = findViewById(convertView, R.id.device_address);
            View defaultText = findViewById(convertView, R.id.device_default);
            nameText.setText(TextUtils.isEmpty(name) ? "未知设备" : name);
            addressText.setText(device.getAddress());
            // The saved address is compared on every bind. A null saved value matches no row,
            // because equals(null) is false.
            defaultText.setVisibility(device.getAddress().equals(PrefereUtils.getInstance().getDefaultPrinter())
                    ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
