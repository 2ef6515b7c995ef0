package com.braberel.manager.ui.notification.api;

import com.braberel.manager.ui.notification.bean.NoticeItemBean;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** Notices: the paged list (noticeType true = unread only), one notice's detail, marking one read. */
public interface NoticeApiService {
    /** params: curPage, pageSize, noticeType. */
    @GET("notice/list")
    Observable<SimplePagedListResp<NoticeItemBean>> getNoticeList(@QueryMap Map<String, Object> params);

    /** params: noticeId, noticeScope, noticeSign, sendType. */
    @GET("notice/detail")
    Observable<SimpleResp<NoticeItemBean>> getNoticeDetail(@QueryMap Map<String, Object> params);

    /** params: noticeId, noticeScope. */
    @FormUrlEncoded
    @POST("notice/read")
    Observable<BaseResp> readNotice(@FieldMap Map<String, Object> params);
}
