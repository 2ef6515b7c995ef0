package com.braberel.manager.ui.mine.bean

/** One module (name) and the permissions granted in it (child, as one text). */
class UserRolePermissionItemBean {
    var name: String? = null
    var child: String? = null
}
