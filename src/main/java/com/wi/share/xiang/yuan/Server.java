/*
 * Keeps the app's session, device and default-location values in one shared object, reachable
 * through the static instance I, with IServer getters and setters that read and write plain
 * fields. Login state rests on id alone: isLogin is true once id is non-blank, and loginOut resets
 * id, token and accountUuid to empty strings while every other field keeps its value. The HTTP
 * service is built lazily by getHttpService and cached in consultationHttpService. setApiAddress
 * clears that cache when the address really changes, so the next getHttpService call builds a new
 * service instead of reusing the old one.
 */
package com.wi.share.xiang.yuan;

import android.text.TextUtils;

import com.wi.share.common.lang.Strings;
import com.wi.share.model.base.IServer;
import com.wi.share.xiang.yuan.repository.IHttpService;

public class Server implements IServer {

    /**
     * Shared instance the rest of the app uses; nothing in the class stops other instances from
     * being created, and state set on one of them is not seen through I.
     */
    public static final Server I = new Server();
    /**
     * Holds the result of IHttpService.Factory.create(); it is null until the first getHttpService
     * call and is set back to null by setApiAddress when the address changes.
     */
    private IHttpService consultationHttpService;
    private String apiAddress;
    private String id;
    private String accountUuid;
    private String sha_key;
    private String token;
    private String defCommunityId;
    private String defRoomId;
    private String defOrgId;
    private String companyCode;
    private String mobileType;
    private String mobileVersion;
    private String appVersion;
    private String mobileNo;
    private String mobileName;
    private String time;
    private String version;
    private String defLatitude;
    private String defLongitude;
    private String defAreaCode;
    private String urlImageHost;
    /**
     * Primitive, so it reads 0 until setUserType is called.
     */
    private int userType;

    /**
     * Kept apart from sha_key; each has its own getter and setter, and neither is derived from the
     * other.
     */
    private String key;

    //1:项目; 2:设备  3:工单
    private int addressType;
    //项目id或设备id
    private String addressId;
    //注册时临时保存的项目id
    private String tempCommunityId;

    @Override
    public String getUrlImageHost() {
        return urlImageHost;
    }

    @Override
    public void setUrlImageHost(String urlImageHost) {
        this.urlImageHost = urlImageHost;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int getAddressType() {
        return addressType;
    }

    @Override
    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    @Override
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public String getTempCommunityId() {
        return tempCommunityId;
    }

    @Override
    public void setTempCommunityId(String tempCommunityId) {
        this.tempCommunityId = tempCommunityId;
    }

    @Override
    public String getSha_key() {
        return sha_key;
    }

    @Override
    public void setSha_key(String sha_key) {
        this.sha_key = sha_key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getDefCommunityId() {
        return defCommunityId;
    }

    @Override
    public void setDefCommunityId(String defCommunityId) {
        this.defCommunityId = defCommunityId;
    }

    @Override
    public String getDefRoomId() {
        return defRoomId;
    }

    @Override
    public void setDefRoomId(String defRoomId) {
        this.defRoomId = defRoomId;
    }

    @Override
    public String getDefOrgId() {
        return defOrgId;
    }

    @Override
    public void setDefOrgId(String defOrgId) {
        this.defOrgId = defOrgId;
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    @Override
    public String getMobileType() {
        return mobileType;
    }

    @Override
    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    @Override
    public String getMobileVersion() {
        return mobileVersion;
    }

    @Override
    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String getMobileNo() {
        return mobileNo;
    }

    @Override
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public String getMobileName() {
        return mobileName;
    }

    @Override
    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getDefLatitude() {
        return defLatitude;
    }

    @Override
    public void setDefLatitude(String defLatitude) {
        this.defLatitude = defLatitude;
    }

    @Override
    public String getDefLongitude() {
        return defLongitude;
    }

    @Override
    public void setDefLongitude(String defLongitude) {
        this.defLongitude = defLongitude;
    }

    @Override
    public String getDefAreaCode() {
        return defAreaCode;
    }

    @Override
    public void setDefAreaCode(String defAreaCode) {
        this.defAreaCode = defAreaCode;
    }

    /**
     * When Strings.isBlank reports id as blank, returns the empty string instead of id, so this
     * value lines up with isLogin, which uses the same test.
     */
    public String getId() {
        return Strings.isBlank(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setAccountUuid(String accountGuid) {
        this.accountUuid = accountGuid;
    }

    @Override
    public String getAccountUuid() {
        return accountUuid;
    }

    public String getApiAddress() {
        return apiAddress;
    }

    public void setApiAddress(String apiAddress) {
        // TextUtils.equals compares by content and accepts nulls, so setting the same address
        // again keeps the cached service, while any real change, such as from null to a first
        // address, drops it; the field is assigned only after this check, so the comparison is
        // made against the old address.
        if (!TextUtils.equals(this.apiAddress, apiAddress)) {
            // Clearing the cache is what makes the next getHttpService call create a new service
            // rather than return the one built before the address changed.
            if (consultationHttpService != null) consultationHttpService = null;
        }
        this.apiAddress = apiAddress;
    }

    /**
     * @return 获取智慧咨询
     */
    public IHttpService getHttpService() {
        // Created on first use and reused after that; two calls with no address change in between
        // return the same object.
        if (consultationHttpService == null) {
            consultationHttpService = IHttpService.Factory.create();
        }
        return consultationHttpService;
    }

    /**
     * @return 是否登陆
     */
    public boolean isLogin() {
        // Only id is checked, so a non-blank token with a blank id still counts as logged out.
        return !Strings.isBlank(id);
    }

    /**
     * 登陆变量清空
     */
    public void loginOut() {
        // The fields become empty strings, not null; the default community, room and org, the keys
        // and the cached HTTP service are left untouched, so they survive a logout.
        this.id = "";
        this.token = "";
        this.accountUuid = "";
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, including the cached service object and the
        // token and key strings.
        return "Server{" +
                "consultationHttpService=" + consultationHttpService +
                ", apiAddress='" + apiAddress + '\'' +
                ", id='" + id + '\'' +
                ", accountUuid='" + accountUuid + '\'' +
                ", sha_key='" + sha_key + '\'' +
                ", token='" + token + '\'' +
                ", defCommunityId='" + defCommunityId + '\'' +
                ", defRoomId='" + defRoomId + '\'' +
                ", defOrgId='" + defOrgId + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", mobileType='" + mobileType + '\'' +
                ", mobileVersion='" + mobileVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", mobileName='" + mobileName + '\'' +
                ", time='" + time + '\'' +
                ", version='" + version + '\'' +
                ", defLatitude='" + defLatitude + '\'' +
                ", defLongitude='" + defLongitude + '\'' +
                ", defAreaCode='" + defAreaCode + '\'' +
                ", urlImageHost='" + urlImageHost + '\'' +
                ", userType=" + userType +
                ", key='" + key + '\'' +
                ", addressType=" + addressType +
                ", addressId='" + addressId + '\'' +
                ", tempCommunityId='" + tempCommunityId + '\'' +
                '}';
    }
}
