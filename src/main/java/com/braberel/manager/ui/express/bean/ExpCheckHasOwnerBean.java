/*
 * Gson response model with two flags: whether a parcel has an owner, and whether it exists.
 */
package com.braberel.manager.ui.express.bean;

import com.google.gson.annotations.SerializedName;

public class ExpCheckHasOwnerBean {

    private boolean hasOwner;
    /**
     * The JSON key is "exist", not the field name isExist.
     */
    @SerializedName("exist")
    private boolean isExist;

    public boolean isHasOwner() {
        return hasOwner;
    }

    public void setHasOwner(boolean hasOwner) {
        this.hasOwner = hasOwner;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }
}
