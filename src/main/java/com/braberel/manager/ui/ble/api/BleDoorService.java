/*
 * Declares the Retrofit calls for Bluetooth doors. getDoorList sends the community id as a query
 * parameter, and addOpenRecord posts the door and community ids as form fields. Both return a Call
 * for the caller to enqueue.
 */
package com.braberel.manager.ui.ble.api;

import com.braberel.manager.ui.ble.bean.BleDoorInfo;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BleDoorService {
    /** The doors of the community the user may open by Bluetooth. */
    @GET("bleDoor/list")
    Call<SimpleListResp<BleDoorInfo>> getDoorList(@Query("communityId") String communityId);

    /** Records an opening. */
    @FormUrlEncoded
    @POST("bleDoor/openRecord")
    Call<BaseResp> addOpenRecord(@Field("doorId") String doorId, @Field("communityId") String communityId);
}
