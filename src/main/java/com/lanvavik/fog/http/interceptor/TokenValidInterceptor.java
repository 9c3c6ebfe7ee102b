/*
 * Adds a bearer token read from Preferences and the default time-zone ID to every request. On a
 * 401 response it opens LoginActivity in a fresh task and removes the stored account, token and
 * user ID.
 */
package com.lanvavik.fog.http.interceptor;

import android.content.Context;
import android.content.Intent;

import com.lanvavik.fog.App;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.utils.Preferences;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 添加token和时间
 */
public class TokenValidInterceptor implements Interceptor {

    private Context context;

    public TokenValidInterceptor() {
        this.context = App.getInstance();
    }

    @Override public Response intercept(Chain chain) throws IOException {
        String token = Preferences.getString(context, "key_user_system_token");
        Request request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Time-Zone", TimeZone.getDefault().getID())
                .build();
        Response proceed = chain.proceed(request);
        // Only a 401 triggers the logout. The response is returned either way, so callers still
        // receive the error.
        if (proceed.code() == 401) {
            tokenInvalid();
        }
        return proceed;
    }

    private void tokenInvalid() {
        Logger.e("invalid token");

        exitLogin();
    }

    private void exitLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this non-activity context start an activity, and CLEAR_TASK discards the
        // existing back stack so the user cannot navigate back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Preferences.remove(context, "key_user_account");
        Preferences.remove(context, "key_user_system_token");
        Preferences.remove(context, "key_user_id");
    }
}
