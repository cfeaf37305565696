/*
 * Gives each HTTP client one Retrofit service, built once in the constructor: the subclass
 * supplies the interface, its interceptors and a default base URL. Gson and RxJava2 adapters turn
 * the answers into Observables of parsed beans.
 */
package com.home.udianshijia.net.http;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service S over OkHttp with the subclass's interceptors. The system property
 * server.url, when set, takes the place of baseUrl().
 */
public abstract class BaseHttpClient<S> {
    protected S mService;

    /**
     * The abstract methods run from this constructor, before a subclass's own fields are set, so
     * their answers must not depend on them; Retrofit also rejects a base URL that does not end in
     * a slash.
     */
    protected BaseHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : addInterceptorList()) {
            builder.addInterceptor(interceptor);
        }
        mService = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", baseUrl()))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(getRetrofitService());
    }

    protected abstract Class<S> getRetrofitService();

    protected abstract List<Interceptor> addInterceptorList();

    protected abstract String baseUrl();
}
