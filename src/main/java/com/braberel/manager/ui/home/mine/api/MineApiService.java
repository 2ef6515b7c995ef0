package com.braberel.manager.ui.home.mine.api;

import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchFinishedTaskCount;
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo;

import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The mine tab reads the same profile, today's finished task count and switches as the workbench.
 */
public interface MineApiService {
    @GET("workbench/userInfo")
    Call<SimpleResp<WorkbenchUserInfo>> getUserInfo();

    @GET("workbench/finishedTaskCount")
    Call<SimpleResp<WorkbenchFinishedTaskCount>> getFinishTaskCount();

    @GET("workbench/commonAuth")
    Call<SimpleResp<WorkbenchCommonAuth>> getCommonAuth();
}
