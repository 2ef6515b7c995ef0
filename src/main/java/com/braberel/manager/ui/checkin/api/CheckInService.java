package com.braberel.manager.ui.checkin.api;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.MarkInfoBean;
import com.braberel.manager.ui.checkin.bean.VisitationBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CheckInService {

    /** A plate photo (Base64, type "3" = plate) recognised on the server: answers the plate number. */
    @FormUrlEncoded
    @POST("checkin/visitationByCar")
    Call<SimpleResp<String>> getVisitationByCar(@Field("type") String type, @Field("image") String base64Image);

    @GET("checkin/visitationByIdCard")
    Call<SimpleListResp<VisitationBean>> getVisitationByIdCard(@Query("idCard") String idCard);

    /** Registers a visit; answers the plates with parking offences (empty when none). */
    @FormUrlEncoded
    @POST("checkin/registerVisitor")
    Call<SimpleResp<List<MarkInfoBean>>> registerVisitor(@FieldMap Map<String, Object> params);
}
