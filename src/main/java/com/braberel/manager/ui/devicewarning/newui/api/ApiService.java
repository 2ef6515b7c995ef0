/*
 * Retrofit endpoint for the paged device-warning list, returning an unstarted Call. The string map
 * becomes the query string, and null keys or values are refused.
 */
package com.braberel.manager.ui.devicewarning.newui.api;

import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem;

import java.util.Map;

import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {
    @GET("deviceWarning/list")
    Call<SimplePagedListResp<DeviceWarningItem>> getDeviceWarningList(@QueryMap Map<String, String> params);
}
