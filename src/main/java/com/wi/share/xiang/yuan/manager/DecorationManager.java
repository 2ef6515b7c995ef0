/*
 * Fetches the deposit record for one decoration id through DecorationSource, passing it through
 * ApiDataErrorTrans with a network-failure message and then the async scheduler transformer.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.EarnestRecordInfoDto;
import com.wi.share.xiang.yuan.source.DecorationSource;

import io.reactivex.Observable;

public class DecorationManager {
    private DecorationSource source = new DecorationSource();

    /**
     * 定金详情
     *
     * @param decorationId 装修ID
     */
    public Observable<EarnestRecordInfoDto> earnestRecordInfo(String decorationId) {
        // The id is passed as given, with no blank check before the request.
        return source.earnestRecordInfo(decorationId)
                .compose(new ApiDataErrorTrans<EarnestRecordInfoDto>("网络连接失败"))
                .compose(RxSchedulers.<EarnestRecordInfoDto>applyObservableAsync());
    }

}
