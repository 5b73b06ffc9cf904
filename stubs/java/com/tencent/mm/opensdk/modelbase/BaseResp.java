// Stand-in for the WeChat open SDK's BaseResp (WeChat's answer); only its error codes are used.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_COMM = -1;
    }
}
