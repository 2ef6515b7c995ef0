package com.braberel.manager.ui.addressbook.bean;

import java.io.Serializable;

/** What every contact has: the number recent contacts are matched by. */
public class BaseBean implements Serializable {

    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
