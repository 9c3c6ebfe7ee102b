package com.lanvavik.fog.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 数据详情
 */
public class DataDetailsEntity {

    /**
     * 数据产生时间
     */
    public long producedAt;
    /**
     * 冻结时长
     */
    @SerializedName("freezedDuration")
    public int frq;
}
