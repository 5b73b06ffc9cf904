/*
 * Holds one lazily created client and caches a Retrofit ApiService built for the
 * AppConfig.ENDPOINT value seen at the last build. It uses Gson for bodies and RxJava2 call
 * adapters. getInstance locks on the class and createApi on the instance, so concurrent callers
 * share one service.
 */
package com.galmevex.retrofit;

import com.galmevex.global.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient sInstance;

    private ApiService mApi;

    /**
     * The raw endpoint the cached service was built for, compared by equals on each createApi
     * call.
     */
    private String mEndpoint;

    private RetrofitClient() {
    }

    public static synchronized RetrofitClient getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }

    /**
     * The service on AppConfig.ENDPOINT as it is now; rebuilt when the endpoint has changed.
     */
    public synchronized ApiService createApi() {
        String endpoint = AppConfig.ENDPOINT;
        if (mApi == null || !endpoint.equals(mEndpoint)) {
            // The timeouts are taken in milliseconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConfig.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            // Retrofit needs a base URL that ends in "/", so a trailing slash is appended when it
            // is missing.
            mApi = new Retrofit.Builder()
                    .baseUrl(endpoint.endsWith("/") ? endpoint : endpoint + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // The unmodified value is stored so that the next equals check against
            // AppConfig.ENDPOINT matches.
            mEndpoint = endpoint;
        }
        return mApi;
    }
}
