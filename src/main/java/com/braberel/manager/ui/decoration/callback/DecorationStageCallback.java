/*
 * Caches the decoration stage list from a successful response. The whole list is stored as JSON
 * under the stage key of MAIN_BASIC_DATA, and the ids of the two stages with the fixed names are
 * stored as start_stage and finish_stage.
 */
package com.braberel.manager.ui.decoration.callback;

import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.app.LmSharePrefManager;
import com.braberel.manager.ui.decoration.bean.DecorationStage;

import retrofit2.Call;

public class DecorationStageCallback extends SimpleRetrofitCallback<SimpleListResp<DecorationStage>> {

    @Override
    public void onSuccess(Call<SimpleListResp<DecorationStage>> call, SimpleListResp<DecorationStage> response) {
        // A null list returns early and leaves every stored value untouched.
        if (response.getData() == null) {
            return;
        }
        try {
            String json = JSON.toJSONString(response.getData());
            LmSharePrefManager.put("MAIN_BASIC_DATA", "stage", json);
            // Each match overwrites its key, so if two stages share a name, the later stage's id
            // is kept.
            for (DecorationStage bean : response.getData()) {
                if ("进场检查".equals(bean.getStage())) {
                    LmSharePrefManager.put("MAIN_BASIC_DATA", "start_stage", bean.getStageId());
                }
                if ("竣工验收".equals(bean.getStage())) {
                    LmSharePrefManager.put("MAIN_BASIC_DATA", "finish_stage", bean.getStageId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
