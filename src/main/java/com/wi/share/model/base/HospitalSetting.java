/*
 * Gson model for a server address configuration: one CloudAPIServer object that holds five address
 * strings, each exposed only through a getter.
 */
package com.wi.share.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * 云端服务器地址配置
 */
public class HospitalSetting {
    /**
     * Has no SerializedName, so Gson matches it by the field name exactly as written. The field is
     * null when the key is absent.
     */
    private CloudAPIServerBean CloudAPIServer;

    public CloudAPIServerBean getCloudAPIServer() {
        return CloudAPIServer;
    }

    public static class CloudAPIServerBean {
        /**
         * Each SerializedName pins the JSON key, so renaming a field does not change the key it
         * reads.
         */
        @SerializedName("ICDCommonIP")
        private String ICDCommonIP;
        @SerializedName("ICDMedIP")
        private String ICDMedIP;
        @SerializedName("ICDPublicIP")
        private String ICDPublicIP;
        @SerializedName("ICIDCASIP")
        private String ICIDCASIP;
        @SerializedName("ICDCrmIP")
        private String ICDCrmIP;

        public String getICDCommonIP() { return ICDCommonIP; }
        public String getICDMedIP() { return ICDMedIP; }
        public String getICDPublicIP() { return ICDPublicIP; }
        public String getICIDCASIP() { return ICIDCASIP; }
        public String getICDCrmIP() { return ICDCrmIP; }
    }
}
