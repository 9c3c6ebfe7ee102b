package com.lanvavik.fog.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 统计数据
 */
public class DataEntity {

    /**
     * 统计时间(时间戳)
     */
    public long statAt;
    /**
     * 冻结时长
     */
    @SerializedName("freezedDuration")
    public double frq;
    /**
     * 平均时长
     */
    @SerializedName("freezedDurationAverage")
    public double avg;
    /**
     * 冻结次数
     */
    public int freezedCount;
    /**
     * 运动状态
     */
    public int moveStatus;
}
