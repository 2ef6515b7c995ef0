/*
 * Builds display strings from address parts and room ids, turning null or empty input into "" or a
 * placeholder. getAdress joins the nonempty parts with '-', and getHouseId prefers the house room
 * id over the building one.
 */
package com.braberel.manager.uitls;

import android.text.TextUtils;

import com.braberel.manager.model.bean.BuildChooseBean;

public class ContentUtils {
    /**
     * 获取地址
     */
    public static String getAdress(String blockName, String buildingNumber, String entranceNumber,
                                   String roomNumber) {
        // Fixed order: block, building, entrance, room. For example ("A", null, "3", "") returns
        // "A-3".
        String[] strAdd = new String[]{blockName, buildingNumber, entranceNumber, roomNumber};
        StringBuilder address = new StringBuilder("");
        //遍历地址中数组中的字符串
        for (int i = 0; i < strAdd.length; i++) {
            //将遍历的值存入到strTmp中
            String strTmp = strAdd[i];
            //如果strTmp不为空
            if (!TextUtils.isEmpty(strTmp)) {
                //如果address为空,不拼接后面杠。
                if (address.toString().equals("")) {
                    // The first nonempty part is added without a dash, so the result never starts
                    // with '-'. If every part is empty, the result is "".
                    address.append(strTmp);
                } else {
                    //address不为空，将其连上后面的杠
                    address.append("-");
                    //拼接获取到的数据
                    address.append(strTmp);
                }
            }
        }
        return address.toString();
    }

    public static String getHouseId(String buildRoomId, String houseRoomId) {
        // An empty house room id falls back to the building room id; both empty gives "".
        if (TextUtils.isEmpty(houseRoomId)) {
            return getNullStr(buildRoomId);
        } else {
            return getNullStr(houseRoomId);
        }
    }

    public static String getHouseId(BuildChooseBean.UserAddressBean entity) {
        // Null entity, or null building and null house, returns "". Otherwise each present part's
        // room id goes to the two-string overload.
        if (entity == null) return "";
        if (entity.getBuilding() == null) {
            if (entity.getHouse() == null) {
                return "";
            } else {
                return getHouseId(null, entity.getHouse().getRoomId());
            }
        } else {
            if (entity.getHouse() == null) {
                return getHouseId(entity.getBuilding().getRoomId(), null);
            } else {
                return getHouseId(entity.getBuilding().getRoomId(), entity.getHouse().getRoomId());
            }
        }
    }

    public static String getNullStr(String orgin) {
        return TextUtils.isEmpty(orgin) ? "" : orgin;
    }

    public static String getNewStr(String orgin) {
        // Empty or null input gives the placeholder text instead of "".
        return TextUtils.isEmpty(orgin) ? "暂无" : orgin;
    }
}
