package com.braberel.manager.ui.mine.bean

/** The user's role and, per module, the permissions it grants. */
class UserRolePermissionsBean {
    var roleName: String? = null
    var function: List<UserRolePermissionItemBean>? = null
}
