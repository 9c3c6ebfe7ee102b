/*
 * Rewrites each response whose URL matches ApiVersion.V3_PATTERN into a JSON BaseResp envelope
 * holding code, msg and the parsed body in t, and passes every other response through unchanged. A
 * successful call gets code 200 and msg "success". A failed call keeps its HTTP status and uses
 * the raw error body as its message.
 */
package com.lanvavik.fog.http.interceptor;

import com.google.gson.Gson;
import com.lanvavik.fog.http.api.ApiVersion;
import com.lanvavik.fog.http.api.BaseResp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 拦截器
 */
public class HttpRespInterceptor implements Interceptor {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Gson gson = new Gson();

        // The whole URL string is matched, so the version segment has to sit between other path
        // parts, as in host/user_center/v3_1/user/signIn.
        if (ApiVersion.V3_PATTERN.matcher(request.url().toString()).find()) {
            BaseResp resp = new BaseResp();
            int code;
            String message;
            if (response.isSuccessful()) {
                code = 200;
                message = "success";
                ResponseBody body = response.body();
                if (body != null) {
                    String bodyStr = body.string();
                    // The body is parsed as a plain Object, so the JSON tree stays generic and any
                    // later reader decides its real type.
                    resp.t = gson.fromJson(bodyStr, Object.class);
                }
            } else {
                ResponseBody body = response.body();
                if (body != null) {
                    message = body.string();
                    resp.msg = message;
                } else {
                    message = "success";
                }
                code = response.code();
            }

            resp.msg = message;
            resp.code = code;
            // A new response has to be built because body.string() has already read and closed the
            // original body. It carries the chosen code and message, the original headers and a
            // JSON body.
            return new Response.Builder()
                    .headers(response.headers())
                    .code(code)
                    .protocol(Protocol.HTTP_1_1)
                    .message(message)
                    .request(request)
                    .body(ResponseBody.create(MEDIA_TYPE, gson.toJson(resp)))
                    .build();
        } else {
            return response;
        }
    }
}
