/*
 * Wraps IntegralSource calls for a user's fixed points and for deducting points by scanned code,
 * composing each with a response transformer and then RxSchedulers.applyObservableAsync.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.body.ScanCodeBody;
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto;
import com.wi.share.xiang.yuan.source.IntegralSource;

import io.reactivex.Observable;

public class IntegralManager {
    private IntegralSource source = new IntegralSource();

    public Observable<UserIntegralDetailDto> getUserFixedIntegral(String regionId, String userId) {
        return source.getUserFixedIntegral(regionId, userId)
                .compose(new ApiDataErrorTrans<>("网络连接失败"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    /**
     * Uses the non-generic ApiErrorTrans instead of ApiDataErrorTrans, and the result is a Boolean
     * rather than a data object.
     */
    public Observable<Boolean> scanCodeMinusPoints(ScanCodeBody body) {
        return source.scanCodeMinusPoints(body)
                .compose(new ApiErrorTrans("网络连接失败"))
                .compose(RxSchedulers.applyObservableAsync());
    }
}
