package com.galmevex.core;

/**
 * Entry point of ApiClient: hands out the Retrofit services through one ServerReqFactory.
 */
public class AppContext {

    private static final ServerReqFactory sFactory = new ServerReqFactory();

    public static <T> T createRequestApi(Class<T> service) {
        return sFactory.createRequestApi(service);
    }
}
