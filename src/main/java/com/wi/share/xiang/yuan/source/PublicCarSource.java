/*
 * Wraps the vehicle work-order endpoints for listing, detail, car list, approval records,
 * approving and dispatching. Each method fetches the HTTP service from Server.I on every call and
 * returns its Observable unchanged. Reads take the work-order id as a URL-encoded path segment,
 * and the approve and dispatch actions post their body objects as JSON.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.model.base.response.base.ApiPageListResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.ApproveRecordItemDto;
import com.wi.share.xiang.yuan.entity.CarListDto;
import com.wi.share.xiang.yuan.entity.WorkOrderAppItemDto;
import com.wi.share.xiang.yuan.entity.WorkOrderDetailDto;
import com.wi.share.xiang.yuan.entity.body.ApproveWorkOrderBody;
import com.wi.share.xiang.yuan.entity.body.DispatchCarBody;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class PublicCarSource {
    /**
     * Every query-map entry becomes a query parameter on the paged list request.
     */
    public Observable<ApiPageListResult<WorkOrderAppItemDto>> workOrderAppList(Map<String, String> queryMap) {
        return Server.I.getHttpService().workOrderAppList(queryMap);
    }

    public Observable<ApiDataResult<List<CarListDto>>> carList(String workOrderId) {
        return Server.I.getHttpService().carList(workOrderId);
    }

    public Observable<ApiDataResult<WorkOrderDetailDto>> workOrderDetail(String workOrderId) {
        return Server.I.getHttpService().workOrderDetail(workOrderId);
    }

    public Observable<ApiDataResult<List<ApproveRecordItemDto>>> approveRecord(String workOrderId) {
        return Server.I.getHttpService().approveRecord(workOrderId);
    }

    public Observable<ApiDataResult<Object>> approveWorkOrder(ApproveWorkOrderBody params) {
        return Server.I.getHttpService().approveWorkOrder(params);
    }

    public Observable<ApiDataResult<Object>> dispatchCar(DispatchCarBody params) {
        return Server.I.getHttpService().dispatchCar(params);
    }
}
