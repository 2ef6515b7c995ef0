/*
 * One entry of the unregistered-room list: a park address and its owners, each with name, number
 * and type. Every field is private with getters only and no setters.
 */
package com.braberel.manager.ui.user.bean;

import java.util.ArrayList;

/**
 * 未登记房屋：车位地址及其业主
 */
public class NoRegisterBean {
    private String parkAddress;
    private ArrayList<OwnerList> ownerList;

    public String getParkAddress() {
        return parkAddress;
    }

    public ArrayList<OwnerList> getOwnerList() {
        return ownerList;
    }

    public static class OwnerList {
        private String ownerName;
        private String ownerNum;
        private String type;

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerNum() {
            return ownerNum;
        }

        public String getType() {
            return type;
        }
    }
}
