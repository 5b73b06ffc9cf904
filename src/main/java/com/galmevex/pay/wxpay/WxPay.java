package com.galmevex.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat payment: hands a pay request for the order to WeChat, whose answer comes back through
 * WeChat. When WeChat does not take the request, the callback gets BaseResp.ErrCode.ERR_COMM at once.
 */
public class WxPay {

    private static final String APP_ID = "<WX_APP_ID>";
    private static final String PARTNER_ID = "<WX_PARTNER_ID>";

    private static final WxPay INSTANCE = new WxPay();

    public static WxPay getWxPay() {
        return INSTANCE;
    }

    /**
     * @param orderSn   order number (the prepay id of the order)
     * @param goodsName what is paid for
     * @param price     total amount in yuan
     */
    public void pay(Activity activity, String orderSn, String goodsName, String price, WxCallBack callBack) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);

        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = orderSn;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.extData = goodsName + " " + price;

        if (!api.sendReq(req)) {
            callBack.payResponse(BaseResp.ErrCode.ERR_COMM);
        }
    }

    public interface WxCallBack {
        void payResponse(int code);
    }
}
