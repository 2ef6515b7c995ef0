package com.braberel.manager.ui.donate.api;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.ui.donate.bean.AddDonate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DonateService {

    /** Saves a new donation, or the one named by its id. */
    @POST("ownerDonate/addDonate")
    Call<BaseResp> addDonate(@Body AddDonate donate);
}
