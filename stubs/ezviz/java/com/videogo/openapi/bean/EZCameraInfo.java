// Stand-in for the EZVIZ SDK's camera bean (com.videogo.openapi.bean.EZCameraInfo).
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only five fields; the SDK's camera bean holds more, such as the video level.
 */
public class EZCameraInfo implements Parcelable {
    private String cameraCover;
    private String cameraName;
    private int cameraNo;
    private String deviceSerial;
    private int isShared;

    public EZCameraInfo() {
    }

    protected EZCameraInfo(Parcel in) {
        cameraCover = in.readString();
        cameraName = in.readString();
        cameraNo = in.readInt();
        deviceSerial = in.readString();
        isShared = in.readInt();
    }

    public String getCameraCover() { return cameraCover; }
    public void setCameraCover(String cameraCover) { this.cameraCover = cameraCover; }
    public String getCameraName() { return cameraName; }
    public void setCameraName(String cameraName) { this.cameraName = cameraName; }
    public int getCameraNo() { return cameraNo; }
    public void setCameraNo(int cameraNo) { this.cameraNo = cameraNo; }
    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public int getIsShared() { return isShared; }
    public void setIsShared(int isShared) { this.isShared = isShared; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraCover);
        dest.writeString(cameraName);
        dest.writeInt(cameraNo);
        dest.writeString(deviceSerial);
        dest.writeInt(isShared);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) { return new EZCameraInfo(in); }

        @Override
        public EZCameraInfo[] newArray(int size) { return new EZCameraInfo[size]; }
    };
}
