/*
 * Response payload of an owner update: a single asset id string.
 */
package com.braberel.manager.ui.user.bean;

public class AssetIdBean {
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
