package com.braberel.manager.ui.mine.api;

import com.braberel.manager.ui.mine.bean.UserRolePermissionsBean;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The signed-in user's profile changes and role permissions. */
public interface MineService {
    @GET("mine/rolePermissions")
    Observable<SimpleResp<UserRolePermissionsBean>> getUserRolePermissions();

    /** Answers the stored avatar address. */
    @FormUrlEncoded
    @POST("mine/changeHeadImg")
    Observable<SimpleResp<String>> changeHeadImg(@Field("headPicName") String headPicName);

    /** gender "1" male, "2" female. */
    @FormUrlEncoded
    @POST("mine/changeSex")
    Observable<SimpleResp<Object>> changeSex(@Field("gender") String gender);

    /** birthday yyyy-MM-dd. */
    @FormUrlEncoded
    @POST("mine/changeBirthday")
    Observable<SimpleResp<Object>> changeBirthday(@Field("birthday") String birthday);

    /** Sends an SMS code to the new phone number. */
    @FormUrlEncoded
    @POST("mine/phoneCode")
    Observable<SimpleResp<Object>> getSmsCode(@Field("phone") String phone);

    /** Both passwords as MD5, like sign-in. */
    @FormUrlEncoded
    @POST("mine/changePassword")
    Observable<SimpleResp<Object>> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("mine/changePhone")
    Observable<SimpleResp<Object>> changePhoneNum(@Field("newPhone") String newPhone, @Field("oldPhone") String oldPhone,
                                                  @Field("code") String code);
}
