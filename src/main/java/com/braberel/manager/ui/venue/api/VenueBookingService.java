package com.braberel.manager.ui.venue.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.venue.bean.InvoiceDetailBean;
import com.braberel.manager.ui.venue.bean.VenueBookingDetailBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface VenueBookingService {

    @GET("venue/order/list")
    Observable<SimplePagedListResp<VenueBookingDetailBean>> getVenueBookingList(@QueryMap Map<String, String> params);

    @GET("venue/order/detail")
    Call<SimpleResp<VenueBookingDetailBean>> getVenueBookingDetail(@Query("orderId") String orderId);

    /** operatorType 1 receive, 2 refuse, 3 refund, 4 refuse the refund; with the remark and the money fields of the popup. */
    @FormUrlEncoded
    @POST("venue/order/operate")
    Call<BaseResp> operateOrder(@FieldMap Map<String, String> params);

    /** On the old V36 server (orderType "2" venue booking, "3" parking application). */
    @FormUrlEncoded
    @POST("wgInvoiceActionV36!getInvoiceDetail.action")
    Call<SimpleResp<InvoiceDetailBean>> getInvoiceDetail(@FieldMap Map<String, Object> params);
}
