package com.lanvavik.fog.utils;

import java.util.regex.Pattern;

/**
 * String 工具
 */
public class StringUtil {

    /**
     * 11位手机号，以1开头
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /**
     * 服务端MAC转蓝牙MAC: byte order reversed, upper case, colon separated, e.g. "112233AABBCC" or
     * "11:22:33:AA:BB:CC" gives "CC:BB:AA:33:22:11".
     *
     * @param mac 服务端MAC
     * @return 蓝牙扫描到的MAC
     */
    public static String reverseMAC(String mac) {
        // DevicePresenter reverses the MAC of a device that is not bound too, which has none.
        if (isEmpty(mac)) {
            return mac;
        }
        String hex = mac.replace(":", "").replace("-", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
