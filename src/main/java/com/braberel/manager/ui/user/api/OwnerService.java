/*
 * Declares the Retrofit endpoints for owner records: a paged list, detail, audit, add and update,
 * plus unregistered rooms and owner labels. List, detail, audit, add, update and room calls return
 * Call objects for a caller to enqueue. The three label endpoints return RxJava Observables to
 * subscribe to. POST endpoints are form-encoded and take either single fields or a whole map of
 * fields.
 */
package com.braberel.manager.ui.user.api;

import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.model.bean.OwnerAddResp;
import com.braberel.manager.model.bean.OwnerSearchBean;
import com.braberel.manager.model.entity.OwnerInfoEntity;
import com.braberel.manager.ui.user.bean.AssetIdBean;
import com.braberel.manager.ui.user.bean.NoRegisterBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 业主查询：列表、详情、审核、新增/编辑、标签、未登记房屋
 */
public interface OwnerService {

    /**
     * Each map entry becomes one query parameter of the list request.
     */
    @GET("owner/list")
    Call<SimplePagedListResp<OwnerSearchBean>> getOwnerList(@QueryMap Map<String, Object> params);

    /**
     * All three values go as query parameters; the data comes back as
     * OwnerInfoEntity.OwnerInfoData.
     */
    @GET("owner/detail")
    Call<SimpleResp<OwnerInfoEntity.OwnerInfoData>> getOwnerDetail(@Query("assetId") String assetId, @Query("ownerId") String ownerId,
                                                                 @Query("status") String status);

    /**
     * Sends status and assetId as form fields; the response data is a Boolean.
     */
    @FormUrlEncoded
    @POST("owner/audit")
    Call<SimpleResp<Boolean>> ownerAudit(@Field("status") String status, @Field("assetId") String assetId);

    /**
     * Only the keys present in the map are sent, so fields left out of the map are not posted. The
     * response returns the asset id.
     */
    @FormUrlEncoded
    @POST("owner/update")
    Call<SimpleResp<AssetIdBean>> updateOwner(@FieldMap Map<String, String> params);

    /**
     * Unlike updateOwner, the map values are Objects, each sent as a form field.
     */
    @FormUrlEncoded
    @POST("owner/add")
    Call<SimpleResp<OwnerAddResp>> addOwnerByCall(@FieldMap Map<String, Object> params);

    /**
     * Paging comes from curPage and pageSize, sent as numeric query values.
     */
    @GET("owner/noRegisterRoom")
    Call<SimplePagedListResp<NoRegisterBean>> getNoRegisterRoom(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("owner/label/list")
    Observable<SimpleListResp<LabelBean>> getAllLabel();

    @FormUrlEncoded
    @POST("owner/label/add")
    Observable<SimpleResp<LabelBean>> addLabel(@Field("labelName") String labelName);

    /**
     * Looks up a label name; the answer is a list of strings.
     */
    @GET("owner/label/exists")
    Observable<SimpleListResp<String>> isLabelExists(@Query("labelName") String labelName);
}
