/*
 * Forwards the two points endpoints to the HTTP service fetched from Server.I. One reads a user's
 * fixed points by region and user id, and the other posts a scan body to deduct points.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.body.ScanCodeBody;
import com.wi.share.xiang.yuan.entity.ScanCodeMinusPointsDto;
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto;

import io.reactivex.Observable;

public class IntegralSource {

    public Observable<ApiDataResult<UserIntegralDetailDto>> getUserFixedIntegral(String regionId, String userId) {
        return Server.I.getHttpService().getUserFixedIntegral(regionId, userId);
    }

    /**
     * The body is serialized to JSON by the service's Gson converter and posted as is.
     */
    public Observable<ApiDataResult<ScanCodeMinusPointsDto>> scanCodeMinusPoints(
            ScanCodeBody scanCodeBody) {
        return Server.I.getHttpService().scanCodeMinusPoints(scanCodeBody);
    }
}
