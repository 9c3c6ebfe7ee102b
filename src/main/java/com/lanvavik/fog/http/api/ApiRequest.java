package com.lanvavik.fog.http.api;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.http.interceptor.HttpRespInterceptor;
import com.lanvavik.fog.http.interceptor.TokenValidInterceptor;
import com.lanvavik.fog.http.service.ApiService;
import com.lanvavik.fog.http.service.UserService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services once. The base URL is the system property "fog.api.url" when set,
 * else R.string.api_base_url; either is read when the first instance is made.
 */
public class ApiRequest {

    private static ApiRequest mInstance;

    private final ApiService mApi;
    private final UserService mUserService;

    private ApiRequest() {
        // The token interceptor sits outside, so it sees the status that HttpRespInterceptor
        // keeps for failed v3 calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenValidInterceptor())
                .addInterceptor(new HttpRespInterceptor())
                .build();
        String baseUrl = System.getProperty("fog.api.url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = App.getI18nString(R.string.api_base_url);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = retrofit.create(ApiService.class);
        mUserService = retrofit.create(UserService.class);
    }

    public static synchronized ApiRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ApiRequest();
        }
        return mInstance;
    }

    public ApiService getApi() {
        return mApi;
    }

    public UserService getUserService() {
        return mUserService;
    }
}
