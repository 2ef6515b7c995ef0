/*
 * Each method takes its full path through @Url, which Retrofit uses in place of a path in the
 * annotation. Each returns a Call that the caller executes or enqueues. Form posts carry their
 * parameters as url-encoded fields.
 */
package com.braberel.manager.ui.leaderacccount;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.ui.leaderacccount.bean.ActiveInfoDetailBean;
import com.braberel.manager.ui.leaderacccount.bean.ActiveListBean;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.ui.leaderacccount.bean.LeaderActiveSignBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Hot activities on the old V36 server: each call names its "wgHotActiveActionV36!….action" path and posts a form. */
public interface ActiveService {

    @FormUrlEncoded
    @POST
    Call<LeaderActiveSignBean> getLeaderActiveList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Takes no parameters, so this post has no form body.
     */
    @POST
    Call<ActiveListBean> getLeaderActiveTypeList(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ActiveInfoDetailBean> getLeaderActiveInfoDetail(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ActivePartActiveBean> getScanActivePartInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Only the base status comes back.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResp> signActive(@Url String url, @FieldMap Map<String, String> params);
}
