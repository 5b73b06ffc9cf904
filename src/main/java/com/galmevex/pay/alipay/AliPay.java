package com.galmevex.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alipay app payment: builds the order string, runs the SDK's PayTask off the main thread and
 * reports its answer on the main thread.
 */
public class AliPay {

    private static final String APP_ID = "<ALIPAY_APP_ID>";

    private final Activity mActivity;

    public AliPay(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param price   total amount in yuan
     * @param subject what is paid for
     * @param orderSn order number
     */
    public void payV2(String price, String subject, String orderSn, final AlipayCallBack callBack) {
        final String orderInfo = buildOrderInfo(price, subject, orderSn);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            handler.post(() -> report(result, callBack));
        }).start();
    }

    /**
     * 9000 paid, 8000/6004 still being processed, 6001 cancelled by the user, anything else failed.
     */
    private static void report(Map<String, String> result, AlipayCallBack callBack) {
        String status = result.get("resultStatus");
        if ("9000".equals(status)) {
            callBack.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            callBack.onDeeling();
        } else if ("6001".equals(status)) {
            callBack.onCancel();
        } else {
            callBack.onFailure(result.get("memo"));
        }
    }

    /**
     * The app-pay request (alipay.trade.app.pay) as form-encoded parameters; it carries no signature,
     * as the app holds no signing key.
     */
    private static String buildOrderInfo(String price, String subject, String orderSn) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderSn);
        biz.addProperty("total_amount", price);
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");

        Map<String, String> params = new TreeMap<>();
        params.put("app_id", APP_ID);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("version", "1.0");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("biz_content", biz.toString());

        StringBuilder orderInfo = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (orderInfo.length() > 0) {
                    orderInfo.append('&');
                }
                orderInfo.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return orderInfo.toString();
    }

    public interface AlipayCallBack {
        void onSuccess();

        void onDeeling();

        void onCancel();

        void onFailure(String msg);
    }
}
