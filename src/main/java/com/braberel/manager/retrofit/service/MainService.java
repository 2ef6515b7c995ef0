/*
 * Declares the app's Retrofit endpoints for sign-in, SMS codes, password reset, agreement times,
 * house and building lookups, inviters, owners, feedback, file download and multipart upload.
 * Paths are relative, so each resolves against the base URL of the Retrofit instance that creates
 * the service. Most methods return a Call wrapped in the SimpleResp, SimpleListResp or
 * SimplePagedListResp envelopes, and two return RxJava Observables for reactive chains.
 * Form-encoded posts send their fields in the request body, and GETs send theirs as query
 * parameters.
 */
package com.braberel.manager.retrofit.service;

import cn.com.belvabex.imageuploader.UploadResultBean;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.BuildChooseBean;
import com.braberel.manager.model.bean.BuildingBean;
import com.braberel.manager.model.bean.SignInfoBean;
import com.braberel.manager.model.bean.TelUserBean;
import com.braberel.manager.model.bean.UserInfoBean;
import com.braberel.manager.model.bean.WheelData;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainService {

    /** username + password (MD5) or phone + SMS code; mode "password" or "verification". */
    @FormUrlEncoded
    @POST("user/login")
    Call<SimpleResp<SignInfoBean>> login(@FieldMap Map<String, String> params);

    /** Sends an SMS code; type "7" login, "1" find password. */
    @FormUrlEncoded
    @POST("user/getCode")
    Call<SimpleResp<Boolean>> getCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * Checks an SMS code for a phone, and the envelope's data carries the Boolean answer.
     */
    @FormUrlEncoded
    @POST("user/verifyCode")
    Call<SimpleResp<Boolean>> verifyCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * The SMS code is sent again together with the new password, so the server can tie the reset
     * to that code.
     */
    @FormUrlEncoded
    @POST("user/setNewPassword")
    Call<SimpleResp<Boolean>> setNewPassword(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /** The time the agreement of this type last changed. */
    @GET("app/getUpdateTime")
    Call<SimpleResp<String>> getUpdateTime(@Query("type") int type);

    /**
     * Retrofit turns each QueryMap value into a string, and a null key or value in the map makes
     * it throw before any request is sent.
     */
    @GET("house/buildOwner")
    Call<SimplePagedListResp<BuildChooseBean>> getBuildOwner(@QueryMap Map<String, Object> params);

    @GET("house/buildingByIndex")
    Call<SimpleResp<BuildingBean>> getBuildingByIndex();

    @GET("house/buildingInfoByIndex")
    Call<SimpleResp<WheelData>> getBuildingInfoByIndex();

    /**
     * The rooms come back as a raw JsonObject, so the caller has to pick the fields out itself.
     */
    @GET("house/roomByUnit")
    Call<SimpleResp<JsonObject>> getRoomByUnit(@QueryMap Map<String, String> params);

    @GET("house/inviterList")
    Call<SimpleListResp<UserInfoBean>> getInviterList(@QueryMap Map<String, Object> params);

    /**
     * This call uses the same endpoint as the method below and differs only in its return type: a
     * Call to enqueue here, an Observable for Rx chains there.
     */
    @GET("house/inviterListIncludeExp")
    Call<SimpleListResp<UserInfoBean>> getInviterListIncludeExp(@QueryMap Map<String, Object> params);

    @GET("house/inviterListIncludeExp")
    Observable<SimpleListResp<UserInfoBean>> getInviterListIncludeExpObservable(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("owner/add")
    Call<SimpleResp<AddOwnerEntity.AddOwnerBean>> addOwner(@FieldMap Map<String, Object> params);

    @GET("owner/byMobile")
    Call<SimplePagedListResp<TelUserBean>> getOwnerByMobile(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("feedback/submit")
    Call<SimpleResp<Boolean>> feedbackSubmit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("feedback/suggest")
    Call<SimpleResp<Boolean>> feedbackSuggest(@FieldMap Map<String, String> params);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * This method returns UploadResultBean directly, not one of the envelopes, and the upload
     * address is passed in with each call.
     */
    @Multipart
    @POST
    Observable<UploadResultBean> upload(@Url String url, @Part List<MultipartBody.Part> parts);
}
