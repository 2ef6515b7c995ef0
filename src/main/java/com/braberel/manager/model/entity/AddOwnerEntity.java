/*
 * Wraps AddOwnerBean, an owner entry with an id, a name and a phone number plus a check flag;
 * getStr joins the three text fields into one comparison key.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 新增/选择业主 */
public class AddOwnerEntity implements Serializable {
    public static class AddOwnerBean implements Serializable {
        private String userId;
        private String userName;
        private String userPhone;

        /**
         * The field is transient, so Java serialization skips it and a deserialized copy has check
         * set to false.
         */
        private transient boolean check;

        /** 用于比对历史记录的标识：userId + userName + userPhone */
        public String getStr() {
            // Each null part becomes an empty string before joining, and no separator is added, so
            // userId "7", userName null and userPhone "138" give "7138".
            return (userId == null ? "" : userId) + (userName == null ? "" : userName) + (userPhone == null ? "" : userPhone);
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
