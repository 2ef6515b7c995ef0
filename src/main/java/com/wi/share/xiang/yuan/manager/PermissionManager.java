/*
 * Fetches permission lists through PermissionSource, composing ApiDataErrorTrans and then
 * RxSchedulers.applyObservableAsync on each call.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.PermissionDto;
import com.wi.share.xiang.yuan.source.PermissionSource;

import io.reactivex.Observable;

import java.util.List;

public class PermissionManager {
    private PermissionSource source = new PermissionSource();

    /**
     * This overload passes the caller's url to the source; the no-argument overload below calls
     * the source's own variant with the same transformers.
     */
    public Observable<List<PermissionDto>> regionPermission(String url) {
        return source.getListPermission(url)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<List<PermissionDto>> regionPermission() {
        return source.getListPermission()
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }
}
