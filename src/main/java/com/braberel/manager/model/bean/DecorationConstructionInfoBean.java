/*
 * Holds construction details for a decoration: mode, company name, the company charger's name,
 * mobile and header image, a staff id, and two image lists for business licence and certificate.
 * All values pass through plain getters and setters without validation, and the two lists are
 * stored and returned as they are, not copied.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 装修施工信息 */
public class DecorationConstructionInfoBean implements Serializable {
    /**
     * Free text; this class enforces no allowed values.
     */
    private String constructionMode;
    private String constructionCompanyName;
    private String companyChargerName;
    private String companyChargerMobile;
    /**
     * A single image reference as text, unlike the list fields below.
     */
    private String companyChargerHeaderImg;
    /**
     * Kept as text and not linked to any other field here.
     */
    private String staffId;
    /**
     * Either list may be null when absent; check before reading its size.
     */
    private List<String> businessLicense;
    private List<String> certificate;

    public String getConstructionMode() {
        return constructionMode;
    }

    public void setConstructionMode(String constructionMode) {
        this.constructionMode = constructionMode;
    }

    public String getConstructionCompanyName() {
        return constructionCompanyName;
    }

    public void setConstructionCompanyName(String constructionCompanyName) {
        this.constructionCompanyName = constructionCompanyName;
    }

    public String getCompanyChargerName() {
        return companyChargerName;
    }

    public void setCompanyChargerName(String companyChargerName) {
        this.companyChargerName = companyChargerName;
    }

    public String getCompanyChargerMobile() {
        return companyChargerMobile;
    }

    public void setCompanyChargerMobile(String companyChargerMobile) {
        this.companyChargerMobile = companyChargerMobile;
    }

    public String getCompanyChargerHeaderImg() {
        return companyChargerHeaderImg;
    }

    public void setCompanyChargerHeaderImg(String companyChargerHeaderImg) {
        this.companyChargerHeaderImg = companyChargerHeaderImg;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public List<String> getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(List<String> businessLicense) {
        this.businessLicense = businessLicense;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }
}
