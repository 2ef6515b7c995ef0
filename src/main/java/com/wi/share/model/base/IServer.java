/*
 * Contract for one holder of session and device values, each with a getter and a setter. It covers
 * the image host, user and address types, an address id, community, room and organisation ids, a
 * company code, mobile type, version, number and name, app version, time and version strings,
 * default latitude, longitude and area code, the token, the account id and two key strings.
 */
package com.wi.share.model.base;

/**
 * 会话与设备信息，供网络层读取公共参数
 */
public interface IServer {
    String getUrlImageHost();
    void setUrlImageHost(String urlImageHost);
    int getUserType();
    void setUserType(int userType);
    int getAddressType();
    void setAddressType(int addressType);
    String getAddressId();
    void setAddressId(String addressId);
    String getTempCommunityId();
    void setTempCommunityId(String tempCommunityId);
    /**
     * SignHelper reads this value, and an empty or null value turns request signing off.
     */
    String getSha_key();
    void setSha_key(String sha_key);
    String getKey();
    void setKey(String key);
    String getDefCommunityId();
    void setDefCommunityId(String defCommunityId);
    String getDefRoomId();
    void setDefRoomId(String defRoomId);
    String getDefOrgId();
    void setDefOrgId(String defOrgId);
    String getCompanyCode();
    void setCompanyCode(String companyCode);
    String getMobileType();
    void setMobileType(String mobileType);
    String getMobileVersion();
    void setMobileVersion(String mobileVersion);
    String getAppVersion();
    void setAppVersion(String appVersion);
    String getMobileNo();
    void setMobileNo(String mobileNo);
    String getMobileName();
    void setMobileName(String mobileName);
    String getTime();
    void setTime(String time);
    String getVersion();
    void setVersion(String version);
    String getDefLatitude();
    void setDefLatitude(String defLatitude);
    String getDefLongitude();
    void setDefLongitude(String defLongitude);
    String getDefAreaCode();
    void setDefAreaCode(String defAreaCode);
    String getToken();
    void setToken(String token);
    void setAccountUuid(String accountUuid);
    String getAccountUuid();
}
