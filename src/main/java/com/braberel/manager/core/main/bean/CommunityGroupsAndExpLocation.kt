/*
 * Mutable holder for the result of getGroupListAndExpLoc; every field is nullable and defaults to
 * null, so a field the response lacks stays null.
 */
package com.braberel.manager.core.main.bean

import com.braberel.manager.model.bean.MenuTypeBean

class CommunityGroupsAndExpLocation(
        var expMemoList: String? = null,
        var group: List<MenuTypeBean>? = null,
        var serviceCenterName: String? = null,
        var serviceCenterRoomId: String? = null
)
