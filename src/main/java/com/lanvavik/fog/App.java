/*
 * Holds process-wide setup and the logged-in user. onCreate stores the instance in a static field
 * and initialises logging, the image picker and the BLE connector. The static user helpers keep
 * one UserEntity in memory on the Application object and mirror it as JSON in ACache under the key
 * "user", so getUser, updateUser and removeUser stay in step only when they all go through the
 * application context.
 */
package com.lanvavik.fog;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanvavik.fog.R;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.ACache;
import com.lanvavik.fog.utils.GlideImageLoader;
import com.lanvavik.fog.utils.GsonUtil;
import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Application
 *
 */
public class App extends Application {

    /**
     * Set only in onCreate; getI18nString reads it, so it is null until the Application has been
     * created.
     */
    private static App mInstance;

    private UserEntity mUser;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // logger
        Logger.addLogAdapter(new AndroidLogAdapter());
        // init image picker
        SImagePicker.init(
                new PickerConfig.Builder()
                        .setAppContext(this)
                        .setImageLoader(GlideImageLoader.getInstance())
                        .setToolbaseColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .build()
        );
        // init ble
        BleConnector.getInstance().init(this);
    }

    /**
     * 获取当前登录用户
     *
     * @param context context
     * @return 当前登录用户
     */
    public static UserEntity getUser(Context context) {
        // Loads lazily: the first call parses the cached JSON, and later calls return the same
        // in-memory object until removeUser clears it.
        App app = (App) context.getApplicationContext();
        if (app.mUser == null) {
            app.mUser = GsonUtil.fromJson(ACache.get(context).getAsString("user"), UserEntity.class);
        }
        return app.mUser;
    }

    /**
     * 保存当前登录用户信息
     *
     * @param context context
     * @param user    user
     * @return 当前登录用户信息
     */
    public static UserEntity updateUser(Context context, UserEntity user) {
        App app = (App) context.getApplicationContext();
        // When a user is already cached, its fields are overwritten in place so every holder of
        // that object sees the new values; fields not copied here keep their old values. user must
        // not be null.
        if (app.mUser != null) {
            app.mUser.id = user.id;
            app.mUser.name = user.name;
            app.mUser.sex = user.sex;
            app.mUser.age = user.age;
            app.mUser.province = user.province;
            app.mUser.city = user.city;
            app.mUser.headUrl = user.headUrl;
            app.mUser.birthedAt = user.birthedAt;
            app.mUser.diseasedAt = user.diseasedAt;
            app.mUser.height = user.height;
            app.mUser.weight = user.weight;
            user = app.mUser;
        } else {
            app.mUser = user;
        }
        // Persists whichever object is now cached, so the stored JSON matches mUser.
        ACache.get(context).put("user", GsonUtil.toJson(user));
        return user;
    }

    /**
     * 删除当前登录用户
     *
     * @param context context
     * @return 删除成功或者失败
     */
    public static boolean removeUser(Context context) {
        App app = (App) context.getApplicationContext();
        app.mUser = null;
        // Memory is cleared first, then the stored entry; the returned flag comes from
        // ACache.remove.
        return ACache.get(context).remove("user");
    }

    /**
     * 获取国际化String
     *
     * @param resId resource id
     * @return 国际化String
     */
    public static String getI18nString(int resId) {
        return mInstance.getString(resId);
    }


}
