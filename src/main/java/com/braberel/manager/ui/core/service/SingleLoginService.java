/*
 * Retrofit contract with one GET call that fetches single-login data for a given type inside the
 * shared SimpleResp envelope.
 */
package com.braberel.manager.ui.core.service;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.core.bean.SingleLoginBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SingleLoginService {


    @GET("singleLogin/ecologySingleLogin")
    Call<SimpleResp<SingleLoginBean>> getEcologySingleLogin(@Query("type") String type);
}
