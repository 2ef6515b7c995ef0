/*
 * Builds the form-field map for editing an owner, with labels and cars passed as JSON strings.
 * Every null argument is left out, so the map holds only the fields actually given. Its
 * Map<String, String> shape matches what OwnerService.updateOwner takes as form fields.
 */
package com.braberel.manager.ui.user;

import java.util.HashMap;
import java.util.Map;

/**
 * 业主查询的请求参数
 */
public class OwnerInquiryHelper {

    /**
     * 编辑业主信息（含标签、车辆）的参数；labelIds 和 cars 为 JSON 字符串
     */
    public static Map<String, String> createUpdateOwnerInfoParamMap(String assetId, String roomId, String ownerId, String ownerName,
                                                                    String ownerPhone, String sex, String userType, String labelIds, String cars) {
        Map<String, String> params = new HashMap<>();
        put(params, "assetId", assetId);
        put(params, "roomId", roomId);
        put(params, "ownerId", ownerId);
        put(params, "ownerName", ownerName);
        put(params, "ownerPhone", ownerPhone);
        put(params, "sex", sex);
        put(params, "userType", userType);
        put(params, "labelIds", labelIds);
        put(params, "cars", cars);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        // A null value leaves the key out entirely, while an empty string is still put. For
        // example, ownerPhone null gives a map with no "ownerPhone" key at all.
        if (value != null) {
            params.put(key, value);
        }
    }
}
