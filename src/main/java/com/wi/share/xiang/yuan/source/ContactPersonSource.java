/*
 * Passes contact and community-list requests straight to the HTTP service fetched from Server.I on
 * every call. Every method returns the unsubscribed Observable, so no request is made until the
 * caller subscribes.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.CommunityListDto;
import com.wi.share.xiang.yuan.entity.TenantCommunityInfoListDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ContactPersonSource {

    public Observable<ApiDataResult<Object>> contactPerson(Map<String, String> queryMap) {
        return Server.I.getHttpService().contactPerson(queryMap);
    }
    public Observable<ApiDataResult<List<TenantCommunityInfoListDto>>> tenantCommunityInfoList() {
        return Server.I.getHttpService().tenantCommunityInfoList();
    }
    /**
     * Same endpoint as tenantCommunityInfoList, but the result is decoded as CommunityListDto
     * instead of TenantCommunityInfoListDto.
     */
    public Observable<ApiDataResult<List<CommunityListDto>>> tenantCommunityInfoList1() {
        return Server.I.getHttpService().tenantCommunityInfoList1();
    }
}
