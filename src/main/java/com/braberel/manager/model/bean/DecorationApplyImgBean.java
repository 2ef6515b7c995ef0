/*
 * Groups the image lists of a decoration application into five named categories, each a List of
 * String image references. Each category is independent and can be null when never set. Each
 * getter returns the list itself, so changes made through it show in this bean.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 装修申请资料图片 */
public class DecorationApplyImgBean implements Serializable {
    /**
     * A null list and an empty list are distinct here; callers need a null check before iterating.
     */
    private List<String> applicationImgs;
    private List<String> constructionLicenseImgs;
    private List<String> drawingImgs;
    private List<String> managementAgreementImgs;
    private List<String> undertakingImgs;

    public List<String> getApplicationImgs() {
        return applicationImgs;
    }

    public void setApplicationImgs(List<String> applicationImgs) {
        this.applicationImgs = applicationImgs;
    }

    public List<String> getConstructionLicenseImgs() {
        return constructionLicenseImgs;
    }

    public void setConstructionLicenseImgs(List<String> constructionLicenseImgs) {
        this.constructionLicenseImgs = constructionLicenseImgs;
    }

    public List<String> getDrawingImgs() {
        return drawingImgs;
    }

    public void setDrawingImgs(List<String> drawingImgs) {
        this.drawingImgs = drawingImgs;
    }

    public List<String> getManagementAgreementImgs() {
        return managementAgreementImgs;
    }

    public void setManagementAgreementImgs(List<String> managementAgreementImgs) {
        this.managementAgreementImgs = managementAgreementImgs;
    }

    public List<String> getUndertakingImgs() {
        return undertakingImgs;
    }

    public void setUndertakingImgs(List<String> undertakingImgs) {
        this.undertakingImgs = undertakingImgs;
    }
}
