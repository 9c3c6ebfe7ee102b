package com.lanvavik.fog.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单文件缓存: every key is one file under the context's cache dir, holding the value as UTF-8
 * text. One instance per cache dir, shared by every caller.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<String, ACache> mInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = mInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 保存String
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取String
     *
     * @param key key
     * @return 缓存的内容，没有时为null
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除缓存
     *
     * @param key key
     * @return 删除成功或者失败
     */
    public boolean remove(String key) {
        return newFile(key).delete();
    }

    private File newFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
