/*
 * Retrofit endpoints for accounts: checking that a user exists, sign-up, password and third-party
 * sign-in, sending and checking SMS codes, resetting and changing passwords, fetching the current
 * user and getting a unionId. Each path joins a module prefix from ApiModuel to the v3_1 segment.
 * That segment matches V3_PATTERN, so HttpRespInterceptor reshapes these responses into BaseResp.
 */
package com.lanvavik.fog.http.service;

import com.lanvavik.fog.http.api.ApiModuel;
import com.lanvavik.fog.http.api.ApiVersion;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.TokenEntity;
import com.lanvavik.fog.model.dto.user.LoginEntity;
import com.lanvavik.fog.model.dto.user.UnionId;
import com.lanvavik.fog.model.dto.user.UserEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * checkCode and sendCode share the path sms/checkcode and differ only in GET versus POST. getUser
 * is the only call routed to the YDL module, and it takes no parameters.
 */
public interface UserService {
    /**
     * 校验用户是否存在
     */
    @GET(ApiModuel.USER + ApiVersion.V3_1 + "user/exist")
    Flowable<BaseResp> validateUser(@QueryMap Map<String, Object> body);

    /**
     * 账号注册
     */
    @POST(ApiModuel.USER + ApiVersion.V3_1 + "user/signUp")
    Flowable<BaseResp<LoginEntity>> signUp(@Body Map<String, Object> body);

    /**
     * 登录
     */
    @POST(ApiModuel.USER + ApiVersion.V3_1 + "user/signIn")
    Flowable<BaseResp<LoginEntity>> signIn(@Body Map<String, Object> body);

    /**
     * 获取当前登录用户
     */
    @GET(ApiModuel.YDL + ApiVersion.V3_1 + "patient/me")
    Flowable<BaseResp<UserEntity>> getUser();

    /**
     * 校验验证码
     */
    @GET(ApiModuel.MESSAGE + ApiVersion.V3_1 + "sms/checkcode")
    Flowable<BaseResp> checkCode(@QueryMap Map<String, Object> body);

    /**
     * 重置密码
     */
    @PUT(ApiModuel.USER + ApiVersion.V3_1 + "user/resetPassword")
    Flowable<BaseResp> resetPassword(@Body Map<String, Object> body);

    /**
     * 发送验证码
     */
    @POST(ApiModuel.MESSAGE + ApiVersion.V3_1 + "sms/checkcode")
    Flowable<BaseResp> sendCode(@Body Map<String, Object> body);

    /**
     * 修改密码
     */
    @PUT(ApiModuel.USER + ApiVersion.V3_1 + "users/{id}/password")
    Flowable<BaseResp<TokenEntity>> modifyPassword(@Path("id") Long id, @Body Map<String, Object> body);

    /**
     * 微信登录
     */
    @POST(ApiModuel.USER + ApiVersion.V3_1 + "user/signIn/third")
    Flowable<BaseResp<LoginEntity>> weChatSignIn(@Body Map<String, Object> body);

    /**
     * 获取unionId
     */
    @GET(ApiModuel.USER + ApiVersion.V3_1 + "user/unionId")
    Flowable<BaseResp<UnionId>> getUnionId(@Query("code") String code);
}
