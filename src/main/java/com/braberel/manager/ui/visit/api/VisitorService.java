/*
 * Declares the Retrofit endpoints for visitor handling: scanning passes, reading a visit, the
 * parking charge, plate and timeline edits, and pass-code management. Form-encoded POSTs send
 * @Field pairs and GETs send @Query pairs. The visit and parking calls return RxJava Observables,
 * which send nothing until subscribed. The pass-code calls return Retrofit Calls, which are sent
 * only on execute or enqueue. For parking, stopParkingBilling answers a bill whose orderId is the
 * key that confirmPayment takes.
 */
package com.braberel.manager.ui.visit.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.model.bean.VisitorCodeBean;
import com.braberel.manager.ui.visit.bean.ParkingConfirmPaymentBean;
import com.braberel.manager.ui.visit.bean.ParkingStopBillingBean;
import com.braberel.manager.ui.visit.bean.VisitDetailBean;
import com.braberel.manager.ui.visit.bean.VisitorInquiryQrcodeBean;
import com.braberel.manager.ui.visit.bean.VisitorPlateNum;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VisitorService {

    /** A scanned visitor pass: lets the visitor in or out and answers the visit. */
    @FormUrlEncoded
    @POST("visitor/validateQrcode")
    Observable<SimpleResp<VisitorInquiryQrcodeBean>> validateQrcode(@Field("qrcode") String qrcode, @Field("userType") String userType);

    /**
     * Answers the whole VisitDetailBean, so check getOrderInfo() for null before reading any
     * parking fields.
     */
    @GET("visitor/detail")
    Observable<SimpleResp<VisitDetailBean>> getVisitorDetailRx(@Query("visitorId") String visitorId);

    @FormUrlEncoded
    @POST("visitor/freeParking")
    Observable<BaseResp> freeParking(@Field("visitorId") String visitorId, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("visitor/leavePark")
    Observable<SimpleResp<Boolean>> visitorLeavingPark(@Field("visitorId") String visitorId);

    /**
     * Closes the running charge and answers the bill (order keys, park time, cost) to show before
     * payment.
     */
    @FormUrlEncoded
    @POST("visitor/stopParkingBilling")
    Observable<SimpleResp<ParkingStopBillingBean>> stopParkingBilling(@Field("visitorId") String visitorId);

    /** Offline (0): the staff has collected the money; Alipay (1) or WeChat (3): answers the pay QR. */
    @FormUrlEncoded
    @POST("visitor/confirmPayment")
    Observable<SimpleResp<ParkingConfirmPaymentBean>> confirmPayment(@Field("orderId") String orderId, @Field("paymentType") int paymentType);

    @FormUrlEncoded
    @POST("visitor/changeToPersonVisit")
    Observable<BaseResp> changeToPersonVisit(@Field("visitorId") String visitorId);

    /**
     * Answers a list of plates with their offence counts, not a bare success flag.
     */
    @FormUrlEncoded
    @POST("visitor/updatePlateNumber")
    Observable<SimpleListResp<VisitorPlateNum>> updatePlateNumber(@Field("visitorId") String visitorId, @Field("plateNumber") String plateNumber);

    @FormUrlEncoded
    @POST("visitor/updateTimeline")
    Observable<BaseResp> updateVisitorTimeline(@Field("visitorId") String visitorId, @Field("plateNumber") String plateNumber,
                                               @Field("arriveAt") String arriveAt, @Field("leaveAt") String leaveAt);

    /**
     * The pass-code calls from here on return a Call, so the caller chooses a synchronous execute
     * or an async enqueue.
     */
    @GET("visitor/code/detail")
    Call<SimpleResp<VisitorCodeBean>> getCodeDetail(@Query("id") String id);

    @FormUrlEncoded
    @POST("visitor/code/active")
    Call<BaseResp> activeCode(@Field("id") String id, @Field("passCode") String passCode);

    /**
     * Only the pass code identifies the code here, unlike activeCode, which also sends the id.
     */
    @FormUrlEncoded
    @POST("visitor/code/invalid")
    Call<SimpleResp<Integer>> invalidCode(@Field("passCode") String passCode);

    @FormUrlEncoded
    @POST("visitor/code/updateValid")
    Call<SimpleResp<Integer>> updateCodeValid(@Field("passCode") String passCode, @Field("endDate") String endDate, @Field("id") String id);
}
