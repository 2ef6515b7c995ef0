/*
 * Forwards the device-list query to the HTTP service from Server.I and returns the paged
 * Observable without subscribing to it.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiPageListResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import io.reactivex.Observable;

import java.util.Map;

public class DeviceSource {

    public Observable<ApiPageListResult<ParameterBean>> deviceList(Map<String, Object> params) {
        return Server.I.getHttpService().deviceList(params);
    }
}
