/*
 * Request body for a device's position change: a device id plus longitude, latitude and altitude,
 * all kept as strings exactly as set, with no parsing or range checks.
 */
package com.wi.share.xiang.yuan.entity.body;

/** 设备定位修改 */
public class EditParameterBody {
    private String deviceId;
    private String longitude;
    private String latitude;
    private String altitude;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

}
