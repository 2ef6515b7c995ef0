/*
 * Sends a scanned owner code as the code query and returns all of that owner's pending business in
 * one SimpleResp, as an Observable that makes the request when subscribed.
 */
package com.braberel.manager.ui.universalqrcode.api;

import com.braberel.manager.ui.universalqrcode.bean.UQBusinessBean;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 万能码（业主身份码）：查询该业主名下待办的快递、寄存、物品出门、物品借用、活动签到
 */
public interface UniversalQRCodeService {

    @GET("universalCode/businessList")
    Observable<SimpleResp<UQBusinessBean>> getUQBusinessList(@Query("code") String code);
}
