/*
 * Keeps the set of module codes the user is granted and answers yes/no checks against it.
 * updateModels collects each model's code into a set, passes some models' button-level permission
 * objects on to SpecificPermissionManager by code, then stores the set through LMManagerSharePref.
 * Every has...Permission method ends in hasPermissionFor, which reads the stored set back, so the
 * checks reflect what was last stored. Some checks combine several codes with ||.
 */
package com.braberel.manager.uitls;

import com.google.gson.JsonObject;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.model.entity.MainModelEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelPermissionUtils {

    /**
     * A null list still reaches putModelCodes, with an empty set, so the stored codes then grant
     * nothing. Duplicate codes collapse into one set entry.
     */
    public static void updateModels(List<MainModelEntity> models) {
        Set<String> modelCodes = new HashSet<>();
        if (models != null) {
            for (MainModelEntity model : models) {
                // 模块code
                String code = model.getCode();
                // 按钮级别权限
                JsonObject permissions = model.getItems();
                // The code goes into the set before the switch, so models whose code has no case
                // below still count for hasPermissionFor. Only the listed codes also forward their
                // items.
                modelCodes.add(code);
                // Each case forwards the model's items JsonObject to one SpecificPermissionManager
                // update method. There is no default, so other codes only touch the set.
                switch (StringUtils.newString(code)) {
                  //   巡检
                    case "3702007":
                        SpecificPermissionManager.INSTANCE.updateInspectionPermissions(permissions);
                        break;
                   // 抄表
                    case "3702004":
                        SpecificPermissionManager.INSTANCE.updateMeterReadingPermissions(permissions);
                        break;
                   // 设备巡检
                    case "3702002":
                        SpecificPermissionManager.INSTANCE.updateDevicePatrolPermissions(permissions);
                        break;
                    case "3702003":
                        SpecificPermissionManager.INSTANCE.updateDeviceMaintPermissions(permissions);
                        break;
                    // 报事报修
                    case "3701004":
                        SpecificPermissionManager.INSTANCE.updateServiceOrderPermissions(permissions);
                        break;
                    // 我的工单
                    case"3701014":
                        SpecificPermissionManager.INSTANCE.updateMyServiceOrderPermissions(permissions);
                        break;
                    case "3701015":
                        SpecificPermissionManager.INSTANCE.updateBusinessOrderPermissions(permissions);
                        break;
                    case "3701016":
                        SpecificPermissionManager.INSTANCE.updateMyBusinessOrderPermissions(permissions);
                        break;
                    // 共享车位
                    case "3701010":
                        SpecificPermissionManager.INSTANCE.updateSharedParkingPermissions(permissions);
                        break;
                    // 业主查询
                    case "3702011":
                        SpecificPermissionManager.INSTANCE.updateOwnersInquiryPermissions(permissions);
                        break;
                }
            }
        }
        // Runs once per call, after the loop, with the whole collected set.
        LMManagerSharePref.putModelCodes(modelCodes);
    }

    public static boolean hasPermissionFor(String modelCode) {
        Set<String> modelCodes = LMManagerSharePref.getModelCodes();
        // This is an exact string match. For example, after updateModels stores {"3701001"},
        // hasVisitorPermission is true, while hasPermissionFor("37010") is false.
        return modelCodes.contains(modelCode);
    }

    /**
     * 是否有上报权限：
     * 权限对应的模块是上报总模块 3702010
     */
    public static boolean hasReportPermission() {
        return hasPermissionFor("3702010");
    }

    // 是否有订单派单权限
    public static boolean hasOrderSchedulingPermission() {
        // This code has a different length from the others. hasPermissionFor only compares
        // strings, so any format works as long as it equals a stored code exactly.
        return hasPermissionFor("94305");
    }

    // 是否有人员登记权限
    public static boolean hasPeopleRegistrationPermission() {
        return hasPermissionFor("3701007");
    }

    // 是否有车辆登记权限
    public static boolean hasCarRegistrationPermission() {
        return hasPermissionFor("3701002");
    }

    // 是否有装修登记权限
    public static boolean hasDecorationPermission() {
        return hasPermissionFor("3701008");
    }

    public static boolean hasWorkbenchPostPermission() {
        // True when the code behind any one of these five checks was stored; evaluation stops at
        // the first granted one.
        return hasReportPermission() ||
                hasDepositPermission() ||
                hasPeopleRegistrationPermission() ||
                hasCarRegistrationPermission() ||
                hasDecorationPermission();
    }

    public static boolean hasVisitorPermission() {
        // Either code is enough. The second is the same code hasCarRegistrationPermission checks,
        // so a car registration grant also makes this true.
        return hasPermissionFor("3701001") || hasPermissionFor("3701002");
    }

    public static boolean hasExpressPermission() {
        return hasPermissionFor("3701003");
    }

    public static boolean hasActivitySignPermission() {
        return hasPermissionFor("3701005");
    }

    public static boolean hasDepositPermission() {
        return hasPermissionFor("3701006");
    }

    // 是否有物品放行权限。
    public static boolean hasItemOutPermission() {
        return hasPermissionFor("3701022");
    }

    public static boolean hasInspectionPermission() {
        return hasPermissionFor("3702007");
    }

    public static boolean hasMeterReadingPermission() {
        return hasPermissionFor("3702004");
    }

    /**
     * Checks its own code, separate from the codes behind hasDevicePatrolPermission and
     * hasMaintPermission, so granting one of them does not imply the others.
     */
    public static boolean hasDevicePermission() {
        return hasPermissionFor("3702001");
    }

    public static boolean hasDevicePatrolPermission() {
        return hasPermissionFor("3702002");
    }

    public static boolean hasMaintPermission() {
        return hasPermissionFor("3702003");
    }

    // 是否有共享车位权限。
    public static boolean hasSharedParkingPermission() {
        return hasPermissionFor("3701010");
    }

    public static boolean hasHotActivitiesPermission() {
        return hasPermissionFor("3019301");
    }

    public static boolean hasOfflinePickupPermission() {
        return hasPermissionFor("3701020");
    }

    public static boolean hasItemBorrowingPermission() {
        return hasPermissionFor("3701023");
    }

}
