package com.galmevex.core;

import android.content.Context;

import com.galmevex.global.AppConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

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
                .setConverter(new GsonConverter(gson()))
                .setClient(new UrlConnectionClient() {
                    @Override
                    protected HttpURLConnection openConnection(Request request) throws IOException {
                        HttpURLConnection connection = super.openConnection(request);
                        connection.setConnectTimeout((int) AppConfig.HTTP_CONNECT_TIMEOUT);
                        connection.setReadTimeout((int) AppConfig.HTTP_READ_TIMEOUT);
                        return connection;
                    }
                })
                .build();
        return restAdapter.create(service);
    }

    /**
     * The Gson of both client layers. Void (Result&lt;Void&gt;, HttpResult&lt;Void&gt;) gets its own
     * adapter: a reflective one would need the private constructor of java.lang.Void, which a
     * JVM with modules (the tests) refuses.
     */
    public static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        in.skipValue();
                        return null;
                    }
                })
                .create();
    }
}
