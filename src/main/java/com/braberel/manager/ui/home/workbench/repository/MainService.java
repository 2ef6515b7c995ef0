/*
 * Declares the Retrofit call that fetches the workbench indicator card as a GET returning a
 * SimpleResp that wraps a WorkBenchCard. Callers execute or enqueue the returned Call.
 */
package com.braberel.manager.ui.home.workbench.repository;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.ui.home.workbench.bean.WorkBenchCard;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MainService {

    @GET("cockpit/v3/getButlerIndicationCardInfo")
    Call<SimpleResp<WorkBenchCard>> getCardInfo();
}
