package com.lanvavik.fog.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanvavik.fog.AppTestCase;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.http.entity.HttpExceptionEntity;
import com.lanvavik.fog.http.interceptor.HttpRespInterceptor;
import com.lanvavik.fog.http.interceptor.TokenValidInterceptor;
import com.lanvavik.fog.utils.Preferences;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

/**
 * Token expiry and the interceptors every request passes.
 */
public class HttpTest extends AppTestCase {

    private final Gson mGson = new Gson();

    /**
     * A start with a token the server has forgotten: the 数据 tab's request answers 401, the stored
     * login goes and the login screen opens, which then stays.
     */
    @Test
    public void expiredTokenLogsOut() {
        server.addUser(PHONE, PASSWORD, "张三");
        Preferences.putString(app, "key_user_account", PHONE);
        Preferences.putString(app, "key_user_system_token", server.tokenFor(PHONE));
        server.expireTokens();
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        MainActivity main = follow(login, MainActivity.class);
        // The login screen is started first, then the stored login goes.
        waitUntil("logged out", () -> shadowOf(app).peekNextStartedActivity() != null
                && Preferences.getString(app, "key_user_account").isEmpty()
                && Preferences.getString(app, "key_user_system_token").isEmpty());
        LoginActivity again = follow(main, LoginActivity.class);
        assertEquals("", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * v3 answers become a BaseResp: 200 with the payload, or the status with the server's raw
     * error body as msg (an error other than 401 keeps the login); other paths pass untouched.
     */
    @Test
    public void v3AnswersAreRewrapped() throws Exception {
        server.addUser(PHONE, PASSWORD, "张三");
        Preferences.putString(app, "key_user_account", PHONE);
        Preferences.putString(app, "key_user_system_token", server.tokenFor(PHONE));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenValidInterceptor())
                .addInterceptor(new HttpRespInterceptor()).build();

        try (Response me = get(client, "ydl_center/v3_1/patient/me")) {
            BaseResp<?> resp = mGson.fromJson(me.body().string(), BaseResp.class);
            assertEquals(200, resp.code);
            assertEquals("success", resp.msg);
            assertEquals(PHONE, ((Map<?, ?>) resp.t).get("mobile"));
        }
        try (Response unknown = get(client, "user_center/v3_1/user/exist?mobile=13900139000")) {
            assertEquals(404, unknown.code());
            BaseResp<?> resp = mGson.fromJson(unknown.body().string(), BaseResp.class);
            assertEquals(404, resp.code);
            assertNull(resp.t);
            assertEquals("该手机号未注册", mGson.fromJson(resp.msg, HttpExceptionEntity.class).message);
        }
        assertEquals(PHONE, Preferences.getString(app, "key_user_account"));
        try (Response file = get(client, "files/1")) {
            assertEquals(404, file.code());
            assertEquals("文件不存在", mGson.fromJson(file.body().string(), HttpExceptionEntity.class).message);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Response get(OkHttpClient client, String path) throws Exception {
        return client.newCall(new Request.Builder().url(server.url() + path).build()).execute();
    }
}
