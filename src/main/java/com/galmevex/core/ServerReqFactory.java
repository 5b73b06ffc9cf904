/*
 * Passes a service interface and BaseApp's context to RetrofitUtils.createApi and returns what it
 * builds.
 */
package com.galmevex.core;

import com.galmevex.global.BaseApp;

public class ServerReqFactory {
    public <T> T createRequestApi(Class<T> service) {
        return RetrofitUtils.createApi(BaseApp.getContext(), service);
    }

}
