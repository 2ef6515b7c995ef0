package com.braberel.manager.ui.settings.api;

import com.braberel.manager.ui.settings.bean.InviteSuccessItemBean;
import com.braberel.manager.ui.settings.bean.MyInviteCodeBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The user's invite code with its counts, and the owners who registered with it. */
public interface InviteCodeService {
    @GET("invite/myCode")
    Observable<SimpleResp<MyInviteCodeBean>> getMyInviteCodeInfo();

    /** params: curPage, pageSize. */
    @GET("invite/ownerList")
    Observable<SimplePagedListResp<InviteSuccessItemBean>> getOwnerList(@QueryMap Map<String, String> params);
}
