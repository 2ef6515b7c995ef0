/*
 * Keeps per-module permission flags in separate private SharedPreferences files, one per
 * PermissionModuleName, and answers yes/no checks against them. Each update method replaces a
 * module's whole file with the key/value pairs of a JSON object, and each has-method reads one key
 * from one module's file. A permission counts as granted only when its stored string is exactly
 * "1", and absent keys read as "0". So checks for a module return false until its update method
 * has stored data for it.
 */
package com.braberel.manager.core.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.JsonObject
import com.braberel.manager.app.LMmanagerApplicaotion

object SpecificPermissionManager {
    /**
     * Rewrites one module's file from scratch. clear() runs before the puts in the same editor, so
     * keys missing from the new JSON are dropped rather than kept from an earlier call. A null
     * object leaves the file empty, so every check for that module returns false.
     */
    private fun updatePermissions(sp: SharedPreferences, permissions: JsonObject?) {
        val editor = sp.edit()
        editor.clear()
        if (permissions != null) {
            // Each JSON member name becomes a preference key. For example,
            // {"close":"1","assign":0} stores close="1" and assign="0", since asString on the
            // number 0 yields "0".
            for ((key, value) in permissions.entrySet()) {
                // asString throws for objects, arrays and JSON null, so such members are left out
                // while the remaining entries are still written.
                try {
                    editor.putString(key, value.asString)
                } catch (e: Exception) {
                }
            }
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so checks made right after an update already see the new values.
        editor.apply()
    }

    /**
     * The enum's value is used as the file name, which keeps modules apart even though several
     * share keys such as "close" or "redeploy".
     */
    private fun getSPFor(spName: PermissionModuleName): SharedPreferences {
        return LMmanagerApplicaotion.context
            .getSharedPreferences(spName.value, Context.MODE_PRIVATE)
    }

    fun updateServiceOrderPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.SERVICE_ORDER), permissions)
    }

    fun updateMyServiceOrderPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.MY_SERVICE_ORDER), permissions)
    }

    fun updateBusinessOrderPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.BUSINESS_ORDER), permissions)
    }

    fun updateMyBusinessOrderPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.MY_BUSINESS_ORDER), permissions)
    }

    fun updateSharedParkingPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.SHARED_PARKING), permissions)
    }

    fun updateOwnersInquiryPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.OWNERS_INQUIRY), permissions)
    }

    fun updateMeterReadingPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.METER_READING), permissions)
    }

    fun updateDevicePatrolPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.DEVICE_PATROL), permissions)
    }

    fun updateDeviceMaintPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.DEVICE_MAINT), permissions)
    }

    fun updateInspectionPermissions(permissions: JsonObject?) {
        updatePermissions(getSPFor(PermissionModuleName.INSPECTION), permissions)
    }

    /**
     * Missing keys default to HasPermission.NO, and the comparison is an exact string match, so a
     * stored "true" counts as not granted. With the example above, "close" gives true, "assign"
     * gives false, and "callback", never stored, gives false.
     */
    fun hasPermissionFor(spModuleName: PermissionModuleName, permissionName: PermissionName): Boolean {
        return HasPermission.YES == getSPFor(spModuleName).getString(permissionName.value, HasPermission.NO)
    }

    fun hasServiceOrderCloseOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.SERVICE_ORDER, PermissionName.CLOSE_ORDER)
    }

    fun hasServiceOrderSendOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.SERVICE_ORDER, PermissionName.SEND_ORDER)
    }

    fun hasServiceOrderRevisitPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.SERVICE_ORDER, PermissionName.REVISIT)
    }

    fun hasMyServiceOrderCloseOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_SERVICE_ORDER, PermissionName.CLOSE_ORDER)
    }

    fun hasMyServiceOrderSendOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_SERVICE_ORDER, PermissionName.SEND_ORDER)
    }

    fun hasMyServiceOrderRevisitPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_SERVICE_ORDER, PermissionName.REVISIT)
    }

    fun hasBusinessOrderCloseOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.BUSINESS_ORDER, PermissionName.CLOSE_ORDER)
    }

    fun hasBusinessOrderSendOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.BUSINESS_ORDER, PermissionName.SEND_ORDER)
    }

    fun hasBusinessOrderRevisitPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.BUSINESS_ORDER, PermissionName.REVISIT)
    }

    fun hasMyBusinessOrderCloseOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_BUSINESS_ORDER, PermissionName.CLOSE_ORDER)
    }

    fun hasMyBusinessOrderSendOrderPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_BUSINESS_ORDER, PermissionName.SEND_ORDER)
    }

    fun hasMyBusinessOrderRevisitPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.MY_BUSINESS_ORDER, PermissionName.REVISIT)
    }

    fun hasSharedParkingCorrectOutTimePermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.SHARED_PARKING, PermissionName.UPDATE)
    }

    fun hasOwnersInquiryEditPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.OWNERS_INQUIRY, PermissionName.EDIT)
    }

    fun hasOwnersInquiryAuditPermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.OWNERS_INQUIRY, PermissionName.AUDIT)
    }

    fun hasMeterReadingUpdatePermission(): Boolean {
        return hasPermissionFor(PermissionModuleName.METER_READING, PermissionName.UPDATE)
    }

    @JvmStatic
    fun hasDevicePatrolAssignPermission(): Boolean {
        return hasPermissionFor(
            PermissionModuleName.DEVICE_PATROL,
            PermissionName.DEVICE_TASK_ASSIGN
        )
    }

    @JvmStatic
    fun hasDeviceMaintAssignPermission(): Boolean {
        return hasPermissionFor(
            PermissionModuleName.DEVICE_MAINT,
            PermissionName.DEVICE_TASK_ASSIGN
        )
    }

    @JvmStatic
    fun hasInspectionAssignPermission(): Boolean {
        return hasPermissionFor(
            PermissionModuleName.INSPECTION,
            PermissionName.DEVICE_TASK_ASSIGN
        )
    }

    /**
     * Each value is the key looked up in a module's file, so it must match the member names in the
     * JSON passed to the update methods.
     */
    enum class PermissionName private constructor(val value: String) {
        CLOSE_ORDER("close"), SEND_ORDER("assign"), REVISIT("callback"), EDIT("edit"), AUDIT("auit"), UPDATE("update"), DEVICE_TASK_ASSIGN(
            "redeploy"
        )
    }

    /**
     * Each value names a preferences file. Changing one makes checks read a new, empty file, so
     * they return false until the next update.
     */
    enum class PermissionModuleName private constructor(val value: String) {
        SERVICE_ORDER("service_order_permissions"), MY_SERVICE_ORDER("my_service_order_permissions"), BUSINESS_ORDER(
            "business_order_permissions"
        ),
        MY_BUSINESS_ORDER("my_business_order_permissions"), SHARED_PARKING("shared_parking_permissions"), OWNERS_INQUIRY(
            "owners_inquiry_permissions"
        ),
        METER_READING("meter_reading"), DEVICE_PATROL("device_patrol"), DEVICE_MAINT("device_maint"), INSPECTION("inspection")
    }

    private object HasPermission { val YES: String = "1"
        val NO: String = "0" }
}
