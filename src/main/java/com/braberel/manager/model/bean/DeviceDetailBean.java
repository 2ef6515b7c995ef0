/*
 * Builds a detail display model from a panel, a parameter record or a device warning. Each factory
 * turns up to three source fields into labelled display lines, leaving a line null when its source
 * is empty. It also fixes the remark hint text and tags the bean with a ModuleType constant, which
 * isDeviceWarning later tests.
 */
package com.braberel.manager.model.bean;

import android.text.TextUtils;

import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.io.Serializable;

public class DeviceDetailBean implements Serializable {


    private boolean isDetailShow;

    private String deviceID;

    private String str1;//显示文字 如：设施编号：123456

    private String str2;

    private String str3;

    private String remarkText;

    private String remarkHint;

    private int moduleType;

    /**
     * Integer tags for the source that built the bean. Factories that take moduleType as a
     * parameter accept any int, including these constants.
     */
    public static class ModuleType{

        public static final int PARAMETER=1;
        public static final int PATROL=2;
        public static final int MAINT=3;
        public static final int PANEL=4;
        public static final int DEVICE_WARNING=5;
        public static final int DEFAULT =-1;

    }

    /**
     * Example: serial "A1", an empty name and location "B2" give str1 as the meter-number label
     * plus A1, str2 null, and str3 as the location label plus B2. remarkText starts null.
     */
    public static DeviceDetailBean newInstanseFromPanel(PanelBean panelBean){
         return new DeviceDetailBean(true,
                 panelBean.getPanelID(),

                 TextUtils.isEmpty(panelBean.getPanelSerialNum())?null:"仪表表号:"+panelBean.getPanelSerialNum(),
                 TextUtils.isEmpty(panelBean.getName())?null:"仪表名称:"+panelBean.getName(),
                 TextUtils.isEmpty(panelBean.getLocation())?null:"安装位置:"+panelBean.getLocation(),
                 null,
                 "仪表出现异常，请及时维修！",
                 ModuleType.PANEL);
     }

    /**
     * Same layout as the panel factory but built from a ParameterBean, with the caller choosing
     * the module type and no preset remark text.
     */
    public static DeviceDetailBean newInstanseFromParameter(ParameterBean pb,int moduleType){
        return new DeviceDetailBean(true,
                pb.getDeviceID(),

                TextUtils.isEmpty(pb.getSerialNum())?null:"设备编号:"+pb.getSerialNum(),
                TextUtils.isEmpty(pb.getName())?null:"设备名称:"+pb.getName(),
                TextUtils.isEmpty(pb.getLocation())?null:"安装位置:"+pb.getLocation(),
                null,
                "请清晰描述设施设备异常情况，方便维修和处理",
                moduleType);
    }

    /**
     * Identical to the two-argument overload except that remarkText is prefilled with the given
     * text.
     */
    public static DeviceDetailBean newInstanseFromParameter(ParameterBean pb,String remartText,int moduleType){
        return new DeviceDetailBean(true,
                pb.getDeviceID(),

                TextUtils.isEmpty(pb.getSerialNum())?null:"设备编号:"+pb.getSerialNum(),
                TextUtils.isEmpty(pb.getName())?null:"设备名称:"+pb.getName(),
                TextUtils.isEmpty(pb.getLocation())?null:"安装位置:"+pb.getLocation(),
                remartText,
                "请清晰描述设施设备异常情况，方便维修和处理",
                moduleType);
    }

    /**
     * Unlike the other factories, this puts the name in str1 and the device code in str2; the
     * location stays in str3.
     */
    public static DeviceDetailBean newInstanceFromDeviceWarning(DeviceWarningDetail warningDetail){
        DeviceDetailBean bean = new DeviceDetailBean(true,
                warningDetail.getDeviceId(),

                TextUtils.isEmpty(warningDetail.getDeviceName())?null:"设备名称:"+warningDetail.getDeviceName(),
                TextUtils.isEmpty(warningDetail.getDeviceCode())?null:"设备编号:"+warningDetail.getDeviceCode(),
                TextUtils.isEmpty(warningDetail.getInstallSite())?null:"安装位置:"+warningDetail.getInstallSite(),
                null,
                "请清晰描述设施设备异常情况，方便维修和处理",
                ModuleType.DEVICE_WARNING);
        return bean;
    }

    public boolean isDeviceWarning() {
        // The literal 5 is ModuleType.DEVICE_WARNING written out; the two must stay equal.
        return moduleType == 5;
    }


    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Stores every argument as given; each factory above passes true for isDetailShow.
     */
    public DeviceDetailBean(boolean isDetailShow, String deviceID, String str1, String str2, String str3, String remarkText, String remarkHint,int moduleType) {
        this.isDetailShow = isDetailShow;
        this.deviceID = deviceID;
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
        this.remarkText = remarkText;
        this.remarkHint = remarkHint;
        this.moduleType = moduleType;
    }

    public boolean isDetailShow() {
        return isDetailShow;
    }

    public void setDetailShow(boolean detailShow) {
        isDetailShow = detailShow;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getRemarkHint() {
        return remarkHint;
    }

    public void setRemarkHint(String remarkHint) {
        this.remarkHint = remarkHint;
    }


}
