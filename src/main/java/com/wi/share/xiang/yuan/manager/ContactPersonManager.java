/*
 * Wraps the contact-directory and tenant/community requests of ContactPersonSource. Each request
 * goes through ApiDataErrorTrans with the same network-error message and then the async scheduler
 * transformer.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.common.lang.Strings;
import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.CommunityListDto;
import com.wi.share.xiang.yuan.entity.TenantCommunityInfoListDto;
import com.wi.share.xiang.yuan.source.ContactPersonSource;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPersonManager {
    private ContactPersonSource source = new ContactPersonSource();

    /**
     * 电话通讯录
     */
    public Observable<Object> contactPerson(int mailType, int orgType, String orgId) {
        // mailType and orgType are always sent, as decimal strings; orgId joins the query only
        // when Strings.isBlank says it is not blank.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("mailType", String.valueOf(mailType));
        queryMap.put("orgType", String.valueOf(orgType));
        if (!Strings.isBlank(orgId)) {
                queryMap.put("orgId", orgId);
        }
        return source.contactPerson(queryMap)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.<Object>applyObservableAsync());
    }

    /**
     * 获取租户及租户下的小区数量
     */
    public Observable<List<TenantCommunityInfoListDto>> tenantCommunityInfoList() {
        return source.tenantCommunityInfoList()
                .compose(new ApiDataErrorTrans<List<TenantCommunityInfoListDto>>("网络连接错误"))
                .compose(RxSchedulers.<List<TenantCommunityInfoListDto>>applyObservableAsync());
    }

    /**
     * 获取租户及租户下的小区数量
     */
    public Observable<List<CommunityListDto>> tenantCommunityInfoList1() {
        // Same transformers as tenantCommunityInfoList, but the data is typed as a list of
        // CommunityListDto instead of tenant entries.
        return source.tenantCommunityInfoList1()
                .compose(new ApiDataErrorTrans<List<CommunityListDto>>("网络连接错误"))
                .compose(RxSchedulers.<List<CommunityListDto>>applyObservableAsync());
    }

}
