package com.lanvavik.fog.model.dto.user;

/**
 * 微信unionId
 */
public class UnionId {
    public String unionId;
}
