/*
 * Forwards the app-list read and the save of the user's chosen menu codes to the HTTP service
 * fetched from Server.I on each call. It returns the Observable unchanged and never subscribes to
 * it.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.AllApplicationDto;

import io.reactivex.Observable;

public class AllAppsSource {
    public Observable<ApiDataResult<AllApplicationDto>> getAllAppsAndMyAppsList() {
        return Server.I.getHttpService().getAllAppsAndMyAppsList();
    }

    public Observable<ApiDataResult<Object>> setMyApps(String menuCodes) {
        return Server.I.getHttpService().setMyApps(menuCodes);
    }
}
