/*
 * Extends the base status response with one data object holding the activity details, the
 * applicant and the participant list. Every field is read through a getter, and choose is the only
 * one with a setter.
 */
package com.braberel.manager.ui.leaderacccount.bean;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import java.util.List;

/** A hot-activity application found by its QR code: the activity, the applicant and the participants to sign. */
public class ActivePartActiveBean extends BaseResp {

    /**
     * Null when the response carries no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Any of the three parts may be null if the response leaves it out.
     */
    public static class Data {
        private ActiveInfo activeInfo;
        private PartPeople partPeople;
        private List<ContectPeople> contectPeopleList;

        public ActiveInfo getActiveInfo() {
            return activeInfo;
        }

        public PartPeople getPartPeople() {
            return partPeople;
        }

        public List<ContectPeople> getContectPeopleList() {
            return contectPeopleList;
        }
    }

    public static class ActiveInfo {
        private String activeName;
        private String activeAddress;
        /**
         * The time is kept as server text, with no parsing.
         */
        private String activeTime;

        public String getActiveName() {
            return activeName;
        }

        public String getActiveAddress() {
            return activeAddress;
        }

        public String getActiveTime() {
            return activeTime;
        }
    }

    /** The applicant. */
    public static class PartPeople {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** A participant; choose is the tick on the sign page. */
    public static class ContectPeople {
        private String id;
        private String userName;
        /**
         * Sex arrives as display text, not a code.
         */
        private String sexStr;
        private String birthday;
        private String mobile;
        private String signupTime;
        /**
         * Starts false on a new object, and setChoose is the only way to change it after parsing.
         */
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getSexStr() {
            return sexStr;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSignupTime() {
            return signupTime;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
