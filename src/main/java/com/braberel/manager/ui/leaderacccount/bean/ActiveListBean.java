/*
 * Adds the activity list to the base status response; @SerializedName maps the JSON "data" array
 * onto dataList.
 */
package com.braberel.manager.ui.leaderacccount.bean;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The hot activities the sign-up list can be filtered by. */
public class ActiveListBean extends BaseResp {

    @SerializedName("data")
    private List<Data> dataList;

    public List<Data> getDataList() {
        return dataList;
    }

    public static class Data {
        private String activeId;
        private String activeName;

        /**
         * Builds an entry with only a name, leaving its activeId null.
         */
        public Data(String activeName) {
            this.activeName = activeName;
        }

        public String getActiveId() {
            return activeId;
        }

        public String getActiveName() {
            return activeName;
        }
    }
}
