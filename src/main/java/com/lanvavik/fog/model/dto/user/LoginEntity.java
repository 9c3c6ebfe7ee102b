package com.lanvavik.fog.model.dto.user;

/**
 * 登录或注册返回的token
 */
public class LoginEntity {
    public String token;
}
