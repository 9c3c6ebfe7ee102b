package com.lanvavik.fog.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具: digests come back as lowercase hex.
 */
public class DataSecurity {

    /**
     * 摘要
     *
     * @param text      明文
     * @param algorithm 算法，如"MD5"
     * @return 小写十六进制摘要
     */
    public static String encrypt(String text, String algorithm) {
        MessageDigest digest = getDigest(algorithm);
        return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * 文件MD5
     *
     * @param file 文件
     * @return 小写十六进制MD5
     */
    public static String getFileMD5(File file) throws IOException {
        MessageDigest digest = getDigest("MD5");
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        return toHex(digest.digest());
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
