package com.braberel.manager.ui.query.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.query.bean.OffenceAlbumBean;
import com.braberel.manager.ui.query.bean.OffenceBean;
import com.braberel.manager.ui.query.bean.OffenceContactBean;
import com.braberel.manager.ui.search.bean.SearchCarBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IllegalParkingService {

    /** Cars of the community whose plate (or owner) matches the keyword. */
    @GET("offence/search")
    Call<SimpleListResp<OffenceBean>> fetchOffenceSearchList(@Query("communityId") String communityId, @Query("keyword") String keyword);

    /** The owner (inviter) or visitor behind one searched car, with their cars. */
    @GET("offence/contact")
    Call<SimpleResp<OffenceContactBean>> fetchOffenceContact(@Query("id") String offenceId, @Query("sourceType") String sourceType);

    /** The illegal-parking records of one plate, newest first. */
    @GET("offence/album/list")
    Call<SimpleListResp<OffenceAlbumBean>> fetchOffenceAlbumList(@Query("communityId") String communityId, @Query("plateNumber") String plateNumber);

    /** A new record: content, plateNumber, imageUrls (comma separated), ownerId, communityId. */
    @FormUrlEncoded
    @POST("offence/upload")
    Call<BaseResp> uploadOffenceData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("offence/handleResult")
    Call<BaseResp> addHandleResult(@Field("albumId") String albumId, @Field("handleResult") String handleResult);

    @GET("offence/searchCar")
    Call<SimpleListResp<SearchCarBean>> SearchCarList(@Query("keyword") String keyword);
}
