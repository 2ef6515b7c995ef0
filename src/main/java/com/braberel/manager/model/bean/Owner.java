/*
 * Holds an owner record of id, name, number and an inUser value, all Strings stored and returned
 * as given, with no validation or derived fields.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 报事业主 */
public class Owner implements Serializable {
    private String ownerId;
    private String ownerName;
    private String ownerNum;
    private String inUser;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getInUser() {
        return inUser;
    }

    public void setInUser(String inUser) {
        this.inUser = inUser;
    }
}
