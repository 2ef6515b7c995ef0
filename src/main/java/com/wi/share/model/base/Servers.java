/*
 * Holds the server base addresses as process-wide state on one static instance that every static
 * method reads or writes. The setters overwrite fields without validation, and the getters hand
 * them back, logging when one is unset. setServers fills all twelve fields at once from a
 * CloudAPIServerBean, and hasConfig reports whether the two addresses it checks are non-empty.
 * getImgUrl builds picture URLs on top of the image address.
 */
package com.wi.share.model.base;

import android.text.TextUtils;
import android.util.Log;

/**
 * 服务器配置
 */

public class Servers {
    private static final String TAG = "model-" + Servers.class.getSimpleName();

    /**
     * No static method touches any other instance, so a value set through one setter is what every
     * later getter call sees.
     */
    public static final Servers INSTANT = new Servers();

    private String imgServiceAddr;  //图片地址
    private String apiServerAddr;   //接口服务器
    private String crmServerAddr;   //CRM服务器
    private String smsServerAddr;   //短信服务器

    private String mediaAddr;       //媒体流服务器
    private String medicalCloudAddr;    //医学云服器
    private String dicomAddr;       //DICOM服务器
    private String diagnosisAddr;   //诊断服务器
    private String ecgAddr;         //远程心电服务器
    private String consultationAddr;    //远程会诊服务器
    
    private String healthServerAddr;    //云健康服务器
    private String commonAddr;      //共享服务器

    public static String getImgUrl(String picId) {
        // A null id yields an empty string rather than a URL.
        if (picId == null) {
            return "";
        }
        // startsWith("http") already matches every "https" value, so any id beginning with "http"
        // is treated as a complete URL and returned unchanged.
        if(picId.startsWith("http")||picId.startsWith("https")){
            return picId;
        }
        return getImgServerAddr() + "/Media/showpic?picguid=" + picId;
    }

    /**
     * Like each getter below, an unset address is only logged at error level; null is still
     * returned and no exception is raised.
     */
    private static String getImgServerAddr() {
        if (INSTANT.imgServiceAddr == null) {
            Log.e(TAG, "请配置媒体服务器地址");
        }
        return INSTANT.imgServiceAddr;
    }

    public static String getApiServerAddr() {
        if (INSTANT.apiServerAddr == null) {
            Log.e(TAG, "请配置api接口服务器地址");
        }
        return INSTANT.apiServerAddr;
    }

    public static String getCRMServerAddr() {
        if (INSTANT.crmServerAddr == null) {
            Log.e(TAG, "请配置CRM服务器地址");
        }
        return INSTANT.crmServerAddr;
    }

    public static String getSmsServerAddr() {
        if (INSTANT.smsServerAddr == null) {
            Log.e(TAG, "请配置短信机服务器地址");
        }
        return INSTANT.smsServerAddr;
    }

    public static String getMediaAddr() {
        if (INSTANT.mediaAddr == null) {
            Log.e(TAG, "请配置媒体服务器地址");
        }
        return INSTANT.mediaAddr;
    }

    public static String getMedicalCloudAddr() {
        if (INSTANT.medicalCloudAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.medicalCloudAddr;
    }

    public static String getDicomAddr() {
        if (INSTANT.dicomAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.dicomAddr;
    }

    public static String getDiagnosisAddrAddr() {
        if (INSTANT.diagnosisAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.diagnosisAddr;
    }

    public static String getEcgAddrAddr() {
        if (INSTANT.ecgAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.ecgAddr;
    }

    public static String getConsultationAddr() {
        if (INSTANT.consultationAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.consultationAddr;
    }
    
    public static String getHealthAddr() {
        if (INSTANT.healthServerAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.healthServerAddr;
    }

    public static String getCommonAddr() {
        if (INSTANT.commonAddr == null) {
            Log.e(TAG, "请配置服务器地址");
        }
        return INSTANT.commonAddr;
    }

    /**
     * Each setter simply overwrites its field, so passing null returns that address to the unset
     * state that its getter logs.
     */
    public static void setImgServerAddr(String apiAddr) {
        INSTANT.imgServiceAddr = apiAddr;
    }

    public static void setApiServerAddr(String apiAddr) {
        INSTANT.apiServerAddr = apiAddr;
    }

    public static void setCRMServerAddr(String apiAddr) {
        INSTANT.crmServerAddr = apiAddr;
    }

    public static void setSMSServerAddr(String apiAddr) {
        INSTANT.smsServerAddr = apiAddr;
    }

    public static void setMediaServerAddr(String apiAddr) {
        INSTANT.mediaAddr = apiAddr;
    }

    public static void setMedicalServerAddr(String apiAddr) {
        INSTANT.medicalCloudAddr = apiAddr;
    }

    public static void setDicomServerAddr(String apiAddr) {
        INSTANT.dicomAddr = apiAddr;
    }

    public static void setDiagnosisServerAddr(String apiAddr) {
        INSTANT.diagnosisAddr = apiAddr;
    }

    public static void setEcgServerAddr(String apiAddr) {
        INSTANT.ecgAddr = apiAddr;
    }

    public static void setConsultationAddr(String apiAddr) {
        INSTANT.consultationAddr = apiAddr;
    }

    public static void setHealthAddr(String apiAddr) {
        INSTANT.healthServerAddr = apiAddr;
    }

    public static void setCommonAddr(String apiAddr) {
        INSTANT.commonAddr = apiAddr;
    }

    /**
     * Only the common and CRM addresses are checked; TextUtils.isEmpty treats null and "" alike,
     * so an empty string counts as not configured.
     */
    public static boolean hasConfig(){
        return !TextUtils.isEmpty(INSTANT.commonAddr) && !TextUtils.isEmpty(INSTANT.crmServerAddr);
    }

    public static void setServers(HospitalSetting.CloudAPIServerBean server){
        // A null bean leaves every address as it was.
        if (server == null) return;

        // Several roles share one host: the getICDPublicIP value feeds API and health,
        // getICDCommonIP feeds image, media, SMS and common, getICIDCASIP feeds medical cloud and
        // DICOM, and getICDMedIP feeds diagnosis, ECG and consultation.
        Servers.setApiServerAddr(server.getICDPublicIP());
        Servers.setImgServerAddr(server.getICDCommonIP());
        // Together with the common address set last, this CRM value decides what hasConfig reports
        // after the call.
        Servers.setCRMServerAddr(server.getICDCrmIP());
        Servers.setMediaServerAddr(server.getICDCommonIP());
        Servers.setSMSServerAddr(server.getICDCommonIP());
        Servers.setMedicalServerAddr(server.getICIDCASIP());
        Servers.setDicomServerAddr(server.getICIDCASIP());
        Servers.setDiagnosisServerAddr(server.getICDMedIP());
        Servers.setEcgServerAddr(server.getICDMedIP());
        Servers.setConsultationAddr(server.getICDMedIP());
        Servers.setHealthAddr(server.getICDPublicIP());
        Servers.setCommonAddr(server.getICDCommonIP());
    }
}
