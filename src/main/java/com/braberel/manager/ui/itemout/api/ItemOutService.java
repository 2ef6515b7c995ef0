/*
 * Retrofit endpoints for item-out records, each returning an RxJava Observable. It offers a paged
 * list and a single-record lookup by query map, plus two url-encoded form posts that register a
 * record and confirm it goes out.
 */
package com.braberel.manager.ui.itemout.api;

import com.braberel.manager.ui.itemout.bean.ItemOutBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 物品出门（旧版页面与扫码放行）
 */
public interface ItemOutService {

    /**
     * Filters and paging go in as query parameters from the map.
     */
    @GET("itemOut/list")
    Observable<SimplePagedListResp<ItemOutBean>> getItemOutList(@QueryMap Map<String, String> params);

    /**
     * 按 goodsOutId 或扫码得到的 qrCode 查询
     */
    @GET("itemOut/detail")
    Observable<SimpleResp<ItemOutBean>> getItemOutDetail(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("itemOut/register")
    Observable<BaseResp> registerItemOut(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("itemOut/sureToOut")
    Observable<BaseResp> sureToOut(@FieldMap Map<String, String> params);
}
