package com.braberel.manager.ui.home.workbench.bean

/**
 * The signed-in user's profile as the workbench and mine tab read it.
 */
class WorkbenchUserInfo {
    var userId: String? = ""
    var userName: String? = ""
    var headPicName: String? = ""
    var mobile: String? = ""
    var gender: String? = ""
    var birthday: String? = ""
    var actor: String? = ""
    var isShowPhone: Boolean = false
    var haveAuthModifyPhone: Boolean = false

    companion object {
        /** Stands for "nothing loaded"; compared by identity. */
        @JvmField
        val NOTHING = WorkbenchUserInfo()
    }
}
