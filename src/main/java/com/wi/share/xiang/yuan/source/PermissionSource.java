/*
 * Forwards the permission-region list to the HTTP service from Server.I, either at its fixed path
 * or at a URL the caller gives, which replaces that path.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.PermissionDto;

import io.reactivex.Observable;

import java.util.List;

public class PermissionSource {
    public Observable<ApiDataResult<List<PermissionDto>>> getListPermission(String url) {
        return Server.I.getHttpService().getListPermission(url);
    }

    public Observable<ApiDataResult<List<PermissionDto>>> getListPermission() {
        return Server.I.getHttpService().getListPermission();
    }
}
