/*
 * Declares the Retrofit endpoints for owner management, each returning an RxJava Observable. There
 * is one paged list call whose path comes from the caller, plus a detail fetch and a handling post
 * for each of real-name approval, household verification and reports. Real-name and verification
 * handling post form fields from a string map, while report handling posts a ReportPostBean as the
 * request body, so the two encodings differ.
 */
package com.braberel.manager.ui.owners.repository;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.bean.OwnersReportDetailBean;
import com.braberel.manager.ui.owners.bean.OwnersVerificationDetailBean;
import com.braberel.manager.ui.owners.bean.RealnameDetailBean;
import com.braberel.manager.ui.owners.bean.ReportPostBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 业主管理：实名认证、住户验证、举报
 */
public interface OwnersService {

    /**
     * 列表地址由调用方给出（实名认证/住户验证/举报共用）
     */
    @GET
    Observable<SimplePagedListResp<OwnersListItemBean>> getListData(@Url String url, @QueryMap Map<String, String> params);

    @GET("owner/getOwnerRealnameApproveDetail")
    Observable<SimpleResp<RealnameDetailBean>> getRealnameDetail(@Query("realnameApproveId") String realnameApproveId);

    @FormUrlEncoded
    @POST("owner/dealRealnameApprove")
    Observable<SimpleResp<Object>> dealRealnameAuthentication(@FieldMap Map<String, String> params);

    @GET("owner/getOwnerExamineDetail")
    Observable<SimpleResp<OwnersVerificationDetailBean>> getVerificationDetail(@Query("assetId") String assetId);

    @FormUrlEncoded
    @POST("owner/dealOwnerExamine")
    Observable<SimpleResp<Object>> dealVerification(@FieldMap Map<String, String> params);

    @GET("orgComplaint/detail")
    Observable<SimpleResp<OwnersReportDetailBean>> getReportDetail(@Query("complaintAddressId") String complaintAddressId);

    /**
     * Not form-encoded: the whole bean is written by the configured converter.
     */
    @POST("orgComplaint/deal")
    Observable<SimpleResp<Object>> dealReport(@Body ReportPostBean params);
}
