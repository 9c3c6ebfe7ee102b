package com.lanvavik.fog.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算 (BigDecimal)
 */
public class Arith {

    /**
     * 除法，四舍五入
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 保留小数位数
     * @return 商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
