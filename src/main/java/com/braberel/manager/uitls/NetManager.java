/*
 * Builds the request parameters shared by network calls and adds paging fields. getBaseParams
 * returns a fresh map on each call, filled from fixed values, the stored token, device and build
 * info, and the current community. addPageParams then writes paging keys into a map the caller
 * passes in.
 */
package com.braberel.manager.uitls;

import android.os.Build;
import android.text.TextUtils;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.DeviceInfoManager;
import com.braberel.manager.core.util.LoginInfoManager;

import java.util.HashMap;
import java.util.Map;

public class NetManager {
    public static final String SUCCESS = "100";
    public static final String FAILURE = "0";
    public static final String TOKEN_EXPIRED = "102";

    /**
     * 接口公共参数
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> result = new HashMap<>();
        result.put("version", "2");
        result.put("fieds", "version");
        // The sign is a hash of a fixed string, so it is the same on every call and does not
        // depend on the other parameters.
        result.put("sign", SecureUtils.getSHA("YOUR_SIGN_SECRET"));
        result.put("token", LMManagerSharePref.getToken());
        result.put("companyCode", "ss");
        result.put("mobileType", "121");
        // Optional fields are left out entirely when empty rather than sent as empty strings;
        // communityId below follows the same rule.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            result.put("mobileName", Build.MODEL);
        }
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            result.put("mobileVersion", Build.VERSION.RELEASE);
        }
        result.put("mobileNo", DeviceInfoManager.getCompatDeviceIdentifier());
        result.put("appVersion", AndroidUtils.getVerName(LMmanagerApplicaotion.context));
        String communityId;
        if (!TextUtils.isEmpty(communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId())) {
            result.put("communityId", communityId);
        }
        return result;
    }

    public static void addPageParams(Map params, int curPage) {
        // Defaults pageSize to 20: addPageParams(params, 3) puts curPage 3 and pageSize 20.
        addPageParams(params, curPage, 20);
    }

    public static void addPageParams(Map params, int curPage, int pageSize) {
        // The raw Map takes boxed Integers; an existing curPage or pageSize entry is overwritten.
        params.put("curPage", curPage);
        params.put("pageSize", pageSize);
    }
}
