/*
 * Builds the shared request parameters from an IServer, Android Build fields and an optional time.
 * getCommonParams reads identity, version and login values from the server, adds a device name
 * from getMobileName, then chooses community and region keys by user type and address.
 */
package com.wi.share.model.base.http.helper;

import android.os.Build;
import android.text.TextUtils;

import com.wi.share.model.base.IServer;

import java.util.HashMap;
import java.util.Map;

public class InterceptorHelper {


    /**
     * 获取公共参数
     */
    public static Map<String, String> getCommonParams(IServer server, String time) {
        //公共参数
        Map<String, String> paramsMap = new HashMap<>();
        // time is omitted, not sent blank, when it is null or empty.
        if (!TextUtils.isEmpty(time)) {
            paramsMap.put("time", time);
        }

        // These values go in unconditionally, so a null from server is stored as a null map value;
        // server itself must not be null.
        paramsMap.put("companyCode", server.getCompanyCode());
        paramsMap.put("version", server.getVersion());
        paramsMap.put("mobileType", server.getMobileType());
        paramsMap.put("appVersion", server.getAppVersion());

        String mobileName = getMobileName();
        if (!TextUtils.isEmpty(mobileName)) {
            paramsMap.put("mobileName", mobileName);
        }
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            paramsMap.put("mobileVersion", Build.VERSION.RELEASE);
        }
        paramsMap.put("fromPlatform", "2");

        //登录的手机号
        paramsMap.put("mobileNo", server.getMobileNo());

        String token = server.getToken();
        if (!TextUtils.isEmpty(token)) {
            paramsMap.put("token", token);
        }

        int userType = server.getUserType();

        // User types 100 and 102 derive the community from the saved address; all other types send
        // getDefCommunityId only when it is non-empty.
        if (userType == 100 || userType == 102) {
            int addressType = server.getAddressType();
            String addressId = server.getAddressId();

            if (!TextUtils.isEmpty(addressId)) {
                // Address type 1 sends the id as defCommunityId; any other type sends it as
                // regionId and adds the temporary community if set, e.g. type 2, id A, temp T
                // gives regionId=A and defCommunityId=T.
                if (addressType == 1) {
                    //小区
                    paramsMap.put("defCommunityId", addressId);
                } else {
                    //区域 regionId
                    paramsMap.put("regionId", addressId);
                    String tempCommunityId = server.getTempCommunityId();
                    if (!TextUtils.isEmpty(tempCommunityId)) {
                        paramsMap.put("defCommunityId", tempCommunityId);
                    }
                }
            } else {
                //没有地址时使用临时小区
                String tempCommunityId = server.getTempCommunityId();
                if (!TextUtils.isEmpty(tempCommunityId)) {
                    paramsMap.put("defCommunityId", tempCommunityId);
                }
            }
        } else {
            String defCommunityId = server.getDefCommunityId();
            if (!TextUtils.isEmpty(defCommunityId)) {
                paramsMap.put("defCommunityId", defCommunityId);
            }
        }
        return paramsMap;
    }

    /**
     * Prefixes the manufacturer unless the model already starts with it, ignoring case: maker abc
     * with model X1 gives Abc X1, while ABC with ABC X1 stays ABC X1; both empty yields an empty
     * string, which the caller skips.
     */
    private static String getMobileName() {
        String manufacturer = TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER;
        String model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
        if (!manufacturer.isEmpty() && !model.toUpperCase().startsWith(manufacturer.toUpperCase())) {
            if (model.isEmpty()) {
                model = manufacturer;
            } else {
                model = manufacturer + " " + model;
            }
        }
        return capitalizeFirstLetter(model);
    }

    /**
     * Returns an empty string for null or empty input and otherwise uppercases just the first
     * character.
     */
    private static String capitalizeFirstLetter(String str) {
        String result;
        if (str != null && !str.isEmpty()) {
            result = str.length() == 1 ? str.toUpperCase() : str.substring(0, 1).toUpperCase() + str.substring(1);
        } else {
            result = "";
        }

        return result;
    }
}
