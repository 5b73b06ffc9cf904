// Stand-in for the WeChat open SDK's IWXAPI.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when WeChat can't take it. */
    boolean sendReq(BaseReq req);
}
