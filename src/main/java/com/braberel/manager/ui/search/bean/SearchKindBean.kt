/*
 * Maps an int id from SearchType to a Chinese label and to a module-permission check.
 * searchNameStr is recomputed on every read from the current id. Ids outside SearchType get an
 * empty label and no permission, and the default id 0 is SEARCH_OWNER.
 */
package com.braberel.manager.ui.search.bean

import com.braberel.manager.uitls.ModelPermissionUtils

/**
 * One search kind of the grid; it is offered only when the user may open its module.
 */
class SearchKindBean {
    var id: Int = 0

    val searchNameStr: String
        get() = when (id) {
            SearchType.SEARCH_OWNER -> "业主"
            SearchType.SEARCH_EXPRESS_RECORD -> "快递"
            SearchType.SEARCH_VISITOR -> "访客"
            SearchType.SEARCH_CAR -> "车辆"
            SearchType.SEARCH_GOODS -> "物品寄存"
            SearchType.SEARCH_WORK_LIST -> "服务工单"
            SearchType.SEARCH_ORDER -> "商户订单"
            else -> ""
        }

    /**
     * Checks the id passed in, not this bean's id field, so callers can test a kind before
     * creating a bean. Work orders pass if either of two permission codes is granted.
     */
    fun isHasPermission(id: Int): Boolean = when (id) {
        SearchType.SEARCH_OWNER -> ModelPermissionUtils.hasPermissionFor("3702011")
        SearchType.SEARCH_EXPRESS_RECORD -> ModelPermissionUtils.hasPermissionFor("3701003")
        SearchType.SEARCH_VISITOR -> ModelPermissionUtils.hasPermissionFor("3701001")
        SearchType.SEARCH_CAR -> ModelPermissionUtils.hasPermissionFor("3702013")
        SearchType.SEARCH_GOODS -> ModelPermissionUtils.hasPermissionFor("3701006")
        SearchType.SEARCH_WORK_LIST -> ModelPermissionUtils.hasPermissionFor("3701004") || ModelPermissionUtils.hasPermissionFor("3701014")
        SearchType.SEARCH_ORDER -> ModelPermissionUtils.hasPermissionFor("3701015")
        else -> false
    }
}
