package com.lanvavik.fog.model.dto.user;

/**
 * 用户信息; times are epoch millis, 0 when unset.
 */
public class UserEntity {
    public Long id;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 国家码，如"+86"
     */
    public String cc;
    public String name;
    /**
     * 性别: 1 男, 2 女, 0 未设置
     */
    public int sex;
    public int age;
    public String province;
    public String city;
    /**
     * 头像地址
     */
    public String headUrl;
    /**
     * 出生时间
     */
    public long birthedAt;
    /**
     * 患病时间
     */
    public long diseasedAt;
    /**
     * 身高 cm
     */
    public float height;
    /**
     * 体重 kg
     */
    public float weight;
}
