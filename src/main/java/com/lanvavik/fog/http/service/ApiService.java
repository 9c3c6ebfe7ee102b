/*
 * Retrofit endpoints for devices, all under the v3 path: listing, binding and unbinding devices,
 * reading device info, statistics, detail records and calendar data, reading and writing device
 * configuration, uploading files and editing user info. Each call returns an RxJava Flowable of
 * BaseResp, and the v3/ prefix is what HttpRespInterceptor's pattern looks for when it wraps
 * responses.
 */
package com.lanvavik.fog.http.service;

import com.lanvavik.fog.http.api.ApiVersion;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DataDetailsEntity;
import com.lanvavik.fog.model.dto.DataEntity;
import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.model.dto.DeviceInfoEntity;
import com.lanvavik.fog.model.dto.FileInfoEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Description: 设备相关API
 */
public interface ApiService {
    @GET(ApiVersion.V3 + "device/mime")
    Flowable<BaseResp<List<Device>>> queryDevice(@Query("deviceTypes") String dt);

    @GET(ApiVersion.V3 + "devices/{chId}")
    Flowable<BaseResp<DeviceInfoEntity>> queryDeviceInfo(@Path("chId") String chId);

    /**
     * A multipart upload that sends the file part together with a part named meta, and gets back
     * info for the stored files.
     */
    @Multipart
    @POST(ApiVersion.V3 + "file/upload/withParams2")
    Flowable<BaseResp<List<FileInfoEntity>>> uploadFile(@Part MultipartBody.Part file, @Part("meta") RequestBody meta);

    /**
     * Retrofit turns each map entry into a query parameter and rejects null values.
     */
    @GET(ApiVersion.V3 + "devices/{chId}/datas/fogStat")
    Flowable<BaseResp<List<DataEntity>>> queryData(@Path("chId") String chId, @QueryMap Map<String, Object> body);

    @GET(ApiVersion.V3 + "devices/{chId}/datas")
    Flowable<BaseResp<List<DataDetailsEntity>>> queryDataDetails(@Path("chId") String chId, @QueryMap Map<String, Object> body);

    /**
     * Binding and unbinding both send a PUT with a free-form map body and get the device info
     * back.
     */
    @PUT(ApiVersion.V3 + "device/bind")
    Flowable<BaseResp<DeviceInfoEntity>> bindDevice(@Body Map<String, Object> body);

    @PUT(ApiVersion.V3 + "device/unbind")
    Flowable<BaseResp<DeviceInfoEntity>> unbindDevice(@Body Map<String, Object> body);

    /**
     * A raw BaseResp, so the payload type is left unspecified.
     */
    @PUT(ApiVersion.V3 + "users/{id}")
    Flowable<BaseResp> modifyUserInfo(@Path("id") Long id, @Body Map<String, Object> body);

    @GET(ApiVersion.V3 + "devices/{chId}/config")
    Flowable<BaseResp<DeviceConf>> queryDeviceConfig(@Path("chId") String chId);

    /**
     * The DeviceConf object is sent as the request body through the configured converter.
     */
    @PUT(ApiVersion.V3 + "devices/{chId}/config")
    Flowable<BaseResp> updateDeviceConfig(@Path("chId") String chId, @Body DeviceConf deviceConf);

    /**
     * The calendar data comes back as a list of Long values.
     */
    @GET(ApiVersion.V3 + "devices/{chId}/datas/calendar")
    Flowable<BaseResp<List<Long>>> getCalendarData(@Path("chId") String chId, @QueryMap Map<String, Object> body);

}
