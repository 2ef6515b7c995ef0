/*
 * Declares the Retrofit calls behind report management. There is a GET for order types, a paged
 * GET for the report list and a GET for owners. Five form-encoded POSTs add reports through the
 * add, addDevice, addDeviceWarning, addEPatrol and addInspect paths. All query and form fields are
 * passed as string maps, so the caller chooses every parameter name and value.
 */
package com.braberel.manager.ui.report.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;

import com.braberel.manager.model.bean.OrderTypeBean;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** 报事管理；新报事在服务端生成一条社区服务工单 */
public interface ReportService {

    @GET("report/orderTypes")
    Call<SimpleListResp<OrderTypeBean>> getOrderTypes();

    /**
     * Returns a SimplePagedListResp, so the response carries paging data together with the
     * ServiceOrderBean rows.
     */
    @GET("report/list")
    Call<SimplePagedListResp<ServiceOrderBean>> getReportList(@QueryMap Map<String, String> params);

    @GET("report/owners")
    Call<SimpleListResp<AddOwnerEntity.AddOwnerBean>> getInviterListIncludeExp(@QueryMap Map<String, String> params);

    /**
     * All five add calls return a bare BaseResp, so success is read from the base response alone
     * and no created record comes back.
     */
    @FormUrlEncoded
    @POST("report/add")
    Call<BaseResp> addNewOrderReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/addDevice")
    Call<BaseResp> addNewDeviceReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/addDeviceWarning")
    Call<BaseResp> addNewDeviceWarningReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/addEPatrol")
    Call<BaseResp> addNewEPatrolReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/addInspect")
    Call<BaseResp> addNewInspectReport(@FieldMap Map<String, String> params);
}
