/*
 * Holds one camera of a group as text fields with getters; only hls has a setter, so it is the one
 * value that can be replaced after the bean is filled.
 */
package com.braberel.manager.ui.ezviz.bean;

import java.io.Serializable;

public class EagleEyeCameraBean implements Serializable {
    private String cameraId;
    private String cameraName;
    private String cameraNo;
    private String deviceSerial;
    private String picUrl;
    /** "1" online. */
    private String status;
    private String isShared;
    /**
     * isEncrypt and status are text here, unlike the int values EZDeviceInfo returns, so they are
     * compared as strings such as "1".
     */
    private String isEncrypt;
    /** "0" Hikvision (EZVIZ), "2" box device, others HLS. */
    private String manufacturer;
    private String hls;

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getCameraNo() {
        return cameraNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getIsShared() {
        return isShared;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    /**
     * True only for manufacturer "2"; a null manufacturer gives false because the literal is the
     * receiver of equals.
     */
    public boolean isUamaBox() {
        return "2".equals(manufacturer);
    }
}
