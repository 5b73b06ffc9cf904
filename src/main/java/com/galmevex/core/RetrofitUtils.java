/*
 * Builds a Retrofit service proxy for the given interface on each call. It uses Gson for bodies
 * and a URLConnection client that applies the configured connect and read timeouts to every
 * connection it opens.
 */
package com.galmevex.core;

import android.content.Context;

import com.galmevex.global.AppConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

public class RetrofitUtils {

    /**
     * Builds the service on AppConfig.ENDPOINT as it is now, so a changed endpoint applies to the
     * next request.
     */
    public static <T> T createApi(Context context, Class<T> service) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(AppConfig.ENDPOINT)
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new UrlConnectionClient() {
                    @Override
                    protected HttpURLConnection openConnection(Request request) throws IOException {
                        // Timeouts must be set before the connection is used, so they are applied
                        // right after the superclass opens it for the request.
                        HttpURLConnection connection = super.openConnection(request);
                        // HttpURLConnection takes both timeouts as int milliseconds, hence the
                        // casts; a value of 0 means wait without limit.
                        connection.setConnectTimeout((int) AppConfig.HTTP_CONNECT_TIMEOUT);
                        connection.setReadTimeout((int) AppConfig.HTTP_READ_TIMEOUT);
                        return connection;
                    }
                })
                .build();
        return restAdapter.create(service);
    }
}
