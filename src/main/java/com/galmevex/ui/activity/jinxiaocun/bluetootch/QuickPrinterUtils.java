/*
 * Prints an order on the default Bluetooth printer through one shared instance. printer stores the
 * order, finds the paired device whose address matches the saved default and starts
 * ConnectBluetoothTask. The task closes any earlier socket, connects on a worker thread, calls
 * onConnected to print mData, then dismisses the progress dialog and clears the saved default if
 * the connection failed. The Activity, dialog, order and socket live on the singleton, so later
 * calls reuse them.
 */
package com.galmevex.ui.activity.jinxiaocun.bluetootch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.util.PrefereUtils;

import java.io.IOException;
import java.util.List;

public class QuickPrinterUtils {

    static final int TASK_TYPE_CONNECT = 1;
    static final int TASK_TYPE_PRINT = 2;
    private String mDefaultBtAddress;

    private Activity mContext;
    private ProgressDialog mProgressDialog;
    private static QuickPrinterUtils sQuickPrinterUtils;
    private LibraryInfoBean mData;
    private BluetoothDevice mDefaultDivice;
    private BluetoothSocket mSocket;
    private AsyncTask mConnectTask;

    private QuickPrinterUtils(Activity context) {
        mContext = context;
        mDefaultBtAddress = PrefereUtils.getInstance().getDefaultPrinter();
    }

    /**
     * The most recent Activity passed is kept for later toasts and dialogs.
     */
    public static QuickPrinterUtils getInstance(Activity context) {
        if (sQuickPrinterUtils == null) {
            sQuickPrinterUtils = new QuickPrinterUtils(context);
        } else if (sQuickPrinterUtils.mContext != context) {
            // Switching to another Activity drops the old dialog so showProgressDialog builds a
            // new one tied to the current window.
            sQuickPrinterUtils.mContext = context;
            sQuickPrinterUtils.mProgressDialog = null;
        }
        return sQuickPrinterUtils;
    }

    public boolean printer(LibraryInfoBean libraryInfoBean) {
        boolean isCanPrinter = false;
        mData = libraryInfoBean;
        // The address is reread on each call because a failed connection clears the saved default
        // in onPostExecute.
        mDefaultBtAddress = PrefereUtils.getInstance().getDefaultPrinter();

        // With no saved default the method returns false without any message, and with Bluetooth
        // off it shows a toast and also returns false.
        if (!TextUtils.isEmpty(mDefaultBtAddress)) {
            if (BluetoothUtil.isBluetoothOn()) {
                //蓝牙开启的情况下连接蓝牙
                List<BluetoothDevice> printerDevices = BluetoothUtil.getPairedDevices();
                mDefaultDivice = null;
                //检查以前已经配对过的打印机中的地址是否和默认的匹配，如果匹配,就尝试打印。
                for (BluetoothDevice devce : printerDevices) {
                    if (mDefaultBtAddress.equals(devce.getAddress())) {
                        mDefaultDivice = devce;
                        break;
                    }
                }
                // True only means a matching paired device was found and the task started;
                // connection and printing finish later, so a failure shows up as a toast, not in
                // this return value.
                if (mDefaultDivice!=null) {
                    isCanPrinter = true;
                    mConnectTask = new ConnectBluetoothTask(TASK_TYPE_PRINT).
                            execute(mDefaultDivice);
                }
            } else {
                Toast.makeText(mContext, "请还没有打开蓝牙，请先打开蓝牙", Toast.LENGTH_SHORT).show();
            }
        }
        return isCanPrinter;
    }


    //进行打印操作
    public void onConnected(BluetoothSocket socket, int taskType) {
        // Runs on the background thread from doInBackground, using the order stored by the last
        // printer call, and TASK_TYPE_CONNECT matches no case so it does nothing.
        switch (taskType) {
            case TASK_TYPE_PRINT:
                Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.getContext().getResources(), R.mipmap.logo);
                PrintUtil.printOrder(socket, mData,bitmap);
                break;
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The user cannot dismiss the dialog, so it stays up until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDislog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    class ConnectBluetoothTask extends AsyncTask<BluetoothDevice, Integer, BluetoothSocket> {

        int mTaskType;

        public ConnectBluetoothTask(int type) {
            this.mTaskType = type;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("请稍候...");
            super.onPreExecute();
        }

        @Override
        protected BluetoothSocket doInBackground(BluetoothDevice... params) {
            // Closing the previous socket first keeps this instance from leaving an earlier
            // connection open across repeated prints, and a close error is only logged.
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSocket = BluetoothUtil.connectDevice(params[0]);
            // onConnected receives whatever connectDevice returned, null included, before the
            // result reaches onPostExecute.
            onConnected(mSocket, mTaskType);
            return mSocket;
        }

        @Override
        protected void onPostExecute(BluetoothSocket socket) {
            dismissProgressDislog();
            // Clearing the saved address here means the next printer call returns false until a
            // default printer is chosen again.
            if (socket == null ||!socket.isConnected()) {
                Toast.makeText(mContext, "连接打印机失败", Toast.LENGTH_SHORT).show();
                PrefereUtils.getInstance().saveDefaultPrinter("");
            }
            super.onPostExecute(socket);
        }
    }
}
