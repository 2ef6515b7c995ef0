/*
 * Declares the Retrofit endpoints for borrowing orders, each returning an RxJava Observable of the
 * server response. Reads use GET with query parameters: the paged order list, one order by orderId
 * or by scanned qrCode, and the borrowable goods grouped by category. Writes use url-encoded form
 * POSTs and return only the base status response.
 */
package com.braberel.manager.ui.itemborrowing.api;

import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectCategoryBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 物品借用
 */
public interface ItemBorrowingService {

    /**
     * ItemBorrowingListViewModel fills this map with an optional lendStatus, an optional keyword
     * field, curPage and pageSize.
     */
    @GET("itemBorrowing/list")
    Observable<SimplePagedListResp<ItemBorrowingItemBean>> getItemBorrowingList(@QueryMap Map<String, String> params);

    @GET("itemBorrowing/detail")
    Observable<SimpleResp<ItemBorrowingItemBean>> getItemBorrowingDetail(@Query("orderId") String orderId);

    @GET("itemBorrowing/detailByQrCode")
    Observable<SimpleResp<ItemBorrowingItemBean>> getDetailByQrCode(@Query("qrCode") String qrCode);

    /**
     * Takes no parameters. ItemBorrowingSelectObjectViewModel loads it for the goods selection
     * screen.
     */
    @GET("itemBorrowing/goodsList")
    Observable<SimpleListResp<ItemBorrowingObjectCategoryBean>> getObjectCategories();

    @FormUrlEncoded
    @POST("itemBorrowing/sendBorrowingCode")
    Observable<BaseResp> sendBorrowingCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("itemBorrowing/lend")
    Observable<BaseResp> submitLendForm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("itemBorrowing/confirmOrder")
    Observable<BaseResp> confirmOrderFromOwnerApp(@Field("userToken") String userToken, @Field("orderId") String orderId,
                                                  @Field("planReturnTime") String planReturnTime);

    @FormUrlEncoded
    @POST("itemBorrowing/return")
    Observable<BaseResp> returnObjects(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("itemBorrowing/remindOwner")
    Observable<BaseResp> remindOwner(@Field("orderId") String orderId);
}
