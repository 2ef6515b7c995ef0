/*
 * Retrofit calls for choosing an address, each returned as an unexecuted Call: list a level by
 * type, narrow by organisation id to management items or communities, search communities by name,
 * or load group information for one community.
 */
package com.braberel.manager.ui.home.workbench.api;

import com.braberel.manager.ui.switchaddress.bean.GroupInformationBean;
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem;

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The leader's address levels: companies (type 3), management items (project groups) and projects.
 */
public interface SelectAddressApiService {

    @GET("address/list")
    Call<SimpleListResp<SwitchAddressItem>> getAddressList(@Query("type") String type);

    @GET("address/managementItems")
    Call<SimpleListResp<SwitchAddressItem>> getManagementItemsList(@Query("orgId") String orgId);

    @GET("address/communities")
    Call<SimpleListResp<SwitchAddressItem>> getCommunityListByReginId(@Query("orgId") String orgId);

    @GET("address/communities/search")
    Call<SimpleListResp<SwitchAddressItem>> getCommunityListByName(@Query("name") String name);

    /**
     * Takes both communityId and orgId as query parameters and answers with one object, not a
     * list.
     */
    @GET("address/groupInformation")
    Call<SimpleResp<GroupInformationBean>> getGroupInformationByCommunityId(@Query("communityId") String communityId, @Query("orgId") String orgId);
}
