/*
 * Declares the Retrofit endpoints of the address book. They cover permission flags, contact
 * search, owner contacts, the company and project filters, organisation lists, the platform name
 * and adding an external contact. Six methods return a Call for the caller to enqueue, while
 * getCompanyOrgs, getOrgs and addExternal return RxJava Observables that callers subscribe to.
 * Query and form values go in through maps, so their keys are not checked here.
 */
package com.braberel.manager.ui.addressbook.service;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.addressbook.bean.AddressBookPermissionEntity;
import com.braberel.manager.ui.addressbook.bean.ContactsBean;
import com.braberel.manager.ui.addressbook.bean.FilterBean;
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean;
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddressBookService {

    @GET("maillist/permission")
    Call<SimpleResp<AddressBookPermissionEntity>> getAddressBookPermission();

    /** mailType 0 internal, 1 external; userName the key word. */
    @GET("maillist/search")
    Call<SimplePagedListResp<ContactsBean>> searchMailList(@QueryMap HashMap<String, String> params);

    /**
     * Owner rows come back paged. Each map entry becomes one query pair.
     */
    @GET("maillist/ownerContacts")
    Call<SimplePagedListResp<OwnerAddressBookBean>> getOwnerContacts(@QueryMap Map<String, String> params);

    /** The companies (tenants) the user may see. */
    @GET("maillist/tenantList")
    Call<SimpleListResp<FilterBean>> getTenantList();

    /** The projects the user may see. */
    @GET("maillist/communityInfoList")
    Call<SimpleListResp<FilterBean>> getCommunityInfoList();

    @GET("maillist/companyOrgs")
    Observable<SimpleListResp<SwitchAddressItem>> getCompanyOrgs();

    /**
     * type goes out as a single query parameter and picks which organisation list the server
     * returns.
     */
    @GET("maillist/orgs")
    Observable<SimpleListResp<SwitchAddressItem>> getOrgs(@Query("type") String type);

    /** The platform's name. */
    @GET("maillist/platform")
    Call<SimpleResp<String>> getPlatform();

    /**
     * Each map entry becomes a form field in the POST body. The reply carries only the base
     * status, with no data.
     */
    @FormUrlEncoded
    @POST("maillist/addExternal")
    Observable<BaseResp> addExternal(@FieldMap HashMap<String, String> params);
}
