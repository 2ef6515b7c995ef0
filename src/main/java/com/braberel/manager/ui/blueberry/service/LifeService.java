/*
 * queryBlueberryType returns the tabs of a type. A tab's codewordId then selects that tab in
 * getBlueberryList, which pages its articles by curPage and pageSize. Both methods return a Call
 * for the caller to enqueue.
 */
package com.braberel.manager.ui.blueberry.service;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Park news ("园区资讯"): the tabs of a type and each tab's paged articles. */
public interface LifeService {
    @GET("life/blueberryTypes")
    Call<SimpleListResp<TypeInfo>> queryBlueberryType(@Query("type") String type);

    @GET("life/blueberryList")
    Call<SimplePagedListResp<RuleBean>> getBlueberryList(@Query("type") String type, @Query("codewordId") String codewordId,
                                                         @Query("curPage") int curPage, @Query("pageSize") int pageSize);
}
