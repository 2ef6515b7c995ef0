/*
 * Forwards the earnest-record lookup for one decoration id to the HTTP service from Server.I and
 * returns its Observable unchanged.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.EarnestRecordInfoDto;

import io.reactivex.Observable;

public class DecorationSource {
    public Observable<ApiDataResult<EarnestRecordInfoDto>> earnestRecordInfo(String decorationId) {
        return Server.I.getHttpService().earnestRecordInfo(decorationId);
    }
}
