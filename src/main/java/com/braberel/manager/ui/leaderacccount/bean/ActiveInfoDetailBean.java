/*
 * Response type for an active detail request. It extends BaseResp with a Data payload that reuses
 * the nested types of ActivePartActiveBean. The accessor names do not match the field names: the
 * part people accessors read and write applyUser, and the contact accessors read and write
 * participator.
 */
package com.braberel.manager.ui.leaderacccount.bean;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

public class ActiveInfoDetailBean extends BaseResp {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private ActivePartActiveBean.PartPeople applyUser;
        private ActivePartActiveBean.ActiveInfo activeInfo;
        /**
         * Exposed through get/setContectPeopleList, yet it holds a single ContectPeople object
         * rather than a list.
         */
        private ActivePartActiveBean.ContectPeople participator;

        public ActivePartActiveBean.PartPeople getPartPeople() {
            return applyUser;
        }

        public void setPartPeople(ActivePartActiveBean.PartPeople partPeople) {
            this.applyUser = partPeople;
        }
        public ActivePartActiveBean.ActiveInfo getActiveInfo() {
            return activeInfo;
        }

        public void setActiveInfo(ActivePartActiveBean.ActiveInfo activeInfo) {
            this.activeInfo = activeInfo;
        }

        public ActivePartActiveBean.ContectPeople getContectPeopleList() {
            return participator;
        }

        public void setContectPeopleList(ActivePartActiveBean.ContectPeople contectPeople) {
            this.participator = contectPeople;
        }

    }
}
