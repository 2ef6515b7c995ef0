/*
 * Wraps PublicCarSource for vehicle work orders: listing them, dispatching a car, approving, and
 * reading details, available cars and approval records. Request data is either flattened into a
 * string map or assembled with the body builders, and each source call is then composed with a
 * response transformer and RxSchedulers.applyObservableAsync. Paged lists use
 * ApiPageListErrorTrans, single results ApiDataErrorTrans and Boolean actions ApiErrorTrans.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiPageListErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.ApproveRecordItemDto;
import com.wi.share.xiang.yuan.entity.CarListDto;
import com.wi.share.xiang.yuan.entity.WorkOrderAppItemDto;
import com.wi.share.xiang.yuan.entity.WorkOrderDetailDto;
import com.wi.share.xiang.yuan.entity.body.ApproveWorkOrderBody;
import com.wi.share.xiang.yuan.entity.body.DispatchCarBody;
import com.wi.share.xiang.yuan.source.PublicCarSource;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公车申请manager
 */

public class PublicCarManager {
    private PublicCarSource source = new PublicCarSource();

    /**
     * All three values go through String.valueOf because the map is typed Map<String, String>; for
     * example isFinished 0 is sent as the text "0".
     */
    public Observable<List<WorkOrderAppItemDto>> workOrderAppList(int curPage, int pageSize, int isFinished) {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("isFinished", String.valueOf(isFinished));
        return source.workOrderAppList(params)
                .compose(new ApiPageListErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<Boolean> dispatchCar(String applicantName, String applicantPhone, String publicCarId, String workOrderId, String remark) {
        // The applicant name and phone go into withName and withPhone, the other arguments map
        // onto the same-named builder steps, and build() produces the body sent to the source.
        DispatchCarBody dispatchCarBody = DispatchCarBody.DispatchCarBodyBuilder.aDispatchCarBody()
                .withName(applicantName)
                .withPhone(applicantPhone)
                .withPublicCarId(publicCarId)
                .withWorkOrderId(workOrderId)
                .withRemark(remark)
                .build();
        return source.dispatchCar(dispatchCarBody)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());

    }

    public Observable<Boolean> approveWorkOrder(String comment, int status, String workOrderId) {
        // status is stored as the int given, with no range check here.
        ApproveWorkOrderBody params = ApproveWorkOrderBody.ApproveWorkOrderBodyBuilder.anApproveWorkOrderBody()
                .withComment(comment)
                .withStatus(status)
                .withWorkOrderId(workOrderId)
                .build();
        return source.approveWorkOrder(params)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<WorkOrderDetailDto> workOrderDetail(String workOrderId) {
        return source.workOrderDetail(workOrderId)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    /**
     * carList and approveRecord both forward the id string unchanged and unwrap a list with
     * ApiDataErrorTrans rather than the paged transformer.
     */
    public Observable<List<CarListDto>> carList(String id) {
        return source.carList(id)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<List<ApproveRecordItemDto>> approveRecord(String id) {
        return source.approveRecord(id)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }
}
