/*
 * Response body for a paged list of sign-ups. The base response fields come from BaseResp, and the
 * payload sits in a nested Data that pairs one page of ResultList rows with its PageInfoBean. No
 * field is assigned in this code; only getters are exposed.
 */
package com.braberel.manager.ui.leaderacccount.bean;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.model.bean.PageInfoBean;

import java.util.List;

/** A page of hot-activity sign-ups. */
public class LeaderActiveSignBean extends BaseResp {

    /**
     * Stays null unless the response carries a payload, so callers should check it before reading
     * resultList or pageInfo.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ResultList> resultList;
        private PageInfoBean pageInfo;

        public List<ResultList> getResultList() {
            return resultList;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }
    }

    /**
     * One sign-up row. Every value, signupTime included, is kept as a string with no parsing.
     */
    public static class ResultList {
        private String id;
        private String userName;
        private String activeName;
        private String signupTime;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getSignupTime() {
            return signupTime;
        }
    }
}
